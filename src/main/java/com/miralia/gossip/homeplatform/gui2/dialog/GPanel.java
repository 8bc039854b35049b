/*
 * Dialog panel that puts caller content in a vertical center panel and can add a bottom row of
 * buttons ending in Cancel and Ok. It paints a striped background whose shades come from the
 * bevel-bordered panel two levels above it, which must be a WalletPanel. The stripe colors are
 * computed on first paint. Static helpers read text from the WalletUIText resource bundle.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import com.miralia.gossip.homeplatform.gui2.GUI2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Panel containing dialog content.
 *
 * <p>Components added to GPanel go into its center panel;
 * addButtonPanel adds the cancel and ok buttons below it.</p>
 *
 */
public class GPanel extends JPanel
{
	/**
	 * Stripe colors and a selection color; they stay null until createColors runs on the first
	 * paint.
	 */
	Color col1, col2, colSelection;
	ActionListener parentListener;
	JPanel centerPanel = new JPanel();

	/**
	 * Only the one-argument add is redirected to centerPanel; add with a constraint still reaches
	 * this panel's BorderLayout.
	 */
	public Component add(Component c)
	{
		return centerPanel.add(c);
	}

	public void paint(Graphics g)
	{
		Color gTemp = g.getColor();
		// Without a parent nothing is painted, children included, because super.paint is skipped.
		if (getParent() == null)
			return;
		// The grandparent must be a WalletPanel, or the cast throws ClassCastException.
		WalletPanel parent = (WalletPanel)getParent().getParent();
		if (col1 == null)
			createColors(parent);
		int i = 0, last = 230;
		// Each pass paints two 2-pixel stripes, so i advances 4 pixels.
		while (i < getSize().height)
		{

			// Near the bottom edge the stripes stop at x = last, which drops by 2 on each pass,
			// giving a slanted edge; the rest of the row gets the parent's background colors.
			if (i > getSize().height - 34 - 2)
			{
				g.setColor(col1);
				g.fillRect(0, i, last, 2);
				g.setColor(col2);
				g.fillRect(0, i + 2, last, 2);
				g.setColor(parent.getBgColor());
				g.fillRect(last, i, getSize().width - last, 2);
				last--;
				g.setColor(parent.getBgColor().brighter());
				g.fillRect(last, i + 2, getSize().width - last, 2);
				last--;
				i += 4;
			}
			else
			{
				g.setColor(col1);
				g.fillRect(0, i, getSize().width, 2);
				g.setColor(col2);
				g.fillRect(0, i + 2, getSize().width, 2);
				i += 4;
			}
		}
		g.setColor(gTemp);
		super.paint(g);
	}

	/**
	 * Mixes each channel 70% toward white: a red of 100 becomes 100 + 155 * 70 / 100 = 208.
	 */
	protected void createColors(WalletPanel wp)
	{
		Color c = wp.getBgColor();
		Color cTemp = c.brighter();
		col1 =
			new Color(
				c.getRed() + (255 - c.getRed()) * 70 / 100,
				c.getGreen() + (255 - c.getGreen()) * 70 / 100,
				c.getBlue() + (255 - c.getBlue()) * 70 / 100);
		col2 =
			new Color(
				cTemp.getRed() + (255 - cTemp.getRed()) * 70 / 100,
				cTemp.getGreen() + (255 - cTemp.getGreen()) * 70 / 100,
				cTemp.getBlue() + (255 - cTemp.getBlue()) * 70 / 100);
		colSelection = cTemp;
	}

	/**
	 * Wraps c in a transparent left-aligned row and returns it without adding it anywhere.
	 */
	public JPanel addLeft(JComponent c)
	{
		c.setOpaque(false);
		JPanel jp = new JPanel();
		jp.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		jp.setOpaque(false);
		jp.add(c);
		// Caps the height at the preferred height so a vertical BoxLayout won't stretch the row.
		jp.setMaximumSize(
			new Dimension(jp.getMaximumSize().width, jp.getPreferredSize().height));
		return jp;
	}

	public JPanel createLabelComponent(
		String label,
		JComponent c,
		int max,
		String tooltip)
	{
		JPanel jp = new JPanel();
		jp.setOpaque(false);
		jp.setDoubleBuffered(false);
		JLabel jl = new JLabel(label);
		jl.setToolTipText(tooltip);
		jl.setOpaque(false);
		jl.setDoubleBuffered(false);
		jp.setLayout(new BoxLayout(jp, BoxLayout.X_AXIS));
		// The strut right-aligns the label within width max: max 120 and a label 80 wide give a
		// 40-pixel strut.
		jp.add(Box.createHorizontalStrut(max - jl.getPreferredSize().width));
		jp.add(jl);
		c.setToolTipText(tooltip);
		jp.add(c);
		jp.setMaximumSize(
			new Dimension(jp.getMaximumSize().width, jp.getPreferredSize().height));
		return jp;
	}

