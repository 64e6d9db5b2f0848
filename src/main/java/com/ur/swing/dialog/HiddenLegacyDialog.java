package com.ur.swing.dialog;

import javax.swing.JDialog;

/**
 * A dialog that is never seen by the user; the progress dialog does not count it as a modal
 * dialog that is showing.
 */
public class HiddenLegacyDialog extends JDialog {

}
