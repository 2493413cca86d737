// Stand-in for the simulation library's basic drawables: a rectangle placed by its relative
// position, a segment, an arrow or a spring from (x,y) to (x+sizeX,y+sizeY), or a text at (x,y).
package org.colos.ejs.library.control.drawing2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class ControlShape2D extends ControlElement2D {
  public static final int RECTANGLE = 0, SEGMENT = 1, ARROW = 2, SPRING = 3, TEXT = 4;
  private static final int SPRING_TURNS = 16, ARROW_HEAD = 8;
  private final int kind;

  public ControlShape2D(int kind) { this.kind = kind; }

  /** The shape in the parent's frame; relativePosition is CENTER, NORTH, SOUTH, SOUTH_WEST or SOUTH_EAST. */
  private Shape getShape() {
    double x = getDouble("x", 0), y = getDouble("y", 0), sizeX = getDouble("sizeX", 0), sizeY = getDouble("sizeY", 0);
    if (kind == RECTANGLE) {
      String anchor = has("relativePosition") ? getString("relativePosition") : "CENTER";
      double left = anchor.endsWith("WEST") ? x : anchor.endsWith("EAST") ? x - sizeX : x - sizeX / 2;
      double bottom = anchor.startsWith("SOUTH") ? y : anchor.startsWith("NORTH") ? y - sizeY : y - sizeY / 2;
      return new Rectangle2D.Double(left, bottom, sizeX, sizeY);
    }
    if (kind != SPRING) return new Line2D.Double(x, y, x + sizeX, y + sizeY);
    double length = Math.hypot(sizeX, sizeY), radius = getDouble("radius", 0);
    double normalX = length == 0 ? 0 : -sizeY / length * radius, normalY = length == 0 ? radius : sizeX / length * radius;
    Path2D path = new Path2D.Double();
    path.moveTo(x, y);
    for (int i = 0; i <= SPRING_TURNS; i++) {
      double along = 0.1 + 0.8 * i / SPRING_TURNS, side = i == 0 || i == SPRING_TURNS ? 0 : i % 2 == 0 ? -1 : 1;
      path.lineTo(x + along * sizeX + side * normalX, y + along * sizeY + side * normalY);
    }
    path.lineTo(x + sizeX, y + sizeY);
    return path;
  }

  @Override
  protected void draw(Graphics2D g, AffineTransform parentToPixels) {
    Color line = getColor("lineColor", Color.BLACK);
    g.setStroke(new BasicStroke(1.5f));
    if (kind == TEXT) {
      Point2D at = parentToPixels.transform(new Point2D.Double(getDouble("x", 0), getDouble("y", 0)), null);
      FontMetrics metrics = g.getFontMetrics();
      String text = getString("text");
      g.setColor(line);
      g.drawString(text, (float) at.getX() - metrics.stringWidth(text) / 2f, (float) at.getY() + metrics.getAscent() / 2f);
      return;
    }
    Shape world = getShape(), shape = parentToPixels.createTransformedShape(world);
    if (kind == RECTANGLE) {
      g.setColor(getColor("fillColor", Color.LIGHT_GRAY));
      g.fill(shape);
    }
    g.setColor(line);
    g.draw(shape);
    if (kind != ARROW) return;
    Line2D arrow = (Line2D) world;
    Point2D tail = parentToPixels.transform(arrow.getP1(), null), tip = parentToPixels.transform(arrow.getP2(), null);
    double dx = tip.getX() - tail.getX(), dy = tip.getY() - tail.getY(), length = Math.hypot(dx, dy);
    if (length < 1) return;
    double ux = dx / length * ARROW_HEAD, uy = dy / length * ARROW_HEAD;
    Path2D head = new Path2D.Double();
    head.moveTo(tip.getX(), tip.getY());
    head.lineTo(tip.getX() - ux - uy / 2, tip.getY() - uy + ux / 2);
    head.lineTo(tip.getX() - ux + uy / 2, tip.getY() - uy - ux / 2);
    head.closePath();
    g.fill(head);
  }

  /** A thin shape is easier to grab a few pixels around it. */
  @Override
  ControlElement2D hit(Point2D pixel) {
    if (!getBoolean("draggable", false) || !getBoolean("visible", true)) return null;
    Shape shape = getPixelTransform().createTransformedShape(getShape());
    return shape.contains(pixel) || new BasicStroke(8).createStrokedShape(shape).contains(pixel) ? this : null;
  }
}
