/*
 * Collects Swing components row by row and then lays them out on a JPanel with a JGoodies
 * FormLayout. Each add call records a Definition in the current row list, with null placeholders
 * for the columns a width span covers, and end() opens a new row; columnCount tracks the widest
 * row. When getPanel, getRow or setOnPanel is called, the recorded rows become column and row
 * specs in which every content cell sits at an even grid index behind a gap. The components are
 * then placed through createConstraints, and the builder state is reset so the instance can record
 * the next form.
 */
package com.ur.swing;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ConstantSize;
import com.jgoodies.forms.layout.FormLayout;
import com.ur.lang.StringUtils;
import com.ur.swing.g5.CardBorder;
import com.ur.util.ArrayUtils;
import com.ur.util.logging.Log;
import com.ur.util.swing.HTML;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * JGoodies FormLayout based form builder.
 *
 */
public class SwingFormBuilder implements FormBuilder {
    private final static int ABOVE_AND_BELOW_ROW_SET = 2;
    /**
     * Grid rows per logical row: the gap row plus the content row.
     */
    private final static int ROW_AND_FILLER = 2;
    /**
     * Read once at class load and used as the left inset of components marked INDENT;
     * UIManager.getInt yields 0 when the key holds no Integer.
     */
    private final static int INDENT_SIZE = UIManager.getInt("Form.indentSize");

    // The list of rows we are building
    private final List<List<Definition>> rows;

    /**
     * Creates the labels, titles, separators and buttons this builder adds, except spacers and
     * components the caller passes in.
     */
    private final WidgetFactory widgetFactory;

    // Keep track of position / type
    private int columnCount; // Count of columns
    /**
     * 1-based; rows.get(rowCount - 1) is the row that add calls write into.
     */
    private int rowCount = 1; // Count of rows
    /**
     * 1-based cursor over logical rows, advanced only by buildPanel; while components are being
     * recorded it stays 1, which is what spanRowCount sees for FILL_ROWS at that time.
     */
    private int row = 1;
    /**
     * 1-based cursor over logical columns in the row being built; createConstraints advances it
     * and buildPanel sets it back to 1 for each row.
     */
    private int col = 1;

    /**
     * Groups of 1-based content column indices from groupColumns; getPanel and setOnPanel double
     * them into grid indices, while getRow does not use them.
     */
    private final List<int[]> columnGroups = new ArrayList<int[]>();

    // Matches column to fixed column width. -1 indicates a non-fixed column
    private final List<Integer> fixedSizeColumns = new ArrayList<Integer>();

    public SwingFormBuilder(WidgetFactory widgetFactory) {
        this.widgetFactory = widgetFactory;
        this.rows = new ArrayList<List<Definition>>();

        // Starts with one empty row so the first add call has a row to write into.
        rows.add(new ArrayList<Definition>());

        // Index i holds the fixed width in dlu of content column i, so columns 1 to 29 can be
        // fixed and slot 0 is never read. resetPanelBuilder does not clear these entries, so fixed
        // widths carry over to later forms built by the same instance.
        Integer[] values = new Integer[30];
        Arrays.fill(values, -1);
        fixedSizeColumns.addAll(Arrays.asList(values));
    }

    /**
     * Restores the constructor's starting state so the next form begins at row 1, column 1 with no
     * column groups.
     */
    private void resetPanelBuilder() {
        rows.clear();

        rows.add(new ArrayList<Definition>());

        columnCount = 0;
        rowCount = 1;
        row = 1;
        col = 1;

        columnGroups.clear();
    }

    @Override
    public FormBuilder headerLabel(String headerText,
                                   PanelConstraints... constraints) {
        JLabel label = widgetFactory.createPageTitle(headerText);

        // With no constraints the title spans all columns; given constraints replace that default,
        // so callers must include SPAN_COLUMNS themselves to keep the full width.
        if (constraints.length == 0)
            return addInternal(label, PanelConstraints.SPAN_COLUMNS);
        else
            return addInternal(label, constraints);
    }

