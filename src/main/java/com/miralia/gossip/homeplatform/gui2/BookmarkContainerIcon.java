package com.miralia.gossip.homeplatform.gui2;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public final class BookmarkContainerIcon implements Icon {

	protected Color NORMAL_COLOR = Color.red.brighter();

	protected Color HIGHLIGHT_COLOR = Color.orange;

	//---------------------------------------------------------------------------------------------------------
	private final static Point SHADOW_OFFSET = 
		new Point(3, 3);
	
	private static BufferedImage SHADOW = null;
	
	private final static AlphaComposite SHADOW_COMPOSITE = 
			AlphaComposite.getInstance(AlphaComposite.SRC_OVER , 0.2f);
	
	protected final double radius = 12.5;

	protected double borderWidth = 3;

	private BufferedImage buffer = null;

	private boolean isHighlighted = false;

	private float angle = 0f;

	private Rectangle bounds = new Rectangle();

	private AffineTransform translationIcon, 
		translationShadow;
	
	private boolean	shadow = false;
	//---------------------------------------------------------------------------------------------------------
	private boolean	isEnabled = true;

	AffineTransform translation = new AffineTransform();

	private void initGraphics(){
		
		buffer = getRenderedImage();
		
		if(SHADOW == null)
			SHADOW = createShadow();
		
		setShadow(true);
	}
	
	//---------------------------------------------------------------------------------------------------------
	public boolean setColors(Color normalColor, Color highlightColor){
		
		if(!normalColor.equals(NORMAL_COLOR) || !highlightColor.equals(HIGHLIGHT_COLOR)){
			
			NORMAL_COLOR = normalColor;
			HIGHLIGHT_COLOR = highlightColor;
			buffer = getRenderedImage();
			
			return true;
		}else
			return false;
	}
	//---------------------------------------------------------------------------------------------------------
	public void setShadow(boolean shadow){
		
		this.shadow = shadow;
		calculateBounds();
		calculateTranslations();
	}
//	---------------------------------------------------------------------------------------------------------
	public Rectangle getBounds() {
		
		return bounds;
	}
//	---------------------------------------------------------------------------------------------------------
	protected void calculateBounds(){
		
		int bWidth = buffer.getWidth(),
			bHeight = buffer.getHeight();

		bWidth += (int)borderWidth;
		bHeight += (int)borderWidth;


		if(shadow){
			
			bWidth += Math.abs(SHADOW_OFFSET.x);
			bHeight += Math.abs(SHADOW_OFFSET.y);
		}
			
		bounds = new Rectangle(0, 0, bWidth, bHeight);
	}
	//---------------------------------------------------------------------------------------------------------
	/**
	 * Set the shadow offset and drop shadow affect
	 */
	protected void calculateTranslations(){
		
		if(shadow){
		
		translationIcon = 
			AffineTransform.getTranslateInstance(
					SHADOW_OFFSET.x<=0? -SHADOW_OFFSET.x : 0, 
							SHADOW_OFFSET.y<=0? -SHADOW_OFFSET.y : 0);

		translationShadow = 
			AffineTransform.getTranslateInstance(
					SHADOW_OFFSET.x<=0? 0 : SHADOW_OFFSET.x, 
							SHADOW_OFFSET.y<=0? 0 : SHADOW_OFFSET.y);
		}else
			
			translationIcon = 
				AffineTransform.getTranslateInstance(0, 0);
		
	}
	//---------------------------------------------------------------------------------------------------------		


	/**
	 * Define the distance from the Bookmark center to the object edges 
	 * @return La distancia desde el centro del Bookmark a los bordes del objeto
	 */
	public double getRadius() {

		return radius;
	}
	//	---------------------------------------------------------------------------------------------------------	
	/**
	 * @return casted height for Icon Height
	 */
	@Override
	public int getIconHeight() {


		return (int) (radius * 2);
	}
	//	---------------------------------------------------------------------------------------------------------	
	/**
	 * @return Icon Width as casted radius
	 */
	@Override
	public int getIconWidth() {

		return (int) (radius * 2);
	}
	//	---------------------------------------------------------------------------------------------------------	
	/**
	 * @param c
	 * @param g
	 * @param x
	 * @param y
	 */
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {

		Graphics2D g2d = (Graphics2D) g;
		
		if(shadow){
			
			translation.setToTranslation(x, y);
			translation.concatenate(translationShadow);
			g2d.drawRenderedImage(SHADOW, translation);
		}
		
		translation.setToTranslation(x, y);
		translation.concatenate(translationIcon);
		g2d.drawRenderedImage(buffer, translation);
	}
	//---------------------------------------------------------------------------------------------------------
	public void setHighLight(boolean highLight) {

		isHighlighted = highLight;

		buffer = getRenderedImage();
	}
//---------------------------------------------------------------------------------------------------------
	
	/**
	 * IMAGE generation
	 * @return the icon image
	 */
	private BufferedImage getRenderedImage(){
		
		BufferedImage img = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = img.createGraphics();
			
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
			Color colorA = NORMAL_COLOR, colorB = HIGHLIGHT_COLOR;
			
			if(isHighlighted){
		
				colorA = HIGHLIGHT_COLOR;
			}
			if(!isEnabled){
				
				colorA = Color.gray;
				colorB = Color.lightGray;
			}
			drawCircles(4, g2d, getIconWidth(), colorA, colorB);
			g2d.dispose();
		
			return img;
	}
//---------------------------------------------------------------------------------------------------------
	
	/**
	 * Image generation for shadowing
	 * @return the drop shadow image
	 */
	
	private BufferedImage createShadow(){
		
		BufferedImage img = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = img.createGraphics();
		
			Ellipse2D circle = new Ellipse2D.Float(0, 0, getIconWidth(), getIconWidth());
			
			Composite cmp = g2d.getComposite();
			
			g2d.setComposite(SHADOW_COMPOSITE);
			
			g2d.setColor(Color.BLACK);
			
			g2d.fill(circle);
			
			g2d.setComposite(cmp);
			g2d.dispose();
		
			return img;
	}
//---------------------------------------------------------------------------------------------------------	
	/**
	 * Fills the full circle with the normal color and draws concentric rings in the highlight color
	 */
	private void drawCircles(int ncircles, Graphics2D g2d, int width, 
			Color normal, Color highlight) {

		float delta = ((float)width)/(ncircles*4 - 2);

		float centerX = ((float)width)/2f,
		centerY = centerX;

		Ellipse2D full = new Ellipse2D.Float(0f, 0f, width, width);

		g2d.setColor(normal);
		g2d.fill(full);
		g2d.setStroke(new BasicStroke(delta));
		g2d.setColor(highlight);
		
		for (int i = 0; i < ncircles; i++) {

			float ax = 2f * i * delta;
			Ellipse2D c = new Ellipse2D.Float(centerX - ax, centerY
					- ax, 2f * ax, 2f * ax);
			
			g2d.draw(c);
		}
	}
	
	public boolean isEnabled() {

		return isEnabled;
	}

	public void setEnabled(boolean b) {

		isEnabled = b;
		buffer = getRenderedImage();
	}
	//---------------------------------------------------------------------------------------------------------
	/**
	 * @return image
	 */
	public BufferedImage getMainImage(){
		
		return buffer;
	}
// constructores de iconos para bookmarkcontainer//---------------------------------------------------------------------------------------------------------
	/**
	 * constructor with shadow
	 */
	public BookmarkContainerIcon() {
		
		initGraphics();
	}
//---------------------------------------------------------------------------------------------------------
	public BookmarkContainerIcon(Color back, Color front) {
		
		setColors(back, front);
		initGraphics();
	}
//---------------------------------------------------------------------------------------------------------
	public BookmarkContainerIcon(Color colortemp) {

		setColors(colortemp, colortemp.brighter());
		initGraphics();
	}
}
