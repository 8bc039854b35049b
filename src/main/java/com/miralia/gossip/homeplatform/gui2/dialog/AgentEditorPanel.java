/*
 * Builds a fixed-layout form for editing a GossipMediator's name and away time, and writes the
 * edits back in applyChanges. The constructor copies GossipMediator.TIME_STRINGS into the combo
 * box choices, leaving out the first entry while HIDE_ONE_MINUTE is true. As a result, combo
 * indexes are mediator time indexes shifted by offsetOfTimeStrings. initComponents loads the
 * current values from the mediator, then layoutComponents places the widgets at absolute
 * positions.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.gossip.homeplatform.gui2.GUI2;
import com.miralia.gossip.homeplatform.gui2.GossipMediator;
import com.miralia.util.MiraliaResource;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *  GUI2 component specific to the GossipMediator edit form.
 */
public class AgentEditorPanel extends JPanel implements DataViewPanel {
    /**
     * When true, the first entry of GossipMediator.TIME_STRINGS is left out of the combo box.
     */
    private static final boolean HIDE_ONE_MINUTE = true;
    private final static String ICON_BASE= "/data/icon";
    private final static String ICON_EXTENSION = ".gif";
    private final static String ICON_AWAY= "/data/iconAway.gif";
    private static final Rectangle ICON_BOUNDS = new Rectangle(17,12,70,70);
    private static final Rectangle NAME_FIELD_BOUNDS = new Rectangle(165,25,218,20);
    private static final Rectangle RETURN_FIELD_BOUNDS = new Rectangle(165,49,218,20);
    private static final int LABEL_HEIGHT = 15;
    private static final Point NAME_UPPER_RIGHT = new Point(160,28);
    private static final Point RETURN_UPPER_RIGHT = new Point(160,52);
    private static final int TEXT_LIMIT = 20;
    private static final Font FONT = new Font("dialog", Font.BOLD, 11);


    private ImageIcon agentIcon;
    private JLabel
        nameLabel = new JLabel("name:") ,
        returnLabel = new JLabel("return:"),
        iconLabel   ;
    JTextField nameField = new JLimitedTextField(30);

    private JComboBox returnList;
    
    
    /**
     * Must stay declared before timeStrings, because field initializers run in order and the array
     * length reads this offset. With offset 1, N time strings give N-1 choices.
     */
    private int offsetOfTimeStrings = (HIDE_ONE_MINUTE)? 1:0;
    private String[] timeStrings = new String[GossipMediator.TIME_STRINGS.length - offsetOfTimeStrings];
    private GossipMediator mediator;

    private void setNameToolTip(){
        // The tool tip depends on whether the name still starts with 'Agent'.
        try{
            // A name shorter than five characters makes substring throw. That is caught below and
            // handled like any name not starting with "Agent".
            if ("Agent".equals(nameField.getText().substring(0,5)))
                nameField.setToolTipText(GUI2.getUIString(
                        "tooltips.agentawaypanel.namefieldlabel1"));
            else
                nameField.setToolTipText(GUI2.getUIString(
                        "tooltips.agentawaypanel.namefieldlabel2"));
        } catch(IndexOutOfBoundsException e){
            nameField.setToolTipText(GUI2.getUIString(
                    "tooltips.agentawaypanel.namefieldlabel2"));
        }
    }

