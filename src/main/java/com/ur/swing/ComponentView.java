package com.ur.swing;

import javax.swing.JComponent;

/**
 * A view whose header and footer can be contributed from outside, e.g. by extensions.
 */
public interface ComponentView {

    /**
     * BaseView implements this and places the header above the content.
     */
    void setHeader(JComponent header);

    void setFooter(JComponent footer);
}