    @Override
    public FormBuilder columnTitle(String title,
                                   PanelConstraints... constraints) {
        JComponent label = widgetFactory.createColumnTitle(title);
        return addInternal(label, constraints);
    }

    @Override
    public FormBuilder description(String text,
                                   PanelConstraints... constraints) {
        return description(null, text, constraints);
    }

    @Override
    public FormBuilder description(Icon icon,
                                   String description,
                                   PanelConstraints... constraints) {
        JLabel label = widgetFactory.createLabel(HTML.html(description));
        label.setIcon(icon);
        // Top alignment keeps the icon and the first line at the top of a cell that is taller than
        // the text; the text-only overload passes a null icon.
        label.setVerticalAlignment(JLabel.TOP);
        return addInternal(label, constraints);
    }

    @Override
    public FormBuilder label(String text,
                             PanelConstraints... constraints) {
        JLabel label = widgetFactory.createLabel(text);
        return addInternal(label, constraints);
    }

    @Override
    public FormBuilder label(JLabel label,
                             PanelConstraints... constraints) {
        return addInternal(label, constraints);
    }
    
    @Override
    public FormBuilder label(Icon icon,
                             String text,
                             PanelConstraints... constraints) {
        JLabel label = widgetFactory.createLabel(text);
        label.setIcon(icon);
        return addInternal(label, constraints);
    }

    @Override
    public FormBuilder sectionHeader(String text,
                                     PanelConstraints... constraints) {
        JComponent separator = widgetFactory.createSeparator(text);
        return addInternal(separator, constraints);
    }

    @Override
    public FormBuilder component(JComponent component, PanelConstraints... constraints) {
        return addInternal(component, constraints);
    }

    @Override
    public FormBuilder components(
            Components components,
            PanelConstraints... constraints) {
        // Passes this builder and the constraints to the Components object so it can add into the
        // current row itself.
        components.addTo(this, constraints);
        return this;
    }

    @Override
    public FormBuilder componentWithLabel(String label, JComponent component, PanelConstraints... constraints) {
        // The label takes one plain cell; the constraints apply only to the component that follows
        // it in the same row.
        addInternal(widgetFactory.createLabel(label));
        addInternal(component, constraints);
        return this;
    }

    @Override
    public FormBuilder spacer() {
        // An empty label fills exactly one cell, so later components in the row shift right by one
        // column.
        return addInternal(new JLabel(""));
    }

    @Override
    public FormBuilder spacer(int columnCount) {
        // Zero or a negative count adds nothing.
        for (int i = 0; i < columnCount; ++i)
            spacer();
        return this;
    }

    @Override
    public FormBuilder end() {
        // Opens a new empty row. Calling end() again with nothing added in between leaves an empty
        // row, which generateRows renders as a 10dlu spacer unless a full-width row span covers
        // it.
        rowCount++;
        rows.add(new ArrayList<Definition>());
        return this;
    }

    @Override
    public FormBuilder end(int rowCount) {
        for (int i = 0; i < rowCount; ++i)
            end();
        return this;
    }

    @Override
    public FormBuilder buttonRow(
            Action action1,
            PanelConstraints... constraints) {
        return buttonRow(widgetFactory.createButton(action1), constraints);
    }

    @Override
    public FormBuilder buttonRow(
            Action action1,
            Action action2,
            PanelConstraints... constraints) {
        JButton button1 = widgetFactory.createButton(action1);
        JButton button2 = widgetFactory.createButton(action2);
        return buttonRow(button1, button2, constraints);
    }

    @Override
    public FormBuilder buttonRow(
            Action action1,
            Action action2,
            Action action3,
            PanelConstraints... constraints) {
        JButton button1 = widgetFactory.createButton(action1);
        JButton button2 = widgetFactory.createButton(action2);
        JButton button3 = widgetFactory.createButton(action3);
        return buttonRow(button1, button2, button3, constraints);
    }

    @Override
    public FormBuilder buttonRow(
            JComponent button1,
            PanelConstraints...constraints) {
        ButtonBarBuilder buttonBarBuilder = createButtonBarBuilder(constraints).addButton(
                button1);
        return buildButtonBar(buttonBarBuilder, constraints);
    }