    private void initComponents(){
        this.setFont(FONT);


        nameField.setFont(FONT);
        // setText fires no key events, so a longer stored name is shown in full; the cap applies
        // only to typing.
        nameField.setText(mediator.getName());
        setNameToolTip();
        nameField.addKeyListener(new KeyAdapter(){
           public void keyTyped(KeyEvent event){
               // Consumes each typed key once the text holds TEXT_LIMIT (20) or more characters,
               // so that key is not inserted.
               if (nameField.getText().length() >= TEXT_LIMIT)
                   event.consume();
           }
        });
        

        nameLabel.setFont(FONT);
        nameLabel.setForeground(Color.black);
        nameLabel.setToolTipText("");

        returnLabel.setFont(FONT);
        returnLabel.setForeground(Color.black);
        returnLabel.setToolTipText("");

        returnList.setEditable(false);
        returnList.setFont(FONT);

        // Turns the mediator's time index into a combo index by subtracting the offset. With
        // offset 1, a stored 3 selects entry 2. A stored 0, the hidden entry, gives -1 and falls
        // back to 0.
        int timeAway =mediator.getTimeAway() - offsetOfTimeStrings;
        returnList.setSelectedIndex( (timeAway >= 0)? timeAway : 0 );

        // One row more than the number of choices, so the open list shows every entry.
        returnList.setMaximumRowCount(timeStrings.length +1);
        returnList.setOpaque(true);
        returnList.setToolTipText(GUI2.getUIString("tooltips.agentawaypanel.returnlist"));

        iconLabel = new JLabel(agentIcon);
    }

    /**
     * Positions the components and adds them to the panel.
     */
    private void layoutComponents(){
        setSize(getPreferredSize());
        iconLabel.setBounds(ICON_BOUNDS);
        nameField.setBounds(NAME_FIELD_BOUNDS);
        returnList.setBounds(RETURN_FIELD_BOUNDS);

        setBoundsOf(nameLabel, NAME_UPPER_RIGHT, LABEL_HEIGHT);
        setBoundsOf(returnLabel, RETURN_UPPER_RIGHT, LABEL_HEIGHT);


        add(iconLabel);
        add(nameLabel);
        add(nameField);
        add(returnLabel);
        add(returnList);

    }

    public Dimension getPreferredSize(){
        return new Dimension(400,90);
    }

    /**
     * Sets the bounds of the given label so the width fits the text and the widget
     * appears correctly.
     */
    private void setBoundsOf(JLabel label, Point upperRight, int height) {
        int stringWidth = label.getFontMetrics(FONT).stringWidth(label.getText());
        int xPos = upperRight.x - stringWidth;
        label.setBounds(new Rectangle(xPos, upperRight.y, stringWidth, height));
    }

    public void applyChanges(){
        mediator.setName(nameField.getText());
        setNameToolTip();
        // Reverses the shift made in initComponents: combo index 2 plus offset 1 stores 3, so the
        // hidden entry is never written.
        int timeInt = returnList.getSelectedIndex() + offsetOfTimeStrings;
        mediator.setTimeAway(timeInt);
    }

    public String getTitle(){
        return new StringBuffer().append(mediator.getName()).append(" Settings").toString();
    }

    // Implementation of DataViewPanel interface
    public void onDispose(){
    }

    public Container getButtonContainer(){
        // Returns null because this form supplies no buttons of its own.
        return null;
    }

    public AgentEditorPanel(GossipMediator mediator){
        super(null);
        System.arraycopy(
                GossipMediator.TIME_STRINGS,        // Source Array
                offsetOfTimeStrings,                // Source offset
                timeStrings,                        // Destination Array
                0,                                  // Dest offset
                timeStrings.length);                // Elements to copy
        returnList = new JComboBox(timeStrings);

        // An away mediator keeps the away icon. Otherwise the path is ICON_BASE, then the
        // mediator's index, then ICON_EXTENSION, so index 2 gives "/data/icon2.gif".
        // initComponents reads the mediator, so it must be non-null.
        String iconName = ICON_AWAY;
        if (mediator != null)
            if (!mediator.isAway())
                iconName = new StringBuffer( ICON_BASE ).append( mediator.getIndex())
                    .append(ICON_EXTENSION).toString();

        this.mediator = mediator;
        agentIcon = MiraliaResource.getImageIcon(iconName);

        initComponents();
        layoutComponents();
    }

    /**
     * Builds only the choices and the away icon. It neither creates nor adds the components, and
     * mediator stays null.
     */
    public AgentEditorPanel(){
        super(null);
        System.arraycopy(GossipMediator.TIME_STRINGS, offsetOfTimeStrings, timeStrings, 0, timeStrings.length);
        returnList = new JComboBox(timeStrings);
        agentIcon = MiraliaResource.getImageIcon(ICON_AWAY);
    }

}
