package app.view;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
	  Renders a path for a path element.
	 */
	public interface PathRenderer {
		/**
		  Renders the specified GeneralPath path,
		  based on given path styles.
		 */
		public void renderPath(PathElement element,
			PathStyle style, GeneralPath path,
			Graphics2D doubleBuffer, boolean highlighted);
		/**
		  Paints the specified GeneralPath path onto the Graphics2D
		  object argument.
		 */
		public void drawPath(PathElement element,
			PathStyle style, GeneralPath path,
			Graphics2D doubleBuffer, boolean highlighted);
	}