    @Override
    public FormBuilder buttonRow(
            JComponent button1,
            JComponent button2,
            PanelConstraints... constraints) {
        ButtonBarBuilder buttonBarBuilder = createButtonBarBuilder(constraints).addButton(
                button1).addStrut(new ConstantSize(4, ConstantSize.DLUX)).addButton(button2);
        return buildButtonBar(buttonBarBuilder, constraints);
    }

    @Override
    public FormBuilder buttonRow(
            JComponent button1,
            JComponent button2,
            JComponent button3,
            PanelConstraints... constraints) {
        ButtonBarBuilder buttonBarBuilder = createButtonBarBuilder(constraints).addButton(
                button1).addStrut(new ConstantSize(4, ConstantSize.DLUX)).addButton(button2).addStrut(
                new ConstantSize(4, ConstantSize.DLUX)).addButton(button3);
        return buildButtonBar(buttonBarBuilder, constraints);
    }

    @Override
    public FormBuilder groupColumns(int... columnIndex) {
        // Indices are 1-based content columns; for example, groupColumns(1, 3) becomes grid
        // columns 2 and 6, so FormLayout gives those two columns one shared width.
        columnGroups.add(columnIndex);
        return this;
    }

    @Override
    public FormBuilder fixedSizeColumnAndWidthPairs(int... columnIndicesAndWidth) {
        // Reads the arguments as column and width pairs, e.g. (2, 80) makes content column 2
        // exactly 80dlu wide with no growth. An odd count throws on the missing width, and a
        // column above 29 throws on set.
        for (int i = 0; i < columnIndicesAndWidth.length; i += 2) {
            fixedSizeColumns.set(columnIndicesAndWidth[i], columnIndicesAndWidth[i + 1]);
        }

        return this;
    }

    @Override
    public JPanel getCardPanel(String title) {
        // getPanel builds and resets first, so the builder is ready for another form when this
        // returns.
        JPanel result = getPanel();
        Border innerBorder = result.getBorder();

        if (StringUtils.isNullOrOnlyWhitespace(title)) {
            result.setBorder(innerBorder);
        } else {
            // The titled card border goes outside the empty border set by getPanel, so the padding
            // stays inside the card; a null or blank title keeps only the padding.
            result.setBorder(new CompoundBorder(new CardBorder(title), innerBorder));
        }

        return result;
    }

    @Override
    public JPanel getRow() {
        JPanel result = new JPanel();
        // generateColumns and generateRows begin with a 2dlu and a 1dlu gap. substring(1) drops
        // the leading digit, the prefixed 0 turns that first gap into 0dlu, and the appended 0dlu
        // closes both specs, so the row has no outer margin. With no column added, generateColumns
        // returns an empty string and substring(1) throws.
        FormLayout formLayout = new FormLayout(
                "0" + generateColumns().substring(1) + " 0dlu", "0" + generateRows().substring(1) + " 0dlu");

        // Always gives every content column one shared width.
        formLayout.setColumnGroups(matchAllColumns(columnCount));
        result.setLayout(formLayout);
        result.setBorder(BorderFactory.createEmptyBorder());

        Log.debug("column count: (" + columnCount + ")");

        buildPanel(result);

        resetPanelBuilder();
        return result;
    }

    @Override
    public JPanel getPanel() {
        // Groups from groupColumns replace the default grouping, which gives every content column
        // the same width.
        JPanel result = columnGroups.isEmpty() ?
                createJPanel(new JPanel()) :
                createJPanelMatchingColumns(new JPanel(), columnGroups);

        // Padding of 15 top, 10 left, 5 bottom and 10 right pixels.
        result.setBorder(new EmptyBorder(15, 10, 5, 10));

        Log.debug("dimension: (" + rowCount + ", " + columnCount + ")");

        buildPanel(result);

        resetPanelBuilder();

        return result;
    }

