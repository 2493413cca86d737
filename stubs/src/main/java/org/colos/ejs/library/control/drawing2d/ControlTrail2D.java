// Stand-in for the simulation library's trail: adds the point (inputX, inputY) on each update.
package org.colos.ejs.library.control.drawing2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class ControlTrail2D extends ControlElement2D {
  final List<Point2D> points = new ArrayList<Point2D>();

  @Override
  public void update() { points.add(new Point2D.Double(getDouble("inputX", 0), getDouble("inputY", 0))); }

  @Override
  public void resetTraces() { points.clear(); }

  @Override
  protected void draw(Graphics2D g, AffineTransform parentToPixels) {
    if (points.isEmpty()) return;
    Path2D path = new Path2D.Double();
    path.moveTo(points.get(0).getX(), points.get(0).getY());
    for (Point2D point : points) path.lineTo(point.getX(), point.getY());
    g.setColor(getColor("lineColor", Color.BLUE));
    g.setStroke(new BasicStroke(1.5f));
    g.draw(parentToPixels.createTransformedShape(path));
  }
}
