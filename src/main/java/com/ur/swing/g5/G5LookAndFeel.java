/*
 * Builds a Swing look and feel on top of Metal by taking Metal's defaults under the default Metal
 * theme and then overwriting fonts, colors, borders, icons, sizes and UI delegate class names.
 * Standard Swing keys and the program's own component keys are both covered. getDefaults runs four
 * initializers in a fixed order (fonts, layout, widgets, robot appearance) on one UIDefaults table
 * and then adds a few loose sizes, so a later put for the same key replaces an earlier one. Every
 * font is derived from the URFontFactory given to the constructor, which is kept as the only
 * instance state. The public constants expose the same colors and key names so other components
 * can read the table or reuse the values directly.
 */
package com.ur.swing.g5;

import com.ur.swing.ErrorBorder;
import com.ur.swing.StateBasedBorder;
import com.ur.swing.URFontFactory;
import com.ur.swing.resources.ButtonImageResource;
import com.ur.swing.resources.ImageResource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.help.plaf.basic.BasicContentViewerUI;
import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Each call to getDefaults builds a fresh table, so a change to any constant or initializer takes
 * effect the next time the look and feel is installed.
 */
public class G5LookAndFeel extends MetalLookAndFeel {
    /**
     * Key under which FOOTER_BACKGROUND is stored; "Footer.background" is also set to the same
     * color further down.
     */
    public static final String FOOTER_BACKGROUND_COLOR_UI_KEY = "footer.background.color";
    
    public static final String HEADER_BACKGROUND_UI_KEY = "header.background";
    
    /**
     * Key for the checksum text color, which initializeDefaultFonts sets to white.
     */
    public static final String CHECKSUM_FOREGROUND_UI_KEY = "checksum.foreground";

	public static final String ERROR_COLOR_UI_KEY = "ErrorColor";
	public static final String WARNING_COLOR_UI_KEY = "WarningColor";
	/**
	 * This is Swing's standard Slider track color key; initializeDefaultWidgets maps it to
	 * G5_DARK_BLUE, the fill color for the slider track.
	 */
	public static final String SLIDER_TRACK_FILL_COLOR_UI_KEY = "Slider.trackColor";
	public static final Color UNIVERSAL_ROBOTS_DARK_BLUE = new Color(86, 160, 211);
	public static final Color UNIVERSAL_ROBOTS_BLUE = new Color(194, 225, 246);
	public static final Color DARK_DARK_GRAY  = new Color(51, 51, 51);
	public static final Color DEFAULT_BACKGROUND = Color.WHITE;
	/**
	 * Header, menu bar and footer colors all resolve to DARK_DARK_GRAY through these aliases, so
	 * changing HEADER_BACKGROUND also changes FOOTER_BACKGROUND.
	 */
	public static final Color HEADER_BACKGROUND = DARK_DARK_GRAY;
	public static final Color SELECTED_HEADER_BACKGROUND = UNIVERSAL_ROBOTS_DARK_BLUE;
	public static final Color FOOTER_BACKGROUND = HEADER_BACKGROUND;
	public static final Color ADD_NODE_STRUCTURE = Color.WHITE;
	public static final Color EDIT_PROGRAM_TREE = Color.WHITE;
	public static final Color BETWEEN_CARD_COLOR = new Color(230, 230, 230);
	public static final Color DISABLED_BACKGROUND = new Color(179, 179, 179);
	public static final Color RUN_GREEN_FOREGROUND = new Color(0, 146, 69);
    public static final Color DISABLED_FOREGROUND = Color.LIGHT_GRAY;

	public static final Color UNDEFINED_WARNING_COLOR = new Color(230, 206, 76);
	public static final Color PRESSED_CONTROL = new Color(243,243,243);
	public static final Color INCOMPLETE_BACKGROUND_COLOR = new Color(255, 255, 112);
	public static final Color INCOMPLETE_BORDER_COLOR = new Color(235, 202, 132);
    
