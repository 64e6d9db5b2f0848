/*
 * Starts the services binder in a StandInHost and takes the ViewContext from the injector it
 * returns. The test then exercises the font factory, a text resource, the dialog and help helpers,
 * and the widget, toolbar and form builders. The skin's look and feel is installed before the host
 * starts.
 */
package com.ur.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.injection.StandInHost;
import com.ur.swing.g5.G5Skin;
import com.ur.swing.i18n.TextResource;
import com.ur.swing.internal.ServicesBinderImpl;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;

public class SwingViewContextTest {

	@Test
	public void viewContextFromTheInjectorGivesWorkingBuildersAndFactories() throws Exception {
		G5Skin skin = new G5Skin(new FontFactory());
		UIManager.setLookAndFeel(skin.getLookAndFeel());
		// The binder receives the same skin whose look and feel was installed just above.
		ViewContext context = new StandInHost(Locale.ENGLISH, new JFrame()).start(new ServicesBinderImpl(skin))
				.get(ViewContext.class);

		// The default font size is 16.
		assertEquals(16, context.getFontFactory().getDefaultFont().getSize());
		// Translations come from the English locale given to the host.
		assertEquals("This field cannot be blank", context.getTextResource(TextResource.class).fieldCannotBeBlank());
		assertNotNull(context.getDialogCreator());
		assertNotNull(context.getHelpIdAssigner());

		AbstractButton exit = context.createWidgetFactory().createButton(new AbstractAction("Exit") {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});
		JPanel toolbar = new JPanel();
		// toLeft ends the chain; only after it is the button asserted as the toolbar's first
		// child.
		context.createToolBarBuilder(toolbar).add(exit).toLeft();
		assertSame(exit, toolbar.getComponent(0));
		assertEquals("Exit", exit.getText());

		JTextField field = new JTextField();
		JPanel form = context.createFormBuilder().label("Name").component(field).getPanel();
		assertSame(form, field.getParent());
		// One label plus the field gives two children in the form.
		assertEquals(2, form.getComponentCount());
	}
}
