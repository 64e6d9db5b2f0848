package com.ur.swing.impl.input;

import javax.swing.event.DocumentEvent;
import javax.swing.text.PlainDocument;

/**
 * A plain document that can tell its listeners it has changed without a change of text, so that
 * validating listeners check the current text again.
 */
public class PlainEventDocument extends PlainDocument
{
    public PlainEventDocument()
    {
    }

    public void fireChangeEvent()
    {
        fireChangedUpdate(new DefaultDocumentEvent(0, getLength(), DocumentEvent.EventType.CHANGE));
    }
}
