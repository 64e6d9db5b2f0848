/*
 * Combo box model that silently ignores attempts to select ContributedHeading entries, so the
 * previous selection stays in place.
 */
package com.ur.swing.renderers.contributed;

import javax.swing.DefaultComboBoxModel;

public class ContributedComboBoxModel extends DefaultComboBoxModel {

    @Override
    public void setSelectedItem(Object anObject) {
        // Do not allow headings to be selected
        if (anObject instanceof ContributedHeading) {
            return;
        }

        super.setSelectedItem(anObject);
    }
}
