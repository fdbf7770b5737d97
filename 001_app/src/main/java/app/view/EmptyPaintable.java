/*
 * Paintable that draws nothing.
 */
package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class EmptyPaintable implements Paintable {
	public void paint(java.awt.Graphics2D doubleBuffer) {
	}
	public Rectangle getBounds() {
		// Negative width and height make the bounds empty.
		return new Rectangle(0, 0, -1, -1);
	}
}
