/*
 * Wraps a content component in a dialog with OK and Cancel handling, and remembers each titled
 * dialog's location and size in a static table that is saved to a file. The constructor finds the
 * owning frame, loads the table the first time it is needed, lays out the content and a button
 * strip, then sizes and places the window before wiring buttons and the Enter and Escape keys.
 * When the owner is a GossipFrame, agents are stopped while the dialog exists and restarted once
 * the window has closed. The static showDialog methods build the dialog, make it visible on the
 * event thread and return the JDialog.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.gossip.homeplatform.HomeInfo;
import com.miralia.gossip.homeplatform.gui2.GossipFrame;
import com.miralia.util.CenterComponent;
import com.miralia.util.Log;
import com.miralia.util.LogTopic;
import com.miralia.util.MiraliaResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicButtonUI;

public class DialogView {

    static LogTopic debug = Log.topic("DialogView");
    /**
     * Shared by all dialogs: a title maps to a Point and title + " - Size" maps to a Dimension. It
     * is filled from the file the first time a dialog is constructed.
     */
    static Hashtable windowPosition;

    JDialog dialog;
    private JButton okButton;
    private JButton cancelButton;
    DataViewPanel dataView;
    Frame parentFrame;
    
    private Container buttonPane;

    protected ButtonListener bListener;

    /**
     * Buttons get no listener here; addListeners attaches one later by action command. Cancel is
     * added first so that OK sits rightmost in the right-aligned flow.
     */
    protected Container getButtonPane(final JDialog parent, Component owner) {
        JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT,10,10));
        okButton = DialogView.getButton("ok", null);
        cancelButton = DialogView.getButton("cancel", null);

        buttonPane.add(cancelButton);
        buttonPane.add(okButton);
        return buttonPane;
    }
    
    JDialog getDialogWindow(){
    	return dialog;
    }

    /**
     * Adds listeners to the buttons.
     */
    protected void addListeners() {
        bListener = new ButtonListener();

        // The pane may be the content's own container, so only buttons whose command is ok or
        // cancel (any case) get bListener; other buttons keep whatever handling they already have.
        Component[] comps = buttonPane.getComponents();
        for (int i = 0; i < comps.length; i++) {
        	if (comps[i] instanceof AbstractButton) {
	            AbstractButton b = (AbstractButton) comps[i];
	            String cmd = b.getActionCommand(); 
	            if (cmd.equalsIgnoreCase("ok") || cmd.equalsIgnoreCase("cancel"))
	            	b.addActionListener(bListener);
	        }
        }


        // windowClosed fires after dispose, whether the close comes from a button, a key or the
        // window's close box (DISPOSE_ON_CLOSE). Location and size are stored, and onDispose runs
        // once, before agents restart.
        if (parentFrame instanceof GossipFrame) {
            debug.println("agents stopped");
            ((GossipFrame) parentFrame).stopAgents();
            dialog.addWindowListener(new WindowAdapter(){
                public void windowClosed(WindowEvent event){
                    if (dataView != null) {
                        windowPosition.put(dataView.getTitle(),dialog.getLocation());
                        windowPosition.put(dataView.getTitle() + " - Size",dialog.getSize());
                        try {
                            HomeInfo.saveObject("windowPosition.dat",windowPosition);
                        }catch(IOException e){
                            debug.println("can't save position to file " + e.getMessage());
                        }
                        
                        dataView.onDispose();
                    }
                    ((GossipFrame)parentFrame).startAgents();
                }
            });
        }
    }
    
    protected void setVisible(boolean visible){
    	dialog.setVisible(visible);       	
    }

    protected DialogView(Component owner, Component content, Color bgcolor,
            boolean resizable, boolean modal) {

        try {
            // Content that is not a DataViewPanel leaves dataView null, which means no title, no
            // remembered position and the default buttons.
            dataView = (DataViewPanel) content;
        } catch (ClassCastException e) {
            dataView = null;
        }

        if (owner instanceof Frame) {
            parentFrame = (Frame) owner;
        } else {
            // Walks up the component tree to the nearest enclosing Frame.
            parentFrame = (Frame)
            SwingUtilities.getAncestorOfClass(
            Frame.class, owner);
        }


        // Falls back to a new, never-shown Frame so that the JDialog always has an owner.
        if (parentFrame == null)
            parentFrame = new Frame();

        // The table is read once per run; if reading fails with IOException, it starts empty and
        // is created on the next save.
        if(windowPosition == null){
            try {
                windowPosition = (Hashtable)HomeInfo.loadObject("windowPosition.dat");
            } catch(IOException e){
                windowPosition = new Hashtable();
            }
        }

        // The dialog's minimum size follows the content's own minimum.
        dialog = new JDialog(parentFrame, modal) {

            public Dimension getMinimumSize() {
                return content.getMinimumSize();
            }
        };

        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.setResizable(resizable);

        dialog.getContentPane().add(content, BorderLayout.CENTER);

        // A button container supplied by the content takes precedence over the default OK/Cancel
        // pane.
        if (dataView!=null && dataView.getButtonContainer()!=null)
            buttonPane = dataView.getButtonContainer();
        else
            buttonPane = getButtonPane(dialog, content);

        // A pane with zero preferred height is left out, so content can suppress the button strip
        // by supplying an empty container.
        if (buttonPane.getPreferredSize().height!=0)
            dialog.getContentPane().add(buttonPane, BorderLayout.SOUTH);


        if (bgcolor != null) {
            dialog.setBackground(bgcolor);
            content.setBackground(bgcolor);
            buttonPane.setBackground(bgcolor);
        }

        // Pads the preferred size, for example 300x200 becomes 310x225.
        Dimension frameDimension = new Dimension();
        frameDimension.height = dialog.getPreferredSize().height+25;
        frameDimension.width = dialog.getPreferredSize().width+10;
        dialog.setSize(frameDimension);

        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Centers the dialog unless a location was saved under this title.
        if (dataView == null || windowPosition.get(dataView.getTitle()) == null){
            CenterComponent.centerOnScreen(dialog);
        }else{
            dialog.setLocation((Point)windowPosition.get(dataView.getTitle()));
        }
        // A saved size overrides the padded size, except for a MessagePanel, which always keeps
        // its computed size.
        if(dataView != null && windowPosition.get(dataView.getTitle() + " - Size")!=null && !(dataView instanceof MessagePanel))
            dialog.setSize((Dimension)windowPosition.get(dataView.getTitle() + " - Size"));
        if (dataView != null)
            dialog.setTitle(dataView.getTitle());

        addListeners();

        // Enter and Escape send the ok and cancel commands to the same listener, so they work even
        // when the pane has no such buttons.
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke stroke2 = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        dialog.getRootPane().registerKeyboardAction(bListener, "ok", stroke,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        dialog.getRootPane().registerKeyboardAction(bListener, "cancel", stroke2,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Listens to the button sensors.
     */
    class ButtonListener implements ActionListener {

        /**
         * On ok, only the location is saved, and applyChanges runs before anything is disposed. If
         * it throws ChangesNotAppliedException, the dispose is skipped and the dialog stays open,
         * with the message printed to stderr.
         */
        public void actionPerformed(ActionEvent e) {
            // Lowercasing matches commands case-insensitively, as addListeners does.
            String cmd = e.getActionCommand().toLowerCase();
            try {
                if (cmd.equals("ok")) {
                    if(dataView!=null){
                        windowPosition.put(dataView.getTitle(),dialog.getLocation());
                        try {
                            HomeInfo.saveObject("windowPosition.dat",windowPosition);
                        }catch(IOException ex){
                            debug.println("can't save position to file " + ex.getMessage());
                        }	
                        dataView.applyChanges();
                    }
                }
                if (cmd.equals("ok") || cmd.equals("cancel")) {

                    // a dialog of the main frame runs onDispose when it is closed
                    if (dataView != null && !(parentFrame instanceof GossipFrame))
                        dataView.onDispose();
                    dialog.dispose();
                }
            } catch (ChangesNotAppliedException ex) {
                System.err.println(ex.getMessage());
            }

        }
    }

    public static JDialog showDialog(Component owner, Component content,
            Color bgcolor, boolean resizable, boolean modal) {            
		
        final
        DialogView dialogWindow = new DialogView(owner, content, toPastel(bgcolor),
                resizable, modal);

		// On the event thread, a modal setVisible blocks until the dialog closes. Elsewhere,
		// invokeAndWait blocks the calling thread for the same span. Failures are only printed,
		// and the JDialog is returned either way.
		if (SwingUtilities.isEventDispatchThread()) 
			dialogWindow.setVisible(true);
		else
			try{SwingUtilities.invokeAndWait(new Runnable(){ public void run(){
				dialogWindow.setVisible(true);
			}});}catch(InvocationTargetException e){
				System.err.println("An exception occured when displaying a modal dialog using DialogView (gui2)");
				System.err.println(e);
			}catch(InterruptedException e){
				System.err.println("Modal dialog killed (gui2.DialogView).");
				System.err.println(e);
			}
        
        return dialogWindow.getDialogWindow();
    }

    /**
     * Without a color, the background is left unchanged.
     */
    public static JDialog showDialog(Component owner, Component content, boolean resizable,boolean modal) {
        return showDialog(owner,content,null,resizable,modal);
    }

    /**
     * Always modal.
     */
    public static JDialog showDialog(Component owner, Component content, Color bgcolor, boolean resizable) {
        return showDialog(owner, content, toPastel(bgcolor), resizable, true);
    }

    public static JDialog showDialog(Component owner, Component content, Color bgcolor) {
        return showDialog(owner, content, toPastel(bgcolor), false, true);
    }

    /**
     * Modal, with no background color.
     */
    public static JDialog showDialog(Component owner, Component content, boolean resizable) {
        return showDialog(owner, content, null, resizable, true);
    }

    /**
     * Keeps the hue but fixes saturation at 0.25 and brightness at 1. For example, pure red
     * (255,0,0) becomes about (255,191,191).
     */
    private static Color toPastel(Color color) {
		if (color==null) return null;
		
        float[] hsb = Color.RGBtoHSB(color.getRed(),
                color.getGreen(),
                color.getBlue(), null);
        hsb[1] = 0.25f;
        hsb[2] = 1.0f;
        return Color.getHSBColor(hsb[0], hsb[1], hsb[2]);
    }


     /**
      * Same as the two-argument version, plus a tooltip.
      */
     public static JButton getButton(final String command,
            ActionListener listener, final String tip) {
        JButton b = getButton(command, listener);
        b.setToolTipText(tip);
        return b;
    }

    public static JButton getButton(final String command,
            ActionListener listener) {

    	
        // Four images are loaded by naming convention: command + N (normal), H (rollover), P
        // (pressed) and D (disabled).
        ImageIcon icon = MiraliaResource.getImageIcon("/data/buttons/" + command + "N.gif");
        ImageIcon icon_highlited = MiraliaResource.getImageIcon("/data/buttons/" + command + "H.gif");
        ImageIcon icon_pressed = MiraliaResource.getImageIcon("/data/buttons/" + command + "P.gif");
        ImageIcon icon_disabled = MiraliaResource.getImageIcon("/data/buttons/" + command + "D.gif");
        // tracks whether the mouse is over the button, so the rollover state survives enabling/disabling
        final boolean[] isIn =new boolean[1];
		// Setting enabled can reset the model's rollover flag, so it is restored from whether the
		// mouse is actually over the button.
		JButton b = new JButton(icon){
		    	public void setEnabled(boolean isEnabled) {
		    		super.setEnabled(isEnabled);
		    		this.getModel().setRollover(isIn[0]);
		    	}
		};
        

        b.addMouseListener(new MouseAdapter(){
	        	public void mouseEntered(MouseEvent evt) {
	        		isIn[0] = true;
	        	}
	        	public void mouseExited(MouseEvent evt) {
	        		isIn[0] = false;
	        	}
        	}
        );
        // The command is also the button's name; addListeners and ButtonListener rely on "ok" and
        // "cancel".
        b.setActionCommand(command);
        if (listener != null)
            b.addActionListener(listener);
        b.setRolloverIcon(icon_highlited);
        b.setPressedIcon(icon_pressed);
        b.setDisabledIcon(icon_disabled);
        // With no border, the basic UI and no opacity, the button paints only its images, sized to
        // the normal icon.
        b.setBorderPainted(false);
        b.setFocusPainted(true);
        b.setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
        b.setUI(new BasicButtonUI());
        b.setOpaque(false);
        return b;
    }
}
