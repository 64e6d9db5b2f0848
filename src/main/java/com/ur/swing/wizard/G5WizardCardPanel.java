/*
 * Builds a wizard screen with a steps column on the left and, on the right, a header label, a
 * card-layout content area and a button bar. Previous and Next move to the neighbouring page in
 * pageList via setCurrentPage, while Finish and Cancel pass their events to finishActionPerformed
 * and cancelActionPerformed. The four buttons are stored both in their fields and in
 * buttonNameMap, keyed by the AbstractWizardPage button-name constants. Steps are drawn with
 * createStepBorder, which swaps only the outline colour for the current step.
 */
package com.ur.swing.wizard;

import com.ur.swing.g5.CardBorder;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.resources.ImageResource;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class G5WizardCardPanel extends AbstractWizardCardPanel
{

    // wizard panel ( left side with the list of pages with step numbers ) width
    private static final int WIZARD_STEPS_WIDTH = 310;

    public G5WizardCardPanel( String title )
    {
        super( title );
    }

    @Override
    public void initComponents()
    {
        setLayout( new BorderLayout() );
        // Each button gets its name before the map entry is added, because getName() supplies the
        // key that code outside this class uses to find the button.
        finishButton = new JButton( textResource.finish() );
        finishButton.setName( AbstractWizardPage.BUTTON_FINISH );
        finishButton.setIcon( ImageResource.gtkOk() );
        finishButton.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                finishActionPerformed( e );
            }
        } );
        buttonNameMap.put( finishButton.getName(), finishButton );

        prevButton = new JButton( textResource.previous() );
        prevButton.setName( AbstractWizardPage.BUTTON_PREV );
        prevButton.setIcon( ImageResource.gtkGoBackLtr() );
        prevButton.setMargin( new Insets( 10, 35, 10, 35 ) );
        prevButton.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                // On the first page the click does nothing, so the index below never goes under
                // zero.
                if ( currentPage != pageList.get( 0 ) )
                {
                    // Steps back by position: if currentPage is at index 3, index 2 becomes
                    // current.
                    setCurrentPage( pageList.get( pageList.indexOf( currentPage ) - 1 ) );
                }
            }
        } );
        buttonNameMap.put( prevButton.getName(), prevButton );

        nextButton = new JButton( textResource.next() );
        nextButton.setIcon( ImageResource.gtkGoBackRtl() );
        // With the text on the left, the icon sits to the right of the label.
        nextButton.setHorizontalTextPosition( SwingConstants.LEFT );
        nextButton.setName( AbstractWizardPage.BUTTON_NEXT );
        nextButton.setMargin( new Insets( 10, 35, 10, 35 ) );
        nextButton.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                // On the last page the click does nothing, so the index below never passes the end
                // of pageList.
                if ( currentPage != pageList.get( pageList.size() - 1 ) )
                {
                    setCurrentPage( pageList.get( pageList.indexOf( currentPage ) + 1 ) );
                }
            }
        } );
        buttonNameMap.put( nextButton.getName(), nextButton );

        cancelButton = new JButton( textResource.cancel() );
        cancelButton.setName( AbstractWizardPage.BUTTON_CANCEL );
        cancelButton.setMargin( new Insets( 10, 35, 10, 35 ) );
        cancelButton.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                cancelActionPerformed( e );
            }
        } );
        buttonNameMap.put( cancelButton.getName(), cancelButton );

        // A row count of -1 with one column makes GridLayout add rows as steps are added, stacking
        // them vertically.
        stepsPanel = new JPanel( new GridLayout( -1, 1, 30, 50 ) );
        // CardLayout shows one page panel at a time in the content area.
        contentPanel = new JPanel( new CardLayout() );

        JPanel buttonWestPanel = new JPanel( new GridLayout( 1, 2, 20, 40 ) );
        buttonWestPanel.add( prevButton );
        buttonWestPanel.add( nextButton );

        JPanel buttonEastPanel = new JPanel( new GridLayout( 1, 2, 20, 40 ) );
        buttonEastPanel.add( finishButton );
        buttonEastPanel.add( cancelButton );

        buttonPanel = new JPanel( new BorderLayout() );
        // A 5-pixel top matte line in the between-card colour separates the buttons from the
        // content, and 10 pixels of padding surround them.
        buttonPanel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createMatteBorder( 5, 0, 0, 0, G5LookAndFeel.BETWEEN_CARD_COLOR ), BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) ) );
        buttonPanel.add( buttonWestPanel, BorderLayout.WEST );
        buttonPanel.add( buttonEastPanel, BorderLayout.EAST );

        headerLabel = new JLabel();
        headerLabel.setHorizontalAlignment( SwingConstants.CENTER );

        JPanel contentAndButtonPanel = new JPanel( new BorderLayout() );
        contentAndButtonPanel.setBorder( BorderFactory.createMatteBorder( 5, 0, 5, 5, G5LookAndFeel.BETWEEN_CARD_COLOR ) );
        contentAndButtonPanel.add( headerLabel, BorderLayout.NORTH );
        contentAndButtonPanel.add( contentPanel, BorderLayout.CENTER );
        contentAndButtonPanel.add( buttonPanel, BorderLayout.SOUTH );

        JPanel stepsOuterPanel = new JPanel( new BorderLayout() );
        // The nesting runs outer gap line, then the titled CardBorder, then 30-pixel side padding
        // around the step list.
        stepsOuterPanel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createMatteBorder( 5, 5, 5, 5, G5LookAndFeel.BETWEEN_CARD_COLOR ), BorderFactory.createCompoundBorder( new CardBorder( title ), BorderFactory.createEmptyBorder( 10, 30, 10, 30 ) ) ) );
        // Placing the steps in NORTH keeps them at their preferred height at the top instead of
        // stretching over the full column.
        stepsOuterPanel.add( stepsPanel, BorderLayout.NORTH );
        // Only the width of this size is used, because BorderLayout stretches the WEST component
        // to the container's height.
        stepsOuterPanel.setPreferredSize( new Dimension( WIZARD_STEPS_WIDTH, stepsOuterPanel.getPreferredSize().height ) );

        add( stepsOuterPanel, BorderLayout.WEST );
        add( contentAndButtonPanel, BorderLayout.CENTER );
    }

    @Override
    public Border createStepBorder( boolean isCurrent )
    {
        // Both states draw a 2-pixel line, so a step keeps the same size when it becomes current.
        // Only the colour changes, from white to the look-and-feel blue.
        return BorderFactory.createCompoundBorder( BorderFactory.createLineBorder( isCurrent ? G5LookAndFeel.UNIVERSAL_ROBOTS_BLUE : Color.WHITE, 2 ), BorderFactory.createEmptyBorder( 10, 0, 10, 0 ) );
    }
}
