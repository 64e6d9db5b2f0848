/*
 * Base class for Swing actions that are also ActionDefinition instances.
 */
package com.ur.swing;

import javax.swing.AbstractAction;

public abstract class AbstractActionDefinition extends AbstractAction implements ActionDefinition {

    public AbstractActionDefinition() {
        super();
    }
}
