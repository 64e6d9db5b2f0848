/*
 * Renders NameReference values whose dereference() returns null by showing their raw key. It
 * reports such values as errors, since no element stands behind them.
 */
package com.ur.swing.internal;

import com.ur.reference.NameReference;
import com.ur.swing.renderers.ElementCellRenderer;

import javax.swing.JLabel;
import javax.swing.JList;

public class UnreferencedNamedElementCellRender
        implements ElementCellRenderer<NameReference> {

    @Override
    public boolean supportsType(Object value) {
        // A NameReference that resolves to an element is not claimed here. Any other type is not
        // claimed either.
        if (value instanceof NameReference
                && ((NameReference) value).dereference() == null) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void renderElement(JLabel renderTo, JList containingList,
            NameReference element) {
        // The key is the only text available when the reference has no target.
        renderTo.setText(element.getKey());

    }

    @Override
    public boolean hasError(NameReference value) {
        // Returns true for every value, because supportsType admits only unresolved references.
        return true;
    }

}
