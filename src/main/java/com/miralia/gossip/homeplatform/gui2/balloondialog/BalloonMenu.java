package com.miralia.gossip.homeplatform.gui2.balloondialog;

import java.awt.AWTEvent;
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

/**
 * The speech balloon with which an agent talks to the user: a title (HTML
 * text), optionally followed by clickable menu items or by a text field.
 * <p>
 * The balloon is drawn by a {@link GlassMenu} in the popup layer of the
 * target's root pane, next to the target (following it as it moves) or at a
 * fixed point. Its listener receives an ActionEvent (source: this balloon)
 * with the chosen item text or the typed text, and at the end of every balloon
 * "HIDING_EVENT" once and then "CLOSING_EVENT" once, always on the Swing event
 * thread. A normal hide fades the balloon out before it is removed and
 * "CLOSING_EVENT" is fired; {@link #hideFast()} removes it at once.
 */
public class BalloonMenu {

	/** Height of the tail area above and below the box. */
	private static final int TAIL = 14;
	/** Space between the outline and the contents. */
	private static final int PAD = 8;
	/** Corner diameter of the box. */
	private static final int ARC = 18;
	/** Tick of the move timer, in milliseconds. */
	private static final int TICK_MILLIS = 40;
	/** Duration of the fade-out, in milliseconds. */
	private static final int FADE_MILLIS = 500;

	private static final Color OUTLINE = new Color(50, 50, 70);
	private static final Color ITEM_COLOR = new Color(0, 0, 150);
	private static final Color ITEM_HIGHLIGHT = new Color(215, 228, 255);

	private final JComponent target;
	/** The fixed location in the coordinates of the target's parent, or null to follow the target. */
	private final Point location;
	private int width;
	private ActionListener listener;

	private final GlassMenu glass = new GlassMenu();
	private final HeaderTextElement header = new HeaderTextElement();
	private final List itemLabels = new ArrayList();
	private final List itemTexts = new ArrayList();
	private JTextField textField;

	private final MoveTimer moveTimer = new MoveTimer();
	private Timer expireTimer;
	private AWTEventListener fadeFocusListener;

	/** Set when hiding (fading or fast) has started. */
	private boolean hiding;
	private boolean hidingFired;
	private boolean closingFired;
	/** Set by removeCompletelyFromParent: the balloon is dead and fires nothing more. */
	private boolean removed;

	/**
	 * A balloon that only talks. The title is HTML without the &lt;html&gt; tag;
	 * width &gt; 0 wraps it at that many pixels, 0 gives its natural width.
	 * Without x, y the balloon sits above and to the right of the target and
	 * follows it; with x, y (in the coordinates of the target's parent) it stays
	 * at that point.
	 */
	public BalloonMenu(JComponent target, String title, int width) {
		this(target, null, title, null, null, width);
	}

	public BalloonMenu(JComponent target, int x, int y, String title, int width) {
		this(target, new Point(x, y), title, null, null, width);
	}

	/** A balloon with a text field; Enter fires the typed text as the action command. */
	public BalloonMenu(JComponent target, String title, String textfieldText, int width) {
		this(target, null, title, textfieldText, null, width);
	}

	public BalloonMenu(JComponent target, int x, int y, String title, String textfieldText, int width) {
		this(target, new Point(x, y), title, textfieldText, null, width);
	}

	/**
	 * A balloon with menu items, rows {itemText, followupName}; rows whose text
	 * is null are skipped. A click fires the item text as the action command.
	 */
	public BalloonMenu(JComponent target, String title, String[][] menuItems, int width) {
		this(target, null, title, null, menuItems, width);
	}

	public BalloonMenu(JComponent target, int x, int y, String title, String[][] menuItems, int width) {
		this(target, new Point(x, y), title, null, menuItems, width);
	}