	/**
	 * Private aliases used inside the widget table; G5_DARK_BLUE and G5_BLUE are the same objects
	 * as the public blue constants, not copies.
	 */
	private static final Color G5_WHITE = Color.WHITE;
	private static final Color G5_BLACK = Color.BLACK;
	private static final Color G5_DARK_BLUE = UNIVERSAL_ROBOTS_DARK_BLUE;
	private static final Color G5_BLUE = UNIVERSAL_ROBOTS_BLUE;

	/**
	 * Package-visible so other classes in this package can share it; here it colors the toggle
	 * button background and the progress bar's rounded outline.
	 */
	static final Color COMPONENT_BACKGROUND = Color.LIGHT_GRAY;
	
	/**
	 * One shared border instance for text fields, password fields, formatted fields and disabled
	 * expression fields: a 1 px light gray line plus 4 px padding, giving 5 px insets on every
	 * side.
	 */
	private static final Border TEXT_FIELD_BORDER = new CompoundBorder(new LineBorder(Color.LIGHT_GRAY, 1),
			new EmptyBorder(4, 4, 4, 4));
	
	/**
	 * Same 1 px plus 4 px geometry as TEXT_FIELD_BORDER with a darker line, so switching an
	 * expression field between enabled and disabled does not move its text.
	 */
	private static final Border TEXT_FIELD_ENABLED_BORDER = new CompoundBorder(new LineBorder(new Color(128, 128, 128), 1),
			new EmptyBorder(4, 4, 4, 4));
	
	/**
	 * A 1 px dark gray line around a 4 px light gray matte frame, also 5 px per side; registered
	 * as the number picker's selected text field border.
	 */
	private static final Border NUMBER_PICKER_TEXT_FIELD_SELECTED_BORDER = new CompoundBorder(
			new LineBorder(Color.DARK_GRAY, 1),
			new MatteBorder(4, 4, 4, 4, Color.LIGHT_GRAY));
	
	private static final Border LIST_BORDER = new LineBorder(Color.LIGHT_GRAY, 1, false);
	
	/**
	 * Each name here gets "<name>.font" mapped to the default font; the bold loop and later puts
	 * then override some of them, e.g. TabbedPane, TextField and TableHeader.
	 */
	private static final String[] COMPONENT_KEYS = {
		"ArrowButton",
		"CheckBox",
		"CheckBoxMenuItem",
		"ColorChooser",
		"ComboBox",
		"DesktopPane",
		"DesktopIcon",
		"EditorPane",
		"FileChooser",
		"FormattedTextField",
		"InternalFrame",
		"InternalFrameTitlePane",
		"Label",
		"List",
		"OptionPane",
		"Panel",
		"PasswordField",
		"PopupMenu",
		"PopupMenuSeparator",
		"ProgressBar",
		"RadioButton",
		"RadioButtonMenuItem",
		"RootPane",
		"ScrollBar",
		"ScrollBarTrack",
		"ScrollBarThumb",
		"ScrollPane",
		"Separator",
		"Slider",
		"SliderTrack",
		"SliderThumb",
		"Spinner",
		"SplitPane",
		"TabbedPane",
		"Table",
		"TableHeader",
		"TextArea",
		"TextField",
		"TextPane",
		"ToolBar",
		"ToolTip",
		"Tree",
		"Viewport"
	};
	
	/**
	 * Applied after COMPONENT_KEYS, so TabbedPane, which appears in both lists, ends up with the
	 * bold font.
	 */
	private static final String[] BOLD_COMPONENTS = {
		"InstallationContributionTitle",
		"TitledBorder",
		"Button",
		"ToggleButton",
		"Menu",
		"MenuBar",
		"TabbedPane",
		"Header"
	};
	
