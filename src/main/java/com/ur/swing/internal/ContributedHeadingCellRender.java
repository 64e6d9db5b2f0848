/*
 * Draws ContributedHeading entries in a list as bold section headers, with colours and a font size
 * read once from the UIManager look-and-feel defaults when the class loads. The renderer claims
 * only ContributedHeading values and never reports them as errors.
 */
package com.ur.swing.internal;

import com.ur.swing.renderers.ElementCellRenderer;
import com.ur.swing.renderers.contributed.ContributedHeading;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;

class ContributedHeadingCellRender implements ElementCellRenderer<ContributedHeading> {

    /**
     * These are static, so UIManager changes made after class loading are not picked up, and a key
     * missing from the defaults yields null.
     */
    private static final Color HEADER_FOREGROUND = UIManager.getColor("DropDownHeaderForeground");
    private static final Color HEADER_BACKGROUND = UIManager.getColor("DropDownHeaderBackground");
    /**
     * UIManager.getInt returns 0 when the key is absent or not an Integer, and that 0 is then
     * passed straight into the Font below.
     */
    private static final int HEADER_FONT_SIZE =
            UIManager.getInt("DropDownHeaderFontSize");

    @Override
    public boolean supportsType(Object object) {
        return object instanceof ContributedHeading;
    }

    @Override
    public void renderElement(JLabel renderTo, @SuppressWarnings("rawtypes") JList containingList,
            ContributedHeading contributedHeading) {
        // The font family follows the containing list, so headers match the list's typeface and
        // differ from it only in weight and size.
        @SuppressWarnings("boxing")
        Font f = new Font(containingList.getFont().getFontName(), Font.BOLD,
                HEADER_FONT_SIZE);
        renderTo.setFont(f);
        renderTo.setText(contributedHeading.getDisplayName());
        renderTo.setBackground(HEADER_BACKGROUND);
        renderTo.setForeground(HEADER_FOREGROUND);
    }

    @Override
    public boolean hasError(ContributedHeading value) {
        // Headings carry no data that could be invalid, so they are never flagged.
        return false;
    }

}
