/*
 * Builds a fixed-layout, read-only panel showing an away icon, an agent's name and a relative
 * description of its return time. The constructor stores the name and date. Then initComponents
 * builds the labels and turns the date into text, and layoutComponents places them at absolute
 * coordinates. That order matters because layout uses the labels that init creates. Through the
 * DataViewPanel methods it gives a title and an OK button row, and has nothing to apply or
 * dispose.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.gossip.homeplatform.gui2.GUI2;
import com.miralia.util.MiraliaResource;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  Panel that displays the name of an away agent and when it is expected to return.
 */
public class AgentAwayPanel extends JPanel implements DataViewPanel{
    private final static String ICON_BASE= "/data/icon";
    private final static String ICON_EXTENSION = ".gif";
    private final static String ICON_AWAY= "/data/iconAway.gif";
    private static final Rectangle ICON_BOUNDS = new Rectangle(17,12,70,70);
    private static final Rectangle NAME_FIELD_BOUNDS = new Rectangle(165,25,218,20);
    private static final Rectangle RETURN_FIELD_BOUNDS = new Rectangle(165,49,218,20);
    private static final int LABEL_HEIGHT = 15;
    private static final Point NAME_UPPER_RIGHT = new Point(160,28);
    private static final Point RETURN_UPPER_RIGHT = new Point(160,52);
    private static final Font FONT = new Font("dialog", Font.BOLD, 11);

    private ImageIcon agentIcon;
    /**
     * The caption labels get fixed text here. The icon and value labels are built in
     * initComponents, after the constructor has stored the data they show.
     */
    private JLabel
        nameLabel = new JLabel("name:") ,
        returnLabel = new JLabel("return:"),
        iconLabel   ,
        namefieldLabel,
        returnfieldLabel;
    private String agentName;
    private Date returnDate;

    /**
     * Creates the components and sets their attributes.
     */
    private void initComponents(){
        this.setFont(FONT);

        namefieldLabel = new JLabel(agentName);
        namefieldLabel.setFont(FONT);
        namefieldLabel.setForeground(Color.black);
        namefieldLabel.setToolTipText(GUI2.getUIString("tooltips.agentawaypanel.namefieldlabel"));

        nameLabel.setFont(FONT);
        nameLabel.setForeground(Color.black);
        nameLabel.setToolTipText("");

        returnLabel.setFont(FONT);
        returnLabel.setForeground(Color.black);
        returnLabel.setToolTipText("");

        returnfieldLabel = new JLabel();
        returnfieldLabel.setFont(FONT);
        returnfieldLabel.setForeground(Color.black);
        returnfieldLabel.setToolTipText(GUI2.getUIString(
                "tooltips.agentawaypanel.returnfieldlabel"));

        String returnFieldStringLabel;

        Date today= new Date();
        Date returnDateNoTime = new Date();
        GregorianCalendar todayCalendar     = new GregorianCalendar();
        GregorianCalendar todayHoursCalendar = new GregorianCalendar();
        GregorianCalendar returnDateCalendar = new GregorianCalendar();

        todayHoursCalendar.setTime(today);
        // returnDate must be non-null here. This calendar copy is read only for the weekday used
        // in the "last" and "next" wording.
        returnDateCalendar.setTime(returnDate);

        // Last second of the current day.
        todayCalendar.set(
                todayHoursCalendar.get ( Calendar.YEAR ),
                todayHoursCalendar.get ( Calendar.MONTH ),
                todayHoursCalendar.get ( Calendar.DAY_OF_MONTH ),
                23,59,59);



        Date todayNoTime = todayCalendar.getTime();

        // Counts whole hours from the end of today to the return time, rounded down. Any time
        // earlier today falls in [-24,0) and any time tomorrow in [0,24). Example: noon today
        // gives floor(-12.0) = -12, noon tomorrow gives 12, and noon yesterday gives -36.
        int    differenceHours = (int) Math.floor((returnDate.getTime() - todayNoTime.getTime()) / (3600*1000.0)) ;
        
        returnFieldStringLabel = new String();
        
        // Buckets the hour count. Below -192 (more than eight days back) or from 144 up (six days
        // past tonight), the full date is shown. In between it shows "last" or "next" plus the
        // weekday, or yesterday, today or tomorrow. Example: -84 hours gives "last " plus that
        // weekday.
        if (differenceHours < -192)
            returnFieldStringLabel = DateFormat.getDateInstance(DateFormat.FULL).format(returnDate);
        else if (differenceHours < -48)
            returnFieldStringLabel = new StringBuffer("last " ).append(
                    getDayfromCalendar(returnDateCalendar )).toString();
        else if (differenceHours < -24)
            returnFieldStringLabel = "yesterday";
        else if (differenceHours < 0)
            returnFieldStringLabel = "today";
        else if (differenceHours < 24)
            returnFieldStringLabel = "tomorrow";
        else if (differenceHours < 144)
            returnFieldStringLabel = new StringBuffer( "next ").append(
                    getDayfromCalendar(returnDateCalendar)).toString();
        else
            returnFieldStringLabel = DateFormat.getDateInstance(DateFormat.FULL).format(returnDate);

        // Appends the time of day, keeping only the text before the first space of the locale's
        // full time format. If that text has no space, indexOf returns -1 and substring throws.
        returnFieldStringLabel = new StringBuffer()
        .append(returnFieldStringLabel)
            .append(" ")
            .append(DateFormat.getTimeInstance(DateFormat.FULL).format(returnDate).substring(0,
                DateFormat.getTimeInstance(DateFormat.FULL).format(returnDate).indexOf(" "))
                   ).toString();


        returnfieldLabel.setText( returnFieldStringLabel  );

        iconLabel = new JLabel(agentIcon);
    }
    
