/*
 * Swing panel that paints a white background and then, if one is set, a stored image at its
 * top-left corner.
 */
package com.melralix.windows;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

class BufferedCanvasPanel extends JPanel
{
	BufferedImage buffered;
	NativeBrowserCanvas canvas;

	public BufferedCanvasPanel(BufferedImage buffered, NativeBrowserCanvas canvas)
	{
		super();
		this.buffered=buffered;
		this.canvas=canvas;
		
		setBackground(Color.white);
	}

	public void paint(Graphics g)
	{
		// Painting is skipped entirely while the panel is hidden.
		if (!isVisible()) return;
		
		super.paint(g);
	
		if (buffered != null)
		{
			// The image is drawn unscaled, so a smaller image leaves white showing around it.
			g.drawImage(buffered, 0, 0, null);
     	}
	}
	
	/**
	 * Does not repaint; the snapshot task calls repaint afterwards.
	 */
	public void setBuffered(BufferedImage buffered)
	{
		this.buffered = buffered;
	}
}