    @Override
    public void setOnPanel(JPanel panel) {
        // Does the same work as getPanel, but puts the layout, border and components onto the
        // caller's panel.
        JPanel result = columnGroups.isEmpty() ?
                createJPanel(panel) :
                createJPanelMatchingColumns(panel, columnGroups);

        result.setBorder(new EmptyBorder(15, 10, 5, 10));

        Log.debug("dimension: (" + rowCount + ", " + columnCount + ")");

        buildPanel(result);

        resetPanelBuilder();
        /* no return, instead the target panel was set */
    }

    /**
     * Walks the rows in order and gives each list the next row number. Null placeholders are
     * skipped because the spanning component's constraints already cover those cells.
     */
    private void buildPanel(JPanel result) {
        for (List<Definition> eachRow : rows) {

            String debug = "Building row: (" + row;
            for (Definition eachDefinition : eachRow) {

                if (eachDefinition != null) {
                    debug += ", " + eachDefinition.component.getClass().getName();
                    CellConstraints rcwh = createConstraints(eachDefinition.constraints);
                    result.add(eachDefinition.component, rcwh);
                }
            }
            debug += ")";

            Log.debug(debug);

            col = 1;
            row++;
        }
    }

    /**
     * Each 1-based content column index is doubled to its grid index, because the columns spec
     * puts a gap column before every content column.
     */
    private JPanel createJPanelMatchingColumns(JPanel panel, List<int[]> groups) {
        int[][] result = new int[groups.size()][];
        int i = 0;

        for (int[] each : groups) {
            result[i] = new int[each.length];
            for (int j = 0; j < each.length; j++) {
                result[i][j] = each[j] * 2;
            }
            i++;
        }

        // Closing gap after the last content column, and below after the last row.
        String columnsSpec = generateColumns() + "2dlu";

        String rowsSpec = generateRows() + "1dlu";
        FormLayout formLayout = new FormLayout(columnsSpec, rowsSpec);

        formLayout.setColumnGroups(result);
        panel.setLayout(formLayout);
        return panel;
    }

    /**
     * Emits a gap and a content column for each logical column. For two columns with column 2
     * fixed at 80, the spec is "2dlu, pref:grow(1.0), 2dlu, 80dlu:grow(0.0) , ", so free columns
     * share extra width and fixed ones keep their size. The trailing comma leaves room for the
     * caller's closing gap.
     */
    private String generateColumns() {
        StringBuilder result = new StringBuilder();
        for (int i = 1; i <= columnCount; ++i) {
            if (fixedSizeColumns.get(i) != -1) {
                int widthValue = fixedSizeColumns.get(i);
                result.append("2dlu, ").append(widthValue).append("dlu:grow(0.0) , ");
            } else {
                result.append("2dlu, pref:grow(1.0), ");
            }
        }
        return result.toString();
    }

    private String generateRows() {
        String result = "";

        // Counts down the empty rows that a full-width multi-row component extends into, so they
        // keep the 16dlu height instead of the 10dlu spacer height. For example, a span of 3 keeps
        // the next two rows at 16dlu.
        int rowsToSkip = 0;

        for (int i = 0; i < rowCount; ++i) {
            List<Definition> row = rows.get(i);

            if (rowsToSkip > 0)
                rowsToSkip--;

            // Only a row whose sole entry carries SPAN_COLUMNS starts a countdown; a width span
            // appends null placeholders, which makes the size larger than 1.
            if (row.size() == 1) {
                PanelConstraints[] constraints = row.get(0).constraints;
                if (ArrayUtils.contains(PanelConstraints.SPAN_COLUMNS, constraints))
                    rowsToSkip = spanRowCount(constraints);
            }

            // Every row is preceded by a 1dlu gap
            // A row holding a panel of buttons is always 28dlu
            if (!row.isEmpty() && isPanelOfButtons(row.get(0)))
                result += "1dlu, fill:28dlu, ";
            else if (row.isEmpty() && rowsToSkip == 0)
                result += "1dlu, fill:10dlu, ";
            else if (hasContainsConstraintInRow(PanelConstraints.BUTTON_ROW, row))
                result += "1dlu, fill:24dlu, ";
            else
                result += "1dlu, fill:16dlu, ";
        }

        return result;
    }

