/*
 * Checks that ContributeExtensionPoints.loadExtensions hands each bound extension to the extension
 * point with the same annotation name. Menu headers and items go into an accordion menu. A header,
 * a left panel, an added component and a layer go into a BaseView. A StandInHost builder is filled
 * through a ServicesBinder that binds every point and extension once per interface, so one object
 * can appear under several interfaces. A footer extension whose name no point declares must come
 * out as a logged UnboundExtensionException, and the load still returns normally.
 */
package com.ur.swing.extensible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.injection.StandInHost;
import com.ur.swing.BaseView;
import com.ur.swing.ComponentView;
import com.ur.swing.LanguageConfiguration;
import com.ur.swing.LogRecords;
import com.ur.swing.SwingUtil;
import com.ur.swing.baseview.AccordionMenuBuilder;
import com.ur.swing.baseview.AccordionMenuHeader;
import com.ur.swing.baseview.AccordionMenuItem;
import com.ur.swing.baseview.BaseAccordionView;
import com.ur.swing.baseview.BaseAccordionViewTest;
import com.ur.swing.extensible.ContributeExtensionPoints.UnboundExtensionException;
import com.ur.swing.extensible.MenuExtension.EnumMenuContribution;
import com.ur.swing.extensible.MenuExtension.MenuContribution;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

import org.junit.Test;

public class ContributeExtensionPointsTest {

	enum Category {
		PROGRAM
	}

	@ExtensionPoint("menu.headers")
	static class Headers extends AccordionMenuHeader<Category> {
	}

	@ExtensionPoint("menu.items")
	static class Items extends AccordionMenuItem<Category> {
	}

	@Extension("menu.headers")
	static class ProgramHeader implements MenuExtension {
		@Override
		public MenuContribution create() {
			// Contributes a header for category PROGRAM, with an action labelled "Program".
			return new EnumMenuContribution<Category>(BaseAccordionViewTest.action("Program"), Category.PROGRAM);
		}
	}

	@Extension("menu.items")
	static class RunItem implements MenuExtension {
		@Override
		public MenuContribution create() {
			return new EnumMenuContribution<Category>(BaseAccordionViewTest.action("Run"), Category.PROGRAM);
		}
	}

	@ExtensionPoint("main")
	static class MainView extends BaseView implements LeftOf, AddToView, AddLayer, VerticalPlacement {
		final List<JComponent> received = new ArrayList<JComponent>();

		@Override
		public void setLeftPanel(JComponent panel) {
			received.add(panel);
		}

		@Override
		public void addComponent(JComponent component) {
			received.add(component);
		}

		@Override
		public void addLayer(JComponent layer) {
			received.add(layer);
		}
	}

	@Extension("main")
	static class MainExtensions implements HeaderExtension, LeftOfExtension, AddToViewExtension, LayerExtension,
			VerticalPlacementExtension {
		@Override
		public JComponent createHeader() {
			return new JLabel("header");
		}

		@Override
		public JComponent create() {
			return new JLabel("part");
		}

		@Override
		public JComponent createLayer() {
			return new JLabel("layer");
		}
	}

	/**
	 * No point in this class declares the name "nowhere".
	 */
	@Extension("nowhere")
	static class StrayFooter implements FooterExtension {
		@Override
		public JComponent createFooter() {
			return new JLabel("footer");
		}
	}

	@Test
	public void extensionsReachTheirPointsAndAnUnboundOneIsLogged() throws Exception {
		final Headers headers = new Headers();
		final Items items = new Items();
		BaseAccordionView menu = new BaseAccordionView(BaseAccordionViewTest.viewContext());
		menu.setLanguage(LanguageConfiguration.SupportedLanguage.en);
		// The builder links the headers and items points to the menu for category PROGRAM.
		new AccordionMenuBuilder<Category>(headers, items, Category.PROGRAM).setNavigationMenu(menu);
		final MainView view = new MainView();
		final MainExtensions extensions = new MainExtensions();
		// load is left empty because only the bindings are needed.
		Builder builder = new StandInHost(Locale.ENGLISH, new JFrame()).start(new ServicesBinder() {
			@Override
			public void bind(Binder binder) {
				binder.bindToExtensionPoint(Menu.class, headers);
				binder.bindToExtensionPoint(Menu.class, items);
				// RunItem is bound before ProgramHeader, yet "Program" is expected before "Run",
				// so the button order does not follow the binding order.
				binder.bindToExtensionPoint(MenuExtension.class, new RunItem());
				binder.bindToExtensionPoint(MenuExtension.class, new ProgramHeader());
				// The view is bound under each interface it implements, so each kind of extension
				// can reach it.
				binder.bindToExtensionPoint(ComponentView.class, view);
				binder.bindToExtensionPoint(LeftOf.class, view);
				binder.bindToExtensionPoint(AddToView.class, view);
				binder.bindToExtensionPoint(AddLayer.class, view);
				binder.bindToExtensionPoint(VerticalPlacement.class, view);
				binder.bindToExtensionPoint(HeaderExtension.class, extensions);
				binder.bindToExtensionPoint(LeftOfExtension.class, extensions);
				binder.bindToExtensionPoint(AddToViewExtension.class, extensions);
				binder.bindToExtensionPoint(LayerExtension.class, extensions);
				binder.bindToExtensionPoint(VerticalPlacementExtension.class, extensions);
				// The footer is bound even though no point has its name.
				binder.bindToExtensionPoint(FooterExtension.class, new StrayFooter());
			}

			@Override
			public void load(Builder builder) {
			}
		});
		// The records are gathered around the load alone.
		LogRecords log = new LogRecords();
		ContributeExtensionPoints.loadExtensions(builder);
		log.close();

		List<String> menuButtons = new ArrayList<String>();
		for (Component each : SwingUtil.getAllComponents(menu, JToggleButton.class)) {
			menuButtons.add(((JToggleButton) each).getText());
		}
		// The header's button comes before the item's button.
		assertEquals(Arrays.asList("Program", "Run"), menuButtons);
		BorderLayout parts = (BorderLayout) view.getLayout();
		assertEquals("header", ((JLabel) parts.getLayoutComponent(BorderLayout.NORTH)).getText());
		// SOUTH stays empty because the footer went nowhere.
		assertNull(parts.getLayoutComponent(BorderLayout.SOUTH));
		assertEquals(4, view.received.size());
		assertEquals("layer", ((JLabel) view.received.get(2)).getText());
		// The unbound footer must be logged with an UnboundExtensionException as the thrown value.
		assertTrue(log.records.stream().anyMatch(each -> each.getThrown() instanceof UnboundExtensionException));
	}
}
