/*
 * White Swing panel that paints a BufferedImage at its top-left corner over the normal panel
 * painting, with a null image leaving only the background; setBuffered swaps the image without
 * calling repaint, so the new one shows on the next paint.
 */
package com.melralix.linux;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

class ImagePanel extends JPanel {

    BufferedImage image;

    private final MozillaBrowserCanvas canvas;

    public ImagePanel(MozillaBrowserCanvas can, BufferedImage image) {
        super();
        canvas=can;
        this.image = image;
        this.setBackground(Color.white);
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (image != null) {
            g.drawImage(image, 0, 0, null);
        }
    }

    public void setBuffered(BufferedImage image) {
        this.image = image;
    }
}