    private boolean hasContainsConstraintInRow(PanelConstraints constraint, List<Definition> row) {
        // Null placeholders from column spans are skipped.
        for (Definition each : row) {
            if (each != null && ArrayUtils.contains(constraint, each.constraints))
                return true;
        }
        return false;
    }

    /**
     * True for a JPanel whose children are all AbstractButtons, including a JPanel with no
     * children; any other component type gives false.
     */
    private boolean isPanelOfButtons(Definition definition) {
        boolean result = definition.component instanceof JPanel;
        for (int i = 0; i < definition.component.getComponentCount(); ++i) {
            if (!(definition.component.getComponent(i) instanceof AbstractButton))
                result = false;
        }
        return result;
    }

    private JPanel createJPanel(JPanel panel) {
        FormLayout formLayout = new FormLayout(
                generateColumns() + "2dlu",
                generateRows() + "1dlu");

        formLayout.setColumnGroups(matchAllColumns(columnCount));
        panel.setLayout(formLayout);
        return panel;
    }

    /**
     * Puts every content column, at grid indices 2, 4, ... up to 2 * columnCount, into one group
     * so they share one width; e.g. 3 columns give {2, 4, 6}.
     */
    private int[][] matchAllColumns(int columnCount) {
        int[][] result = new int[1][columnCount];
        for (int i = 0; i < columnCount; ++i)
            result[0][i] = (i + 1) * 2;
        return result;
    }

    private ButtonBarBuilder createButtonBarBuilder(
            PanelConstraints... constraints) {
        ButtonBarBuilder buttonBarBuilder = new ButtonBarBuilder();
        // Glue before the buttons takes the free space and pushes them to the right edge;
        // LEFT_ALIGN leaves it out.
        if (!ArrayUtils.contains(PanelConstraints.LEFT_ALIGN, constraints))
            buttonBarBuilder.addGlue();
        return buttonBarBuilder;
    }

    private FormBuilder buildButtonBar(
            ButtonBarBuilder buttonBarBuilder, PanelConstraints... constraints) {
        // With no constraints, or with LEFT_ALIGN alone, the bar spans all columns, since
        // LEFT_ALIGN has already taken effect through the missing glue. Any other set is used as
        // given.
        if (constraints.length == 0)
            return addInternal(buttonBarBuilder.build(), PanelConstraints.SPAN_COLUMNS);
        else if (constraints.length == 1 && constraints[0] == PanelConstraints.LEFT_ALIGN)
            return addInternal(buttonBarBuilder.build(), PanelConstraints.SPAN_COLUMNS);
        else
            return addInternal(buttonBarBuilder.build(), constraints);
    }

    private SwingFormBuilder addInternal(JComponent component, PanelConstraints... constraints) {
        // CENTER changes alignment only on labels; other components are unaffected.
        if (component instanceof JLabel && ArrayUtils.contains(PanelConstraints.CENTER, constraints)) {
            ((JLabel) component).setHorizontalAlignment(JLabel.CENTER);
        }

        // Writes into the row opened by the latest end(), which is the last row that rowCount
        // counts.
        rows.get(rowCount - 1).add(new Definition(component, constraints));

        int spanColCount = spanColumnCount(constraints);
        int spanRowCount = spanRowCount(constraints);

        // A width of n appends n-1 nulls so the row size, and with it columnCount, equals the
        // columns the row uses; e.g. a label followed by a width-3 field gives size 4.
        if (spanColCount > 1) {
            for (int i = 0; i < spanColCount - 1; ++i) {
                rows.get(rowCount - 1).add(null);
            }
        }

        if (columnCount < rows.get(rowCount - 1).size())
            columnCount = rows.get(rowCount - 1).size();

        // A height of n appends n-1 empty rows for the component to extend into; only with
        // SPAN_COLUMNS is rowCount moved to the last of them.
        if (spanRowCount > 1) {

            for (int i = 0; i < spanRowCount - 1; ++i) {
                rows.add(new ArrayList<Definition>());
            }

            // Adjust the rowcount so it matches the added rows
            if (ArrayUtils.contains(PanelConstraints.SPAN_COLUMNS, constraints))
                rowCount = rows.size();
        }

        return this;
    }