	private BalloonMenu(JComponent target, Point location, String title, String textfieldText,
			String[][] menuItems, int width) {
		this.target = target;
		this.location = location;
		this.width = width;
		header.setTitle(title, width);
		glass.add(header);
		if (menuItems != null) {
			for (int i = 0; i < menuItems.length; i++) {
				if (menuItems[i] != null && menuItems[i].length > 0 && menuItems[i][0] != null)
					addItem(menuItems[i][0]);
			}
		}
		if (textfieldText != null) {
			textField = new JTextField(textfieldText, 12);
			textField.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					choose(textField.getText());
				}
			});
			glass.add(textField);
		}
		relayout();
		// Started before attaching. If the target has no root pane yet, a later tick attaches the
		// balloon.
		moveTimer.start();
		// The constructor may run off the event thread, so attaching is deferred. A balloon hidden
		// before this runs never shows. Registering hides the target's older balloon at once.
		onEventThread(new Runnable() {
			public void run() {
				if (hiding || removed)
					return;
				attach();
				BalloonMenuRegistry.register(target, BalloonMenu.this);
			}
		});
	}

	/** Adds a clickable menu line firing its own text as the action command. */
	private void addItem(final String text) {
		final JLabel label = new JLabel();
		label.setForeground(ITEM_COLOR);
		label.setBackground(ITEM_HIGHLIGHT);
		label.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		label.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				label.setOpaque(true);
				label.repaint();
			}

			public void mouseExited(MouseEvent e) {
				label.setOpaque(false);
				label.repaint();
			}

			public void mouseReleased(MouseEvent e) {
				if (label.contains(e.getPoint()))
					choose(text);
			}
		});
		itemLabels.add(label);
		itemTexts.add(text);
		glass.add(label);
	}

	public void setActionListener(ActionListener l) {
		listener = l;
	}

	/**
	 * Hides the balloon (with fading) after the given number of seconds,
	 * replacing an earlier expiry time; secs &lt;= 0 means never. Does nothing
	 * once hiding has started.
	 */
	public void setExpirationTimeSecs(final int secs) {
		onEventThread(new Runnable() {
			public void run() {
				if (hiding || removed)
					return;
				stopExpiry();
				if (secs > 0) {
					// For example, secs = 5 gives one shot after 5000 ms.
					expireTimer = new Timer(secs * 1000, new ExpireHandler());
					expireTimer.setRepeats(false);
					expireTimer.start();
				}
			}
		});
	}

	/** Removes the balloon at once and stops its timers, without firing any event. */
	public void removeCompletelyFromParent() {
		onEventThread(new Runnable() {
			public void run() {
				// Set before dispose so that pending runnables and move-timer ticks fire nothing
				// more.
				removed = true;
				hiding = true;
				dispose();
			}
		});
	}

	/**
	 * Removes the balloon at once and fires "HIDING_EVENT" and "CLOSING_EVENT"
	 * (those not fired yet).
	 */
	public void hideFast() {
		onEventThread(new Runnable() {
			public void run() {
				if (removed)
					return;
				hiding = true;
				dispose();
				// HIDING_EVENT always comes before CLOSING_EVENT. Whichever one hide() already
				// fired is not fired again.
				fireOnce(true);
				fireOnce(false);
			}
		});
	}

	/**
	 * Makes the balloon fade away when the user presses the mouse anywhere
	 * else in the target's window.
	 */
	public void setFadeFocus() {
		onEventThread(new Runnable() {
			public void run() {
				// Only one listener is ever installed per balloon.
				if (hiding || removed || fadeFocusListener != null)
					return;
				fadeFocusListener = new AWTEventListener() {
					public void eventDispatched(AWTEvent event) {
						// The listener sees presses in every window. isElsewhere keeps only those
						// in the target's window outside the balloon.
						if (event.getID() == MouseEvent.MOUSE_PRESSED && isElsewhere((MouseEvent) event))
							hide();
					}
				};
				Toolkit.getDefaultToolkit().addAWTEventListener(fadeFocusListener, AWTEvent.MOUSE_EVENT_MASK);
			}
		});
	}

	/** Replaces the title (e.g. with the next slide) and lays the balloon out again. */
	public void setNewHeaderText(final String text, final int width) {
		onEventThread(new Runnable() {
			public void run() {
				BalloonMenu.this.width = width;
				header.setTitle(text, width);
				relayout();
			}
		});
	}

	/** Escapes the characters &amp; &lt; &gt; and &quot; so that s shows as plain text in HTML. */
	public static String makeTextHTMLSafe(String s) {
		if (s == null)
			return null;
		// & is replaced first so that the & of the entities added afterwards is not escaped again.
		// For example, a<b becomes a&lt;b.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ***** internals (all on the event thread) *****

	private static void onEventThread(Runnable r) {
		// On the event thread the work runs before this returns; otherwise it runs later.
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeLater(r);
	}

	/** An item was chosen or text entered: fire it, then hide. */
	private void choose(String command) {
		if (hiding || removed)
			return;
		// The listener gets the command before HIDING_EVENT.
		fire(command);
		hide();
	}

	/** Starts the normal hide: fires "HIDING_EVENT"; the move timer fades out and closes. */
	private void hide() {
		if (hiding || removed)
			return;
		hiding = true;
		stopExpiry();
		removeFadeFocus();
		// The balloon stays on screen. Ticks of the move timer lower its alpha by 40/500 = 0.08
		// each, so after 13 ticks (about 520 ms) finishFade removes it.
		fireOnce(true);
	}

	/** Ends the fade: removes the balloon and fires "CLOSING_EVENT". */
	private void finishFade() {
		dispose();
		fireOnce(false);
	}

	private void fireOnce(boolean hidingEvent) {
		if (hidingEvent && !hidingFired) {
			hidingFired = true;
			fire("HIDING_EVENT");
		} else if (!hidingEvent && !closingFired) {
			closingFired = true;
			fire("CLOSING_EVENT");
		}
	}

	private void fire(String command) {
		// A local copy, so a listener replaced during the call does not change which one is
		// called.
		ActionListener l = listener;
		if (l != null)
			l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
	}

	private void stopExpiry() {
		if (expireTimer != null) {
			expireTimer.stop();
			expireTimer = null;
		}
	}

	private void removeFadeFocus() {
		if (fadeFocusListener != null) {
			Toolkit.getDefaultToolkit().removeAWTEventListener(fadeFocusListener);
			fadeFocusListener = null;
		}
	}

	/** Stops all timers and listeners, takes the balloon off the screen and out of the registry. */
	private void dispose() {
		moveTimer.stop();
		stopExpiry();
		removeFadeFocus();
		Container parent = glass.getParent();
		if (parent != null) {
			Rectangle r = glass.getBounds();
			parent.remove(glass);
			// Removing a component does not repaint the spot it covered.
			parent.repaint(r.x, r.y, r.width, r.height);
		}
		// Drops the registry entry only if it still points to this balloon.
		BalloonMenuRegistry.unregister(target, this);
	}

	/** Puts the balloon into the popup layer of the target's root pane, if it has one. */
	private void attach() {
		JRootPane root = target == null ? null : SwingUtilities.getRootPane(target);
		// Never attaches twice, and waits until the target is in a root pane.
		if (root == null || glass.getParent() != null)
			return;
		root.getLayeredPane().add(glass, JLayeredPane.POPUP_LAYER);
		place();
		glass.repaint();
		if (textField != null) {
			// The initial text is selected so that typing replaces it.
			textField.selectAll();
			textField.requestFocusInWindow();
		}
	}

	/** Whether a mouse press happened in the target's window but outside the balloon. */
	private boolean isElsewhere(MouseEvent e) {
		Component c = e.getComponent();
		if (c == null || hiding || target == null)
			return false;
		Window w = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
		if (w == null || w != SwingUtilities.getWindowAncestor(target))
			return false;
		// While the balloon is not yet on screen, every press in the window counts as elsewhere.
		if (glass.getParent() == null)
			return true;
		Point p = SwingUtilities.convertPoint(c, e.getPoint(), glass);
		// Uses the balloon shape, so a press in the transparent corners or beside the tail counts
		// as elsewhere.
		return !glass.contains(p.x, p.y);
	}

	/** Sizes the contents in a column and the balloon around them. */
	private void relayout() {
		// Labels are rewrapped because the width may have changed.
		for (int i = 0; i < itemLabels.size(); i++)
			setHtml((JLabel) itemLabels.get(i), (String) itemTexts.get(i), width);
		Component[] children = glass.getComponents();
		int w = 0;
		for (int i = 0; i < children.length; i++)
			w = Math.max(w, children[i].getPreferredSize().width);
		// Children are stacked in one column of the widest preferred width. For example, a header
		// 100x20 and an item 80x18 sit at y 23 and 47, and the balloon is 118x88.
		int y = TAIL + PAD + 1;
		for (int i = 0; i < children.length; i++) {
			int h = children[i].getPreferredSize().height;
			children[i].setBounds(PAD + 1, y, w, h);
			// Leaves 4 px below the header and none between items.
			y += h + (children[i] == header ? 4 : 0);
		}
		glass.setSize(w + 2 * PAD + 2, y + PAD + 1 + TAIL);
		glass.validate();
		place();
		glass.repaint();
	}

	/**
	 * Moves the balloon above and to the right of the target (below it when
	 * there is no room above), or to the fixed location, inside the layered pane,
	 * and points the tail at the target.
	 */
	private void place() {
		Container pane = glass.getParent();
		Container tparent = target == null ? null : target.getParent();
		// Works only while the balloon is in the layered pane of the target's current root pane,
		// which is not the case before attaching or after the target moves to another window.
		if (pane == null || tparent == null || SwingUtilities.getRootPane(target) == null
				|| SwingUtilities.getRootPane(target).getLayeredPane() != pane)
			return;
		Rectangle t = SwingUtilities.convertRectangle(tparent, target.getBounds(), pane);
		int w = glass.getWidth(), h = glass.getHeight();
		int x, y;
		if (location != null) {
			Point p = SwingUtilities.convertPoint(tparent, location, pane);
			x = p.x;
			y = p.y;
		} else {
			// Starts three quarters across the target and overlaps it by 4 px vertically. The
			// balloon goes below the target when it would stick out above the pane.
			x = t.x + t.width * 3 / 4 - ARC;
			y = t.y - h + 4;
			if (y < 0)
				y = t.y + t.height - 4;
		}
		// Clamped into the pane. A balloon larger than the pane is put at 0.
		x = Math.max(0, Math.min(x, pane.getWidth() - w));
		y = Math.max(0, Math.min(y, pane.getHeight() - h));
		if (x != glass.getX() || y != glass.getY())
			glass.setLocation(x, y);
		// The centre of the target, in the balloon's coordinates.
		glass.pointTailAt(new Point(t.x + t.width / 2 - x, t.y + t.height / 2 - y));
	}

	/**
	 * Shows html in the label; width &gt; 0 wraps the text at that many pixels
	 * (the label gets narrower when the text is shorter).
	 */
	private static void setHtml(JLabel label, String html, int width) {
		label.setText("<html>" + (html == null ? "" : html));
		// Resetting first lets the label report its natural size for the new text.
		label.setPreferredSize(null);
		View view = (View) label.getClientProperty(BasicHTML.propertyKey);
		if (width <= 0 || view == null)
			return;
		Insets in = label.getInsets();
		// The label never exceeds the natural text width. For example, width 200 with a 350 px
		// line wraps at 200, and a 120 px line keeps 120.
		int w = Math.min(width, (int) Math.ceil(view.getPreferredSpan(View.X_AXIS)));
		// A zero height makes the view lay out its lines for width w, so the Y span then gives the
		// wrapped height.
		view.setSize(w, 0);
		int h = (int) Math.ceil(view.getPreferredSpan(View.Y_AXIS));
		label.setPreferredSize(new Dimension(w + in.left + in.right, h + in.top + in.bottom));
	}

	/**
	 * Keeps the open balloon of each target: a new balloon for a target makes
	 * the older one go away at once.
	 */
	public static final class BalloonMenuRegistry {
		private static final Hashtable balloons = new Hashtable();

		private BalloonMenuRegistry() {
		}

		static void register(JComponent target, BalloonMenu balloon) {
			if (target == null)
				return;
			BalloonMenu old;
			synchronized (BalloonMenuRegistry.class) {
				// The put happens under the lock, but the old balloon is hidden outside it.
				// Because unregister removes only a matching entry, the old balloon's dispose
				// leaves the new entry in place.
				old = (BalloonMenu) balloons.put(target, balloon);
			}
			if (old != null && old != balloon)
				old.hideFast();
		}

		static synchronized void unregister(JComponent target, BalloonMenu balloon) {
			if (target != null && balloons.get(target) == balloon)
				balloons.remove(target);
		}
	}

	/** Listener of the expiry timer: starts the normal hide. */
	public final class ExpireHandler implements ActionListener {
		private ExpireHandler() {
		}

		public void actionPerformed(ActionEvent e) {
			// A late tick from a timer that has since been replaced is ignored.
			if (e.getSource() == expireTimer)
				hide();
		}
	}

	/**
	 * The component on screen: a rounded white box with a dark outline and a
	 * small tail pointing at the target, painted with decreasing opacity while
	 * the balloon fades out. Only the balloon shape takes mouse presses.
	 */
	public static final class GlassMenu extends JPanel {
		private float alpha = 1f;
		/**
		 * Far below the box, so the tail points down until the first place().
		 */
		private Point tailTarget = new Point(0, Integer.MAX_VALUE / 2);

		private GlassMenu() {
			super(null);
			setOpaque(false);
			// swallow clicks so that they do not reach what lies below
			addMouseListener(new MouseAdapter() {
			});
		}

		void setAlpha(float a) {
			alpha = Math.max(0f, Math.min(1f, a));
			repaint();
		}

		void pointTailAt(Point p) {
			if (!p.equals(tailTarget)) {
				tailTarget = p;
				repaint();
			}
		}

		/** The balloon outline: the box plus the tail on the side of the target. */
		Shape getBalloonShape() {
			int w = getWidth(), boxH = getHeight() - 2 * TAIL;
			// The half-pixel offsets keep the 1.5 px outline inside the component bounds.
			Area area = new Area(new RoundRectangle2D.Float(0.5f, TAIL + 0.5f, w - 1.5f, boxH - 1.5f, ARC, ARC));
			// The tail base is kept on the straight edge, clear of the rounded corners. The tip
			// may lean at most 8 px left or 20 px right of the base.
			int baseX = Math.max(ARC / 2 + 2, Math.min(tailTarget.x - 6, w - ARC / 2 - 14));
			int tipX = Math.max(baseX - 8, Math.min(tailTarget.x, baseX + 20));
			// The tail goes below the box when the target's centre is below the box's middle.
			boolean below = tailTarget.y > TAIL + boxH / 2;
			int baseY = below ? TAIL + boxH - 3 : TAIL + 3;
			int tipY = below ? getHeight() - 1 : 1;
			area.add(new Area(new Polygon(new int[] { baseX, baseX + 12, tipX },
					new int[] { baseY, baseY, tipY }, 3)));
			return area;
		}

		public boolean contains(int x, int y) {
			// Only points inside the shape take the mouse, so presses elsewhere reach what lies
			// below.
			return getWidth() > 0 && getBalloonShape().contains(x, y);
		}

		public void paint(Graphics g) {
			// The composite is set on a copy, so it applies to the children too without leaking to
			// the caller's Graphics.
			Graphics2D g2 = (Graphics2D) g.create();
			if (alpha < 1f)
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
			super.paint(g2);
			g2.dispose();
		}

		protected void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			Shape shape = getBalloonShape();
			g2.setColor(Color.white);
			g2.fill(shape);
			g2.setColor(OUTLINE);
			g2.setStroke(new BasicStroke(1.5f));
			g2.draw(shape);
		}
	}

	/**
	 * The title of the balloon: HTML text, wrapped at the balloon width if one
	 * is given, and centred when the menu items make the balloon wider.
	 */
	public static final class HeaderTextElement extends JLabel {
		private HeaderTextElement() {
			setForeground(Color.black);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(TOP);
		}

		void setTitle(String title, int width) {
			setHtml(this, title, width);
		}
	}

	/**
	 * Ticks every 40 ms while the balloon lives: shows it once the target has a
	 * root pane, keeps it next to the moving target and runs the fade-out.
	 */
	public final class MoveTimer extends Timer implements ActionListener {
		private MoveTimer() {
			super(TICK_MILLIS, null);
			addActionListener(this);
			// Coalescing keeps ticks from piling up while the event thread is busy.
			setCoalesce(true);
		}

		public void actionPerformed(ActionEvent e) {
			if (removed) {
				stop();
				return;
			}
			if (!hiding && glass.getParent() == null)
				attach();
			// Runs on every tick, also while fading, so the balloon keeps following the target.
			place();
			if (hiding) {
				float a = glass.alpha - (float) TICK_MILLIS / FADE_MILLIS;
				if (a <= 0f)
					finishFade();
				else
					glass.setAlpha(a);
			}
		}
	}
}
