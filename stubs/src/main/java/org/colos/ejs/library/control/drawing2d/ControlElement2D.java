// Stand-in for the simulation library's drawable element: drawn in its parent's frame, which it
// keeps from the last painting so that it can be dragged in that frame.
package org.colos.ejs.library.control.drawing2d;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import org.colos.ejs.library.control.ControlElement;

public abstract class ControlElement2D extends ControlElement {
  private AffineTransform toPixels = new AffineTransform();

  public double getX() { return getDouble("x", 0); }

  void paint(Graphics2D g, AffineTransform parentToPixels) {
    toPixels = parentToPixels;
    if (getBoolean("visible", true)) draw(g, parentToPixels);
  }

  protected abstract void draw(Graphics2D g, AffineTransform parentToPixels);

  /** The draggable element at the pixel point, or null. */
  ControlElement2D hit(Point2D pixel) { return null; }

  AffineTransform getPixelTransform() { return toPixels; }

  /** Moves to the pixel point, in the parent's frame, then runs the drag action. */
  void dragTo(Point2D pixel) {
    try {
      Point2D point = toPixels.inverseTransform(pixel, null);
      set("x", point.getX());
      userChanged("y", point.getY(), "dragAction");
    } catch (NoninvertibleTransformException e) {
      // a scale of 0 leaves nowhere to drag to
    }
  }

  /** A colour written "red,green,blue". */
  protected Color getColor(String property, Color dflt) {
    if (!has(property)) return dflt;
    String[] rgb = getString(property).split(",");
    return new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim()));
  }
}