	/**
	 * Extra buttons go on the left, each followed by a 10-pixel gap; the listener tells Cancel and
	 * Ok apart by the commands "cancel" and "ok".
	 */
	public void addButtonPanel(JButton[] bArray)
	{
		//STEP Buttons Creation
		JButton bCancel = DialogView.getButton("buttonCancel", parentListener); //$NON-NLS-1$
		bCancel.setActionCommand("cancel"); //$NON-NLS-1$
		bCancel.setToolTipText(GUI2.getUIString("tooltips.gpanel.jbcancel")); //$NON-NLS-1$
		JButton bOk = DialogView.getButton("buttonOk", parentListener); //$NON-NLS-1$
		bOk.setActionCommand("ok"); //$NON-NLS-1$
		bOk.setToolTipText(GUI2.getUIString("tooltips.gpanel.jbok")); //$NON-NLS-1$

		JPanel jp1 = new JPanel();
		jp1.setOpaque(false);
		jp1.setLayout(new BoxLayout(jp1, BoxLayout.X_AXIS));
		// Add Left Buttons
		if (bArray != null)
			for (int i = 0; i < bArray.length; i++)
			{
				jp1.add(bArray[i]);
				jp1.add(Box.createHorizontalStrut(10));
			}
		// Add Cancel & Ok
		jp1.add(Box.createHorizontalGlue());
		jp1.add(bCancel); //Add the Cancel Button to the Panel
		jp1.add(Box.createHorizontalStrut(10));
		jp1.add(bOk); //Add the Ok Button to the Panel
		jp1.setAlignmentY(JPanel.BOTTOM_ALIGNMENT);
		// centerPanel is placed in this panel only here, so content added through add stays hidden
		// until this method is called.
		this.add(centerPanel, BorderLayout.CENTER);
		this.add(jp1, BorderLayout.SOUTH);
	}

	/**
	 * Mixes the selection color 30% toward white; colSelection is null until the first paint has
	 * run createColors.
	 */
	Color getBrighterColor()
	{
		return new Color(
			colSelection.getRed() + (255 - colSelection.getRed()) * 30 / 100,
			colSelection.getGreen() + (255 - colSelection.getGreen()) * 30 / 100,
			colSelection.getBlue() + (255 - colSelection.getBlue()) * 30 / 100);
	}

	public static ResourceBundle getUITextBundle()
	{
		return ResourceBundle.getBundle(
			"com.miralia.gossip.homeplatform.gui2.dialog.WalletUIText");
	}
	/**
	 * ResourceBundle.getString throws MissingResourceException for an unknown key.
	 */
	public static String getUIString(String key)
	{
		return getUITextBundle().getString(key);
	}

	// Constructor
	public GPanel(ActionListener parentListener)
	{ // Constructor
		this.parentListener = parentListener; //storing parentListener as member value
		// BorderLayout with a 5-pixel vertical gap between the center panel and the button row.
		setLayout(new BorderLayout(0, 5)); // Border Layout
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		centerPanel.setOpaque(false);
		setOpaque(false);
		// The inner EmptyBorder pads top, left and right by 5 pixels but leaves the bottom at 0.
		setBorder(
			new CompoundBorder(
				new GossipSoftBevelBorder(
					this,
					Color.lightGray,
					Color.lightGray,
					Color.darkGray,
					Color.gray),
				new EmptyBorder(5, 5, 0, 5)));
	} // Constructor

	/**
	 * A soft bevel border that only draws its top and left shadow edges.
	 *
	 * @see BevelBorder
	 */
	static class GossipSoftBevelBorder
		extends SoftBevelBorder
	{

		/**
		 * The outer shadow color draws the top row and left column; the inner shadow color draws
		 * the lines one pixel inside them.
		 */
		public void paintBorder(
			Component c,
			Graphics g,
			int x,
			int y,
			int width,
			int height)
		{
			g.translate(x, y);
			g.setColor(getShadowOuterColor(c));
			g.drawLine(0, 0, width - 2, 0);
			g.drawLine(0, 0, 0, height - 2);
			g.drawLine(1, 1, 1, 1);
			g.setColor(getShadowInnerColor(c));
			g.drawLine(2, 1, width - 2, 1);
			g.drawLine(1, 2, 1, height - 2);
			g.drawLine(2, 2, 2, 2);
			// Single pixels at the bottom-left and top-right corners close off the two edges.
			g.drawLine(0, height - 1, 0, height - 2);
			g.drawLine(width - 1, 0, width - 1, 0);
		}

		private final GPanel owner;

		public GossipSoftBevelBorder(
			GPanel owner,
			Color highlight,
			Color shadow,
			Color highlightShadow,
			Color shadowShadow)
		{
			// By argument order, darkGray becomes the outer shadow color and gray the inner shadow
			// color that paintBorder uses.
			super(BevelBorder.LOWERED, highlight, shadow, highlightShadow, shadowShadow);
			this.owner = owner;
		}
	} // inner class GossipSoftBevelBorder
} // Class
