/*
 * Declares a fluent form-building API in which each adding method returns a FormBuilder so calls
 * can be chained, then getRow, getPanel, getCardPanel or setOnPanel hand over the result.
 * Placement is tuned per call with PanelConstraints varargs, some of which carry a span kind and
 * count.
 */
package com.ur.swing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public interface FormBuilder {
	/**
	 * Tags stored in PanelConstraints.type telling whether value counts rows or columns.
	 */
	int ROW_TYPE = 0;
	int COLUMN_TYPE = 1;

	FormBuilder headerLabel(String key, PanelConstraints... constraints);

	FormBuilder sectionHeader(String key, PanelConstraints... constraints);

	FormBuilder columnTitle(String key, PanelConstraints... constraints);

	FormBuilder description(String descriptionTitle, PanelConstraints... constraints);

	FormBuilder description(Icon icon, String descriptionTitle, PanelConstraints... constraints);

	FormBuilder label(Icon icon, String key, PanelConstraints... constraints);

	FormBuilder label(String key, PanelConstraints... constraints);

	FormBuilder label(JLabel label, PanelConstraints... constraints);

	FormBuilder component(JComponent component, PanelConstraints... constraints);

	FormBuilder components(Components components, PanelConstraints... constraints);

	FormBuilder componentWithLabel(String key, JComponent component,
	                               PanelConstraints... constraints);

	/**
	 * The overload with an int takes a column count; this one takes none.
	 */
	FormBuilder spacer();

	FormBuilder spacer(int columnCount);

	FormBuilder end();

	/**
	 * The overload with an int takes a row count; this one takes none.
	 */
	FormBuilder end(int rowCount);

	FormBuilder buttonRow(Action action, PanelConstraints... constraints);

	FormBuilder buttonRow(JComponent component, PanelConstraints... constraints);

	/**
	 * Overloads take one to three Actions or JComponents for the same row, each with optional
	 * constraints.
	 */
	FormBuilder buttonRow(Action firstAction, Action secondAction,
	                      PanelConstraints... constraints);

	FormBuilder buttonRow(JComponent firstAction, JComponent secondAction,
	                      PanelConstraints... constraints);

	FormBuilder buttonRow(Action firstAction, Action secondAction, Action thirdAction,
	                      PanelConstraints... constraints);

	FormBuilder buttonRow(JComponent firstAction, JComponent secondAction,
	                      JComponent thirdAction,
	                      PanelConstraints... constraints);

	/**
	 * Defines groups of columns in card panel.
	 */
	FormBuilder groupColumns(int... cells);

	/**
	 * Defines fixed width for each of given column.
	 */
	FormBuilder fixedSizeColumnAndWidthPairs(int... preferredSizes);

	JPanel getRow();

	JPanel getPanel();

	JPanel getCardPanel(String cardName);

	void setOnPanel(JPanel panel);

	/**
	 * Constants without arguments, such as LEFT_ALIGN, FILL_ROWS or SPAN_COLUMNS, carry type -1
	 * and value 0, so they carry no span count; SPAN_3_COLUMNS carries type COLUMN_TYPE (1) and
	 * value 3. Counts 11 and 13 have no constants, and 12 and 14 are the largest.
	 */
	enum PanelConstraints {
		LEFT_ALIGN, CENTER, INDENT, BUTTON_ROW,
		SPAN_1_ROW(ROW_TYPE, 1), SPAN_2_ROWS(ROW_TYPE, 2), SPAN_3_ROWS(ROW_TYPE, 3),
		SPAN_4_ROWS(ROW_TYPE, 4), SPAN_5_ROWS(ROW_TYPE, 5), SPAN_6_ROWS(ROW_TYPE, 6),
		SPAN_7_ROWS(ROW_TYPE, 7), SPAN_8_ROWS(ROW_TYPE, 8), SPAN_9_ROWS(ROW_TYPE, 9),
		SPAN_10_ROWS(ROW_TYPE, 10), SPAN_12_ROWS(ROW_TYPE, 12), SPAN_14_ROWS(ROW_TYPE, 14),
		FILL_ROWS,
		SPAN_1_COLUMN(COLUMN_TYPE, 1), SPAN_2_COLUMNS(COLUMN_TYPE, 2), SPAN_3_COLUMNS(COLUMN_TYPE, 3),
		SPAN_4_COLUMNS(COLUMN_TYPE, 4), SPAN_5_COLUMNS(COLUMN_TYPE, 5), SPAN_6_COLUMNS(COLUMN_TYPE, 6),
		SPAN_7_COLUMNS(COLUMN_TYPE, 7), SPAN_8_COLUMNS(COLUMN_TYPE, 8), SPAN_9_COLUMNS(COLUMN_TYPE, 9),
		SPAN_10_COLUMNS(COLUMN_TYPE, 10), SPAN_12_COLUMNS(COLUMN_TYPE, 12), SPAN_14_COLUMNS(COLUMN_TYPE, 14),

		SPAN_COLUMNS;
		/**
		 * Holds ROW_TYPE, COLUMN_TYPE, or -1 for constants built without arguments.
		 */
		int type;
		/**
		 * Number of rows or columns to span; 0 when type is -1.
		 */
		int value;

		private PanelConstraints() {
			// Delegates with -1 and 0 so constants without a span still have both fields set.
			this(-1, 0);
		}

		private PanelConstraints(int type, int value) {
			this.type = type;
			this.value = value;
		}

	}

	/**
	 * Lets a group of components add itself through the same builder, receiving the constraints
	 * passed to components(...).
	 */
	public interface Components {
		void addTo(FormBuilder builder, PanelConstraints... constraints);
	}
}
