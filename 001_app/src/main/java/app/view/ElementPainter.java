/*
 * Draws a path element or a painter onto a Graphics2D in an integer mode.
 */
package app.view;

import java.awt.Graphics2D;

interface ElementPainter {
		void drawElement(Graphics2D g, int mode, PathElement element);
		void drawElement(Graphics2D g, int mode, Painter painter);
	}