	/**
	 * Fill and border color pairs for error, warning and info states; only the error and warning
	 * fills are put into the table, under ERROR_COLOR_UI_KEY and WARNING_COLOR_UI_KEY.
	 */
	public static final Color ERROR_FILL_COLOR = new Color(255, 153, 153);
	public static final Color ERROR_BORDER_COLOR = new Color(255, 0, 0);
	public static final Color WARNING_FILL_COLOR = new Color(255, 255, 112);
	public static final Color WARNING_BORDER_COLOR = new Color(204, 168, 99);
	public static final Color INFO_FILL_COLOR = UNIVERSAL_ROBOTS_BLUE;
	public static final Color INFO_BORDER_COLOR = UNIVERSAL_ROBOTS_DARK_BLUE;
	
	/**
	 * Used both as the "NumberPicker.borderThickness" value and as the padding of the keypad
	 * border, so the two stay equal; with the 1 px outline the keypad inset is 16 px per side.
	 */
	public static final int NUMBER_PICKER_BORDER_THICKNESS = 15;
	/**
	 * Key read back inside initializeDefaultWidgets to fill the ToggleButton entries, so those
	 * entries depend on it being put first.
	 */
	public static final String PANEL_BACKGROUND = "Panel.background";
	
	/**
	 * Sole source of every font in the table; it is not null-checked, so a null factory fails on
	 * the first getDefaults call.
	 */
	private final transient URFontFactory fontFactory;
	
	public G5LookAndFeel(URFontFactory fontFactory) {
		super();
		this.fontFactory = fontFactory;
	}
	
	/**
	 * The theme is set before super.getDefaults because Metal builds its base colors and fonts
	 * from the current theme, so every call starts from DefaultMetalTheme whatever theme was set
	 * earlier. Turning off lightweight popups is a global JPopupMenu setting that affects all
	 * popups shown afterwards, not only those under this look and feel. Fonts are initialized
	 * before widgets so that widget-level font entries such as "TableHeader.font" overwrite the
	 * generic ones.
	 */
	@Override
	public UIDefaults getDefaults() {
		setCurrentTheme(new DefaultMetalTheme());
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);
		
		UIDefaults uiDefaults = super.getDefaults();
		
		initializeDefaultFonts(uiDefaults);
		initializeLayout(uiDefaults);
		initializeDefaultWidgets(uiDefaults);
		initializeDefaultRobotAppearance(uiDefaults);
		
		uiDefaults.put("tool.icon.width", 32);
		
		// Swing's UIDefaults uses the "ClassLoader" entry to load UI delegate classes named by
		// string, so the custom delegates registered below are resolved through the loader that
		// loaded this class.
		uiDefaults.put("ClassLoader", G5LookAndFeel.class.getClassLoader());
		uiDefaults.put("DigitalNamedIO.dimensions", new Dimension(131, 32));
		uiDefaults.put("AboutPane.dimensions", new Dimension(650, 400));
		uiDefaults.put("RadioButtonIconSpacing", 22);
		uiDefaults.put("Form.indentSize", 25);
		