    /**
     * Maps Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday, to a lowercase English name,
     * with "unknown" for any other value.
     */
    public String getDayfromCalendar(Calendar cal){
        int dayInt = cal.get(Calendar.DAY_OF_WEEK);
        String day;
        
        switch ( dayInt ){
            case 1: day= "sunday";break;
            case 2: day =  "monday"; break;
            case 3: day =  "tuesday";break;
            case 4: day =  "wednesday";break;
            case 5: day =  "thursday";break;
            case 6: day =  "friday";break;
            case 7: day =  "saturday";break;
            default: day = "unknown";
        }
        
        return day;
    }

    /**
     * Positions the components and adds them to the panel.
     */
    private void layoutComponents(){
        // The panel has no layout manager, so its own size and every child's bounds must be set
        // here or nothing is shown.
        setSize(getPreferredSize());
        iconLabel.setBounds(ICON_BOUNDS);
        namefieldLabel.setBounds(NAME_FIELD_BOUNDS);
        returnfieldLabel.setBounds(RETURN_FIELD_BOUNDS);

        setBoundsOf(nameLabel, NAME_UPPER_RIGHT, LABEL_HEIGHT);
        setBoundsOf(returnLabel, RETURN_UPPER_RIGHT, LABEL_HEIGHT);


        add(iconLabel);
        add(nameLabel);
        add(namefieldLabel);
        add(returnLabel);
        add(returnfieldLabel);

    }

    public Dimension getPreferredSize(){
        return new Dimension(400,90);
    }

    /**
     * Sets the bounds of the given label so the width fits the text and the widget
     * appears correctly.
     */
    private void setBoundsOf(JLabel label, Point upperRight, int height) {
        // Right-aligns the label so its text ends at upperRight.x. Example: text 30 pixels wide
        // with x 160 spans from 130 to 160.
        int stringWidth = label.getFontMetrics(FONT).stringWidth(label.getText());
        int xPos = upperRight.x - stringWidth;
        label.setBounds(new Rectangle(xPos, upperRight.y, stringWidth, height));
    }

    public String getTitle(){
        return new StringBuffer().append(agentName).append(" Settings").toString();
    }
    
    public void applyChanges(){
    }

    // Implementation of DataViewPanel interface
    public void onDispose(){
    }

    /**
     * Returns a right-aligned row holding a single ok button, with 10-pixel gaps.
     */
    public Container getButtonContainer(){
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,10,10));
        buttonPanel.add(DialogView.getButton("ok",null));
        return buttonPanel;
    }
    
    public AgentAwayPanel(String agentName, Date returnDate){
        // A null layout manager lets layoutComponents place children by absolute bounds.
        super(null);
        agentIcon = MiraliaResource.getImageIcon(ICON_AWAY);

        // Both fields must be set before initComponents, which reads them to fill the labels.
        this.agentName = agentName;
        this.returnDate = returnDate;

        initComponents();
        layoutComponents();
    }
}
