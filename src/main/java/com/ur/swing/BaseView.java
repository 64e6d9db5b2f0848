package com.ur.swing;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A view of a header on top, a content in the middle and a footer at the bottom. Setting a part
 * again replaces the earlier one.
 */
public class BaseView extends JPanel implements ComponentView {
    private JComponent header;
    private JComponent content;
    private JComponent footer;

    public BaseView() {
        super(new BorderLayout());
    }

    public void setContent(JComponent content) {
        this.content = replace(this.content, content, BorderLayout.CENTER);
    }

    @Override
    public void setHeader(JComponent header) {
        this.header = replace(this.header, header, BorderLayout.NORTH);
    }

    @Override
    public void setFooter(JComponent footer) {
        this.footer = replace(this.footer, footer, BorderLayout.SOUTH);
    }

    /**
     * The old part is removed first, so each border region holds only one component, and null
     * simply clears the region. Revalidate and repaint make the change show at once, even when the
     * view is already visible.
     */
    private JComponent replace(JComponent old, JComponent component, String place) {
        if (old != null) {
            remove(old);
        }
        if (component != null) {
            add(component, place);
        }
        revalidate();
        repaint();
        return component;
    }
}