		return uiDefaults;
	}
	
	/**
	 * Card panels draw BETWEEN_CARD_COLOR in the 5 px space between cards.
	 */
	private void initializeLayout(UIDefaults uiDefaults) {
		uiDefaults.put("CardPanel.background",  BETWEEN_CARD_COLOR);
		uiDefaults.put("CardPanel.space", 5);
	}
	
	/**
	 * Five font variants are derived from the factory and wrapped in FontUIResource, so components
	 * treat them as look-and-feel values and replace them when the look and feel changes. The
	 * generic loops run first and the specific puts afterwards; moving the puts above the loops
	 * would lose the large text field fonts. Some non-font entries (header background, checksum
	 * color, unit size) are also set here.
	 */
	private void initializeDefaultFonts(UIDefaults uiDefaults) {
		final FontUIResource defaultFont = fontFactory.getDefaultFontResource();
		final FontUIResource largeFont = new FontUIResource(fontFactory.getRelativeFont(URFontFactory.Size.LARGE));
		final FontUIResource defaultBoldFont = new FontUIResource(fontFactory.getRelativeFont(URFontFactory.Style.BOLD));
		final FontUIResource smallerBoldFont = new FontUIResource(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.SMALL));
		final FontUIResource largeBoldFont = new FontUIResource(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.LARGE));
		
		for(String each : COMPONENT_KEYS) {
			uiDefaults.put(each + ".font", defaultFont);
		}
		// Runs after the default loop so bold wins for any key present in both lists.
		for(String each : BOLD_COMPONENTS) {
			uiDefaults.put(each + ".font", defaultBoldFont);
		}
		
		// Overrides the default font given to PasswordField and TextField by the COMPONENT_KEYS
		// loop.
		uiDefaults.put("PasswordField.font", largeFont);
		uiDefaults.put("TextField.font", largeFont);
		
		uiDefaults.put("TreeHeader.font", largeBoldFont);
		
		uiDefaults.put("NumberPicker.font", largeBoldFont);
		
		uiDefaults.put("TextPicker.font", defaultBoldFont);
		uiDefaults.put("TextPicker.otherFont", smallerBoldFont);
		
		uiDefaults.put(HEADER_BACKGROUND_UI_KEY, HEADER_BACKGROUND);
		
		uiDefaults.put(CHECKSUM_FOREGROUND_UI_KEY, Color.WHITE);
		
		uiDefaults.put("Unit.size", 52);
	}
	
	/**
	 * Entries ending in "UI" map a component's UI class ID to a delegate class name, which
	 * UIDefaults.getUI instantiates via its static createUI. Some values are read back from the
	 * map itself, so the order of puts matters in those places.
	 */
	private void initializeDefaultWidgets(UIDefaults map) {
		map.put("Separator.background", G5_BLUE);
		map.put("Separator.foreground", G5_BLUE);
		
		map.put("CardBorder.background", DISABLED_BACKGROUND );
		map.put("CardBorder.foreground", G5_BLACK);
		map.put("TitledBorder.border"  , BorderFactory.createEmptyBorder(2,2,2,2));
		
		map.put("textHighlight", UNIVERSAL_ROBOTS_BLUE);
		map.put("selectedWidget", UNIVERSAL_ROBOTS_DARK_BLUE);
		map.put("Tree.selectionBackground", UNIVERSAL_ROBOTS_BLUE);
		
		map.put("List.selectionBackground", UNIVERSAL_ROBOTS_BLUE );
		map.put("List.background", DEFAULT_BACKGROUND );
		
		map.put("TextPane.selectionBackground", UNIVERSAL_ROBOTS_BLUE);
		
		// The unqualified ComboBoxUI here refers to a class in this package, not to
		// javax.swing.plaf.ComboBoxUI.
		map.put("ComboBoxUI", ComboBoxUI.class.getName());
		map.put("ComboBox.buttonDarkShadow", G5_BLACK);
		map.put("ComboBox.buttonShadow", Color.LIGHT_GRAY);
		map.put("ComboBox.buttonBackground", G5_WHITE);
		map.put("ComboBox.buttonHighlight", G5_WHITE);
		map.put("ComboBox.background", G5_WHITE);
		map.put("ComboBox.selectionBackground", UNIVERSAL_ROBOTS_BLUE);
		map.put("ComboBox.disabledBackground", G5_WHITE);   // this is for disabled Combobox.
		map.put("ComboBox.disabledForeground", Color.LIGHT_GRAY);   // this is for disabled ComboBox text.
		map.put("ComboBox.cellHeight", 32);
		// ErrorBorder is the outer border and StateBasedBorder the inner one, so the error marking
		// sits outside the state border.
		map.put("ComboBox.border", new CompoundBorder(ErrorBorder.rightSideError(), new StateBasedBorder()));
		
		map.put("List.border", LIST_BORDER);
		
		map.put("undefined.warning", UNDEFINED_WARNING_COLOR);
		
		map.put("ScrollPane.border", BorderFactory.createEmptyBorder());
		// A non-opaque scroll pane with an empty border lets the parent's background show around
		// the viewport.
		map.put("ScrollPane.opaque", false);
		map.put("ScrollBarUI", URScrollBarUI.class.getName());
		map.put("ScrollBar.border",  BorderFactory.createLineBorder(DISABLED_BACKGROUND));
		map.put("ScrollBar.background",  G5_WHITE);
		map.put("ScrollBar.foreground", G5_WHITE);
		map.put("ScrollBar.track", BETWEEN_CARD_COLOR);
		map.put("ScrollBar.thumb", G5_WHITE);
		// Thumb height and scrollbar width are both 33 px, making square buttons and a thumb of
		// the same minimum size.
		map.put("ScrollBar.thumbHeight", 33);
		map.put("ScrollBar.thumbHighlight" , PRESSED_CONTROL);
		map.put("ScrollBar.width", 33);
		map.put("ScrollBar.squareButtons", true);
		map.put("SearchButton.border", new CompoundBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.LIGHT_GRAY), BorderFactory.createEmptyBorder(1, 1, 2, 1)));
		
		map.put("Table.selectionBackground" , G5_BLUE);
		// Replaces the default font set for TableHeader by the COMPONENT_KEYS loop, because fonts
		// are initialized before widgets.
		map.put("TableHeader.font",  new FontUIResource(fontFactory.getRelativeFont(URFontFactory.Style.BOLD)));
		map.put("TableHeader.foreground",  G5_BLACK);
		map.put("TableHeader.background", DEFAULT_BACKGROUND);
		map.put("TableHeader.cellBorder", BorderFactory.createMatteBorder(0, 0, 2, 0, BETWEEN_CARD_COLOR));
		
        map.put("DualValueSliderUI", DualSliderUI.class.getName());
        // Both colors have alpha 128, so they draw about half transparent over the slider track.
        map.put("DualValueSlider.indicatorColor", new Color(51,153,255,128));
        map.put("DualValueSlider.upperLimitColor", new Color(128, 128, 128, 128));
        
        map.put("SliderUI", URSliderUI.class.getName());
        // Disabled and enabled thumbs use separate images, while horizontal and vertical
        // orientations share one image each.
        map.put("Slider.disabledHorizontalThumbIcon", ImageResource.disabledSlider());
        map.put("Slider.disabledVerticalThumbIcon", ImageResource.disabledSlider());
        map.put("Slider.horizontalThumbIcon", ImageResource.slider());
        map.put("Slider.verticalThumbIcon", ImageResource.slider());
        map.put("Slider.foreground", G5_BLACK);
        map.put("Slider.highlight", G5_BLUE);
        map.put("Slider.darkShadow", G5_BLUE);
        map.put("Slider.thumb", G5_BLUE);
        map.put("Slider.altTrackColor", G5_BLUE);
        map.put("Slider.background", DEFAULT_BACKGROUND);
        map.put(SLIDER_TRACK_FILL_COLOR_UI_KEY, G5_DARK_BLUE);
        map.put("Slider.trackWidth", 8);
        map.put("Slider.thumbSize", new Dimension(30, 30));
        
        map.put("ProgressBarUI", URProgressBarUI.class.getName());
        map.put("ProgressBar.insets", new Insets(2,2,2,2));
        // Outer 1 px rounded line plus 2 px padding, and "ProgressBar.insets" adds another 2 px
        // per side around the bar.
        map.put("ProgressBar.border", new CompoundBorder(new RoundedEndsLineBorder(COMPONENT_BACKGROUND, 1), new EmptyBorder(2,2,2,2)));
        map.put("ProgressBar.fillColor", G5_WHITE);
        map.put("ProgressBar.selectionForeground", G5_BLACK);
        map.put("ProgressBar.background", DEFAULT_BACKGROUND );
        map.put("ProgressBar.foreground", G5_DARK_BLUE);  // this is track color.
		map.put("ProgressBar.selectionBackground", BETWEEN_CARD_COLOR );
		
        map.put("DualValueProgressBarUI", DualValueProgressBarUI.class.getName());

		map.put(PANEL_BACKGROUND, DEFAULT_BACKGROUND);
		map.put("Label.background", BETWEEN_CARD_COLOR);
		
		map.put("TextField.border", TEXT_FIELD_BORDER);
		map.put("TextField.background", G5_WHITE);
		map.put("TextField.selectionBackground" , UNIVERSAL_ROBOTS_BLUE);
		
		map.put("ExpressionTextField.enabledBorder", TEXT_FIELD_ENABLED_BORDER);
		map.put("ExpressionTextField.disabledBorder", TEXT_FIELD_BORDER);
		
		map.put("PasswordField.border", TEXT_FIELD_BORDER);
		
		map.put("FormattedTextField.border", TEXT_FIELD_BORDER);
		
		// Outer 2 px EnablementMatteBorder given dark blue and light gray, then 3 px of padding,
		// then a MarginBorder that adds the button's own margin, so every button has at least 5 px
		// before its margin.
		map.put("Button.border", new CompoundBorder(new EnablementMatteBorder(2, 2, 2, 2, UNIVERSAL_ROBOTS_DARK_BLUE, Color.LIGHT_GRAY), new CompoundBorder(BorderFactory.createEmptyBorder(3,3,3,3), new BasicBorders.MarginBorder())));
		map.put("Button.background", G5_WHITE);
		map.put("Button.foreground", G5_BLACK);
		map.put("Button.primaryBackgroundColor", UNIVERSAL_ROBOTS_DARK_BLUE);
			
		map.put("CheckBox.background", DEFAULT_BACKGROUND);
		map.put("CheckBox.border", BorderFactory.createEmptyBorder());
		map.put("CheckBox.focus", new ColorUIResource(G5_BLACK));
		map.put("CheckBox.icon", new UncheckedCheckedIcon(ImageResource.checkbox(), ImageResource.checkboxChecked()));
		
		map.put("EtchedBorder.background", DEFAULT_BACKGROUND);
		
		// These three entries copy the value put under PANEL_BACKGROUND above
		// (DEFAULT_BACKGROUND), so they must stay after that put.
		map.put("ToggleButton.border", map.get(PANEL_BACKGROUND));
		map.put("ToggleButton.background", COMPONENT_BACKGROUND);
		map.put("ToggleButton.select", map.get(PANEL_BACKGROUND));
		map.put("ToggleButton.focus", map.get(PANEL_BACKGROUND));
		
		map.put("RadioButtonUI", URRadioButtonUI.class.getName());
		map.put("RadioButton.background", DEFAULT_BACKGROUND);
		map.put("RadioButton.focus", new ColorUIResource(G5_BLACK));

		map.put("TabbedPaneUI", URTabbedPaneUI.class.getName());
		map.put("TabbedPane.contentBorderInsets",  new Insets(0, 0, 0, 0));
		map.put("TabbedPaneUI.border", BorderFactory.createEmptyBorder());
		map.put("TabbedPane.tabInsets", new Insets(8, 25, 8, 25));
		map.put("TabbedPane.selected", G5_DARK_BLUE);

		map.put("NumberPicker.dimensions", new Dimension(74, 64));
		map.put("NumberPicker.background", G5_WHITE);
		map.put("NumberPicker.numberKeysColor", G5_WHITE);
		map.put("NumberPicker.otherKeysColor", DISABLED_BACKGROUND);	
		map.put("NumberPicker.gapBetween", 2);
		map.put("NumberPicker.borderThickness", NUMBER_PICKER_BORDER_THICKNESS);
		// A 1 px light gray line outside 15 px of empty space; the same 15 comes from
		// NUMBER_PICKER_BORDER_THICKNESS.
		map.put("NumberPicker.keypadBorder", BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(192, 192, 192), 1), BorderFactory.createEmptyBorder(NUMBER_PICKER_BORDER_THICKNESS, NUMBER_PICKER_BORDER_THICKNESS, NUMBER_PICKER_BORDER_THICKNESS, NUMBER_PICKER_BORDER_THICKNESS)));
		map.put("NumberPicker.inputBorder", BorderFactory.createLineBorder(new Color(192, 192, 192)));
		map.put("NumberPicker.textFieldSelectedBorder", NUMBER_PICKER_TEXT_FIELD_SELECTED_BORDER);
		
		map.put("TextPicker.dimensions", new Dimension(65, 65));
		// Matte of 10 px top and bottom and 120 px left and right in the between-card color frames
		// the text picker keys.
		map.put("TextPicker.border", BorderFactory.createMatteBorder(10, 120, 10, 120, BETWEEN_CARD_COLOR));
		map.put("ExpressionPicker.outerBorder", BorderFactory.createEmptyBorder());

		map.put("TextPicker.background", BETWEEN_CARD_COLOR);
		map.put("TextPicker.maxWidth", 1020);
		map.put("TextPicker.padding", 5);
		map.put("TextPicker.shiftedKeyColor", new Color(153, 153, 153));
		map.put("TextPicker.shiftKeyLockedColor", G5_BLUE);
		
		map.put("ExpressionPicker.border", BorderFactory.createMatteBorder(10, 30, 10, 30, BETWEEN_CARD_COLOR));
		map.put("ExpressionPicker.strut", 50);

		map.put("BasicContentViewerUI", BasicContentViewerUI.class.getName());

		map.put(FOOTER_BACKGROUND_COLOR_UI_KEY, FOOTER_BACKGROUND);
		map.put("AccordionView.headerIcon", ImageResource.approve());
		map.put("AccordionView.headerSelectedIcon", ImageResource.cancel());
		map.put("AccordionView.headerForeground", G5_WHITE);
		map.put("AccordionView.headerBackground", G5_DARK_BLUE);
		map.put("AccordionView.headerBorder", BorderFactory.createEmptyBorder());
		map.put("AccordionView.subSectionBackground", new Color(179,179,179));
		map.put("AccordionView.subSectionBorder", new MatteBorder(new Insets(0,25,0,0), Color.WHITE));
		map.put("AccordionView.dimensions", new Dimension(200, -1));

		map.put("ScrollPaneBorder", BorderFactory.createLineBorder(G5_BLACK));
		map.put("SmallFontSize", 14);
		// Copies the value put for "Button.foreground" earlier (black), so it must follow that
		// put.
		map.put("DropDownHeaderForeground",map.get("Button.foreground") );
		map.put("DropDownHeaderBackground", DISABLED_BACKGROUND);
		// One point less than the bold relative font; for example a bold size of 18 gives 17.
		map.put("DropDownHeaderFontSize", fontFactory.getRelativeFont(URFontFactory.Style.BOLD).getSize() - 1);

		map.put(ERROR_COLOR_UI_KEY, ERROR_FILL_COLOR);
		map.put(WARNING_COLOR_UI_KEY, WARNING_FILL_COLOR);

		map.put("URDialog.border", new LineBorder(G5_BLACK, 1));
		map.put("URDialog.titleBorder", new EmptyBorder(0, 0, 0, 0));

		map.put("MenuBar.background", HEADER_BACKGROUND );
		map.put("MenuBar.border", new EmptyBorder(0, 0, 0, 0) );
		
		map.put("Menu.background", HEADER_BACKGROUND );
		map.put("Menu.foreground", G5_WHITE);
		map.put("Menu.selectionBackground",	G5_DARK_BLUE );
		map.put("Menu.selectionForeground",	G5_WHITE );
		map.put("Menu.borderPainted", false);
		map.put("PopupMenu.background", G5_DARK_BLUE );
		map.put("PopupMenu.border",	BorderFactory.createLineBorder(G5_DARK_BLUE, 2) );
		map.put("PopupMenu.selectionBackground",	G5_BLUE );
		
		map.put("MenuItem.selectionBackground",	 UNIVERSAL_ROBOTS_BLUE );
		map.put("MenuItem.selectionForeground",	HEADER_BACKGROUND );
		map.put("MenuItem.background",	G5_DARK_BLUE );
		map.put("MenuItem.foreground",	G5_WHITE );
		
		map.put("CheckBoxMenuItem.selectionBackground",	G5_BLUE );
		map.put("CheckBoxMenuItem.selectionForeground",	HEADER_BACKGROUND );
		map.put("CheckBoxMenuItem.background",	G5_DARK_BLUE );
		map.put("CheckBoxMenuItem.foreground",	G5_WHITE );
		
		map.put("RadioButtonMenuItem.selectionBackground", G5_BLUE );
		map.put("RadioButtonMenuItem.selectionForeground", HEADER_BACKGROUND );
		map.put("RadioButtonMenuItem.background",	G5_DARK_BLUE );
		map.put("RadioButtonMenuItem.foreground",	G5_WHITE );
		
		// The title font is the bold main-heading font 4 points smaller; for example a 32 pt
		// heading yields a 28 pt title. deriveFont(float) changes only the size, keeping family
		// and style.
		final Font relativeFont = fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.MAIN_HEADING_SIZE);
		final Font programContributionTitleFont = relativeFont.deriveFont(
		        (float) (relativeFont.getSize2D() - 4.0));
		map.put("ProgramNodeContributionTitle.font", programContributionTitleFont);
		map.put("ProgramNodeContributionTitle.background", G5_WHITE);
		map.put("ProgramNodeContributionTitle.border", BorderFactory.createEmptyBorder(11,10,27,10));
		map.put("ProgramNodeContributionPanel.dimensions", new Dimension(705, 540));
		map.put("ProgramNodeContributionPanel.border",  BorderFactory.createEmptyBorder(0,10,5,10));
		
		map.put("InstallationContributionTitle.background", DISABLED_BACKGROUND);
		map.put("InstallationContributionTitle.border", BorderFactory.createEmptyBorder(6,5,7,5));
		map.put("InstallationContributionPanel.dimensions", new Dimension(1078, 626));
		map.put("InstallationContributionPanelWithFooter.dimensions", new Dimension(1078, 568));
		map.put("InstallationContributionPanel.border",  BorderFactory.createEmptyBorder(10,10,10,10));
		
		map.put("Footer.background", FOOTER_BACKGROUND);
		map.put("Footer.foreground", G5_WHITE);
		map.put("Header.background", HEADER_BACKGROUND);
		map.put("Header.foreground", G5_WHITE);

		map.put("OnOffSwitchUI", OnOffSwitchUI.class.getName());
		map.put("OnOffSwitch.background", DEFAULT_BACKGROUND);
		map.put("OnOffSwitch.disabledText", Color.LIGHT_GRAY);
		map.put("OnOffSwitch.focus", new ColorUIResource(G5_BLACK));
		// Unchecked and checked images for the switch; the gray variant below shares the same on
		// image and differs only in its off image.
		map.put("OnOffSwitch.icon", new UncheckedCheckedIcon(ButtonImageResource.toggleOff(), ButtonImageResource.toggleOn()));
		
		map.put("OnOffSwitchUIGray", OnOffSwitchUIGray.class.getName());
		map.put("OnOffSwitchGray.background", DEFAULT_BACKGROUND);
		map.put("OnOffSwitchGray.disabledText", Color.LIGHT_GRAY);
		map.put("OnOffSwitchGray.focus", new ColorUIResource(G5_BLACK));
		map.put("OnOffSwitchGray.icon", new UncheckedCheckedIcon(ButtonImageResource.toggleOffGray(), ButtonImageResource.toggleOn()));
	}

    /**
     * Static because it needs no font factory; it sets only the canvas background color.
     */
    private static void initializeDefaultRobotAppearance(UIDefaults uiDefaults) {
		uiDefaults.put("Robot.Canvas", DEFAULT_BACKGROUND);
    
    }
}
