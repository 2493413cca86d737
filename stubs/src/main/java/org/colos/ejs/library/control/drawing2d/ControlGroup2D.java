// Stand-in for the simulation library's group of drawables: its children are drawn moved to its
// position, turned by its angle and scaled by its scale.
package org.colos.ejs.library.control.drawing2d;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.control.ControlElement;

public class ControlGroup2D extends ControlElement2D {
  private final List<ControlElement2D> children = new ArrayList<ControlElement2D>();

  @Override
  protected void addChild(ControlElement child) { children.add((ControlElement2D) child); }

  @Override
  protected void draw(Graphics2D g, AffineTransform parentToPixels) {
    AffineTransform toPixels = new AffineTransform(parentToPixels);
    toPixels.translate(getDouble("x", 0), getDouble("y", 0));
    toPixels.rotate(getDouble("angle", 0));
    double scale = getDouble("scale", 1);
    toPixels.scale(scale, scale);
    for (ControlElement2D child : children) child.paint(g, toPixels);
  }

  @Override
  ControlElement2D hit(Point2D pixel) {
    if (!getBoolean("visible", true)) return null;
    for (int i = children.size() - 1; i >= 0; i--) {
      ControlElement2D found = children.get(i).hit(pixel);
      if (found != null) return found;
    }
    return null;
  }
}
