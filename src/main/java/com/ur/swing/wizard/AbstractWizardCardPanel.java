package com.ur.swing.wizard;

import com.ur.swing.CardPanel;
import com.ur.swing.internal.i18n.Translations;
import com.ur.swing.internal.i18n.impl.TranslationsImpl;
import com.ur.util.swing.HTML;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Wizard shell with a steps list, a CardLayout content area and navigation buttons; subclasses
 * build these in initComponents.
 */
public abstract class AbstractWizardCardPanel extends CardPanel 
implements ButtonListener {
    
    /**
     * English default until setTextResource injects another translation.
     */
    static Translations textResource = new TranslationsImpl(Locale.ENGLISH);
    
    protected JButton prevButton;
    protected JButton nextButton;
    protected JButton finishButton;
    protected JButton cancelButton;
    
    protected JComponent stepsPanel;
    protected JComponent contentPanel;
    protected JComponent buttonPanel;
    
    protected JLabel headerLabel;
    
    /**
     * One step label per page, keyed by page; every navigated page must have an entry or the
     * border updates throw.
     */
    private Map<AbstractWizardPage, JLabel> stepButtonMap 
            = new HashMap<AbstractWizardPage, JLabel>();
    
    protected List<AbstractWizardPage> pageList = new ArrayList<AbstractWizardPage>();
    /**
     * Maps the names in ButtonEvent to real buttons; an unknown name throws NullPointerException
     * in buttonEventFired.
     */
    protected Map<String, JButton> buttonNameMap = new HashMap<String, JButton>();
    
    protected AbstractWizardPage currentPage = null;
    protected String title;

    public AbstractWizardCardPanel(String title) {
        this.title = title;
        // Called from the constructor, so subclass fields are not yet initialised when
        // initComponents runs.
        initComponents();
    }
    
    @Inject
    public static void setTextResource(Translations textResource) {
        AbstractWizardCardPanel.textResource = textResource;
    }
    public abstract void initComponents();
    public abstract Border createStepBorder(boolean active);

    public String getTitle() {
        return title;
    }
    
    /**
     * Adds a new page to the page set and starting panel list
     *
     * @param page the wizard page to be added to the page set
     */
    private void addPage(AbstractWizardPage page) {
        pageList.add(page);
        page.addButtonListener(this);

        // starting panel skeleton
        JLabel stepName = new JLabel(HTML.html(page.getTitle()), page.getIcon(), SwingConstants.LEFT);
        stepName.setBorder(createStepBorder(false));
        stepsPanel.add(stepName);
        stepButtonMap.put(page, stepName);

        // finally add the page to the content panel using a CardLayout, named by its index, as a
        // page may rename itself
        contentPanel.add(page, String.valueOf(pageList.indexOf(page)));
    }
    
    public void setPageList(List<AbstractWizardPage> pageList) {
        // An empty list would leave no first page to show.
        if(pageList.isEmpty()) {
            throw new RuntimeException("Need pages!");
        }
        for (AbstractWizardPage page : pageList) {
            addPage(page);
        }
        setCurrentPage(pageList.get(0));
    }

    public List<AbstractWizardPage> getPageList() {
        return pageList;
    }

    private String getFullTitle(String pageTitle) {
        // One-based, e.g. the second of five pages gives " Steps (2/5) - Title" with English text.
        int currentPageIndex = pageList.indexOf(currentPage) + 1;
        int numberOfPages = pageList.size();

        return String.format(" %s (%d/%d) - %s",
                textResource.steps(), currentPageIndex, numberOfPages, pageTitle);
    }

    protected void setCurrentPage(AbstractWizardPage page) {
        // The outgoing page exits and loses its active border before the new page is shown.
        if (currentPage != null) {
            currentPage.exit();
            stepButtonMap.get(currentPage).setBorder(createStepBorder(false));
        }

        currentPage = page;
        headerLabel.setText(HTML.html(HTML.h2(getFullTitle(page.getTitle()))));
        ((CardLayout) contentPanel.getLayout()).show(contentPanel, String.valueOf(pageList.indexOf(page)));
        stepButtonMap.get(page).setBorder(createStepBorder(true));
        
        page.enter(null);
        
        // Prev/next start enabled, the page sets up its buttons, then prev/next are forced off at
        // the ends, so the ends win.
        prevButton.setEnabled(true);
        nextButton.setEnabled(true);
        page.setupWizardButtons();
        disablePrevNextForFirstAndLast();
    }

    public AbstractWizardPage getCurrentPage() {
        return currentPage;
    }

    private void disablePrevNextForFirstAndLast() {
        // Identity compare: the first and last page objects are the ones in pageList.
        if (currentPage == pageList.get(0)) {
            prevButton.setEnabled(false);
        }
        if(currentPage == pageList.get(pageList.size() -1)) {
            nextButton.setEnabled(false);
        }
    }

    protected void refreshStepButton(AbstractWizardPage page) {
        JLabel stepButton = stepButtonMap.get(page);
        stepButton.setText(HTML.html(page.getTitle()));
        stepButton.setIcon(page.getIcon());
    }

    @Override
    public void buttonEventFired(ButtonEvent e) {
        switch (e.getType()) {
            case DISABLE_BUTTON:
                buttonNameMap.get(e.getButtonName()).setEnabled(false);
                break;
            case ENABLE_BUTTON:
                buttonNameMap.get(e.getButtonName()).setEnabled(true);
                break;
            case CHANGE_BUTTON_TEXT:
                if ("STEP".equals(e.getButtonName())) {
                    // Only the step label is refreshed; the source must be the page that fired the
                    // event.
                    refreshStepButton((AbstractWizardPage) e.getSource());
                }
                break;
            default:
                break;
        }
    }

    public AbstractButton getPrevButton() {
        return prevButton;
    }

    public AbstractButton getNextButton() {
        return nextButton;
    }

    public AbstractButton getFinishButton() {
        return finishButton;
    }

    public AbstractButton getCancelButton() {
        return cancelButton;
    }
    
    /**
     * Returns to the first page, then resets every page before refreshing labels so reset titles
     * and icons appear.
     */
    protected void completedActionPerformed(){
        setCurrentPage(getPageList().get(0));
        for (AbstractWizardPage page : getPageList()) {
            page.reset();
        }
        for (AbstractWizardPage page : getPageList()) {
            refreshStepButton(page);
        }
        navigateBack();
    }
    
    protected void finishActionPerformed(ActionEvent e){
        completedActionPerformed();
    }
    
    protected void cancelActionPerformed(ActionEvent e) {
        completedActionPerformed();
    }

    /**
     * Find the first non-null icon in the list and assign a blank icon of the
     * same size to all the pages which don't have icons.
     *
     * @param pages list of pages on which to run this
     */
    protected void addDummyIconsToPages(List<AbstractWizardPage> pages) {
        // Only the first page icon sets the size, e.g. 24x16 gives every iconless page a blank
        // 24x16 icon so labels stay aligned.
        Icon dummyIcon = null;
        for (AbstractWizardPage page : pages) {
            Icon pageIcon = page.getIcon();
            if (pageIcon != null) {
                // found icon... 
                dummyIcon = createDummyIcon(pageIcon.getIconWidth(), pageIcon.getIconHeight());
                break;
            }
        }
        if (dummyIcon == null) {
            // With no icons at all the pages are left unchanged.
            return; // no icons anywhere so don't set dummy icons
        }
        for (AbstractWizardPage page : pages) {
            if (page.getIcon() == null) {
                page.setIcon(dummyIcon);
            }
        }
    }

    /**
     * Create a dumb icon no-op icon (does nothing). Size of icon can be set.
     *
     * @param width in pixels
     * @param height in pixels
     * @return a dummy noop icon.
     */
    protected Icon createDummyIcon(final int width, final int height) {
        return new Icon() {
            /** paints an icon. Does nothing, so icon is not visible (technically). */
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
            }

            /** @return the width of the icon. */
            @Override
            public int getIconWidth() {
                return width;
            }

            /** @return the height of the icon. */
            @Override
            public int getIconHeight() {
                return height;
            }
        };
    }
    
}
