/*
 * Supplies the choices an expression editor offers: a flag for long input/output names, deprecated
 * raw combo-box models, and selection methods that build a combo box tied to a given text field.
 * The allowEmpty flag is passed on to the implementation.
 */
package com.ur.swing.expression.field;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public interface ExpressionContentProvider {

  public boolean longIONames();

  @Deprecated
  public ComboBoxModel getInputs();

  @Deprecated
  public ComboBoxModel getOutputs();

  @Deprecated
  public ComboBoxModel getVariables();

  @Deprecated
  public ComboBoxModel getPoses();

  @Deprecated
  public ComboBoxModel getFunctions();

  public JComboBox inputSelection(ExpressionEditorJTextField textField, boolean allowEmpty);

  public JComboBox outputSelection(ExpressionEditorJTextField textField, boolean allowEmpty);

  public JComboBox variableSelection(ExpressionEditorJTextField textField, boolean allowEmpty);

  public JComboBox poseSelection(ExpressionEditorJTextField textField, boolean allowEmpty);

  public JComboBox functionSelection(ExpressionEditorJTextField textField, boolean allowEmpty);
}
