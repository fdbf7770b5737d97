// Stand-in for the bundled graph library's view side: something painted in a view.
package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

interface Paintable {
  void paint(Graphics2D g);

  Rectangle getBounds();
}