    /**
     * Converts the logical cursor and spans into grid coordinates: logical position p maps to grid
     * index 2 * p, just past the gap before it.
     */
    private CellConstraints createConstraints(PanelConstraints... constraints) {
        int spanRows = spanRowCount(constraints);
        int spanColumns = spanColumnCount(constraints);

        // The CC works in twos horizontally and vertically since there
        // is a 1dlu between each row/column and it is easier and cleaner
        // to let CC manage this
        if (spanRows > 1) {
            // n content rows and the n-1 gaps between them
            spanRows = spanRows * ROW_AND_FILLER - 1;
        }

        int row = this.row;
        CellConstraints rcwh;
        if (spanColumns > 1) {
            // The width is 2n grid columns starting at the content column, e.g. col 1 with width 2
            // covers grid columns 2 to 5, and col then moves past all n columns.
            rcwh = CC.rchw(2 * row, 2 * col, spanRows, spanColumns * 2);
            col += spanColumnCount(constraints);
        } else if (hasSpanColumns(constraints)) {
            // Stretches to the last content column: with columnCount 3 and col 2 the width is 3,
            // covering grid columns 4 to 6. An explicit width is checked first and takes
            // precedence over SPAN_COLUMNS.
            rcwh = CC.rchw(2 * row, 2 * col, spanRows, ((columnCount - col + 1) * 2) - 1);
            if (col == 1)
                row += spanRowCount(constraints);
            else
                col = columnCount + 1;
        } else {
            rcwh = CC.rchw(2 * row, 2 * col, spanRows, 1);
            col++;
        }

        // Shifts the component right within its cell by the look-and-feel indent.
        if (ArrayUtils.contains(PanelConstraints.INDENT, constraints)) {
            rcwh.insets = new Insets(0, INDENT_SIZE, 0, 0);
        }

        return rcwh;
    }

    /**
     * FILL_ROWS spans from the row field to rowCount, e.g. 3 when rowCount is 5 and row is 2.
     * Otherwise the first height constraint (type 0) gives the count, with a default of 1.
     */
    private int spanRowCount(PanelConstraints[] constraints) {
        if (ArrayUtils.contains(PanelConstraints.FILL_ROWS, constraints)) {
            return rowCount - row;
        }

        PanelConstraints rowHeight = getType(0, constraints);
        if (rowHeight == null) // The Height spec is not set, so just use 1
            return 1;
        return rowHeight.value;
    }

    private int spanColumnCount(PanelConstraints[] constraints) {
        // The first width constraint (type 1) gives the column count, with a default of 1.
        PanelConstraints columnsWidth = getType(1, constraints);
        if (columnsWidth == null) // The width was not set, so just use 1
            return 1;
        return columnsWidth.value;
    }

    /**
     * Returns the first constraint of the given type, so a later one of the same type is ignored;
     * returns null when there is none.
     */
    private PanelConstraints getType(int lookup, PanelConstraints[] constraints) {
        for (PanelConstraints each : constraints) {
            if (each.type == lookup)
                return each;
        }
        return null;
    }

    private boolean hasSpanColumns(PanelConstraints[] constraints) {
        return ArrayUtils.contains(PanelConstraints.SPAN_COLUMNS, constraints);
    }

    public static void main(String[] args) {
    }

    /**
     * Definition of a swing component
     *
     */
    public class Definition {
        final JComponent component;
        /**
         * Kept as given and read again by createConstraints at build time, so spans are computed
         * both when the component is recorded and when it is placed.
         */
        final PanelConstraints[] constraints;

        public Definition(JComponent component, PanelConstraints[] constraints) {
            this.component = component;
            this.constraints = constraints;
        }
    }
}
