/*
 * Renders combo entries with text and icon from a supplied strategy, then styles each cell as a
 * heading, an error, or an ordinary item. Headings get a bold font and header colours. Errors get
 * an italic font on a warning background. Other items get selection or default backgrounds. All
 * colours and the heading font size are read once from UIManager when the class loads.
 */
package com.ur.swing.renderers.contributed;

import com.ur.swing.RenderingStrategy;
import com.ur.swing.g5.DefaultComboBoxRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JList;
import javax.swing.UIManager;

public class ContributedComboBoxRenderer extends DefaultComboBoxRenderer {

   private static final Color HEADER_FOREGROUND = UIManager.getColor("DropDownHeaderForeground");
   private static final Color HEADER_BACKGROUND = UIManager.getColor("DropDownHeaderBackground");
   private static final int HEADER_FONT_SIZE = UIManager.getInt("DropDownHeaderFontSize");

   private static final Color UNDEFINED_WARNING = UIManager.getColor("undefined.warning");

   private static final Color SELECTED_BACKGROUND = UIManager.getColor("ComboBox.selectionBackground");
   private static final Color DEFAULT_BACKGROUND = UIManager.getColor("ComboBox.background");

   private final RenderingStrategy renderingStrategy;

   /**
    * Creates a {@link ContributedComboBoxRenderer} using the given strategy.
    *
    * @param renderingStrategy The {@link RenderingStrategy} providing text, icon and error state of items
    */
   public ContributedComboBoxRenderer(RenderingStrategy renderingStrategy) {
      this.renderingStrategy = renderingStrategy;
   }

   @Override
   public Component getListCellRendererComponent(JList list, Object value, int index,
                                                 boolean isSelected, boolean cellHasFocus) {
      // The superclass runs first, so its settings are then overridden by the strategy's text and
      // icon and by the styling below.
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

      // Opaque, so the backgrounds set below are actually painted.
      setOpaque(true);

      setText(renderingStrategy.getText(value));
      setIcon(renderingStrategy.getIcon(value));

      if (value instanceof ContributedHeading) {
         ContributedHeading contributedHeading = (ContributedHeading) value;
         renderHeadingTitle(list, contributedHeading);
      } else if (renderingStrategy.hasError(value) && hasItems(list)) {
         setFont(getFont().deriveFont(Font.ITALIC));
         setBackground(UNDEFINED_WARNING);
      } else {
         // Selected items keep the font left from earlier renderings; only unselected items are
         // reset to plain.
         if (isSelected) {
            setBackground(SELECTED_BACKGROUND);
         } else {
            setFont(getFont().deriveFont(Font.PLAIN));
            setBackground(DEFAULT_BACKGROUND);
         }
      }

      return this;
   }

   private boolean hasItems(JList list) {
      if (list.getModel().getSize() > 0) {
         return true;
      }
      return false;
   }

   private void renderHeadingTitle(JList list, ContributedHeading contributedHeading) {
      setFont(new Font(list.getFont().getFontName(), Font.BOLD, HEADER_FONT_SIZE));
      // Replaces the strategy's text with the heading's display name.
      setText(contributedHeading.getDisplayName());
      setBackground(HEADER_BACKGROUND);
      setForeground(HEADER_FOREGROUND);
   }

}
