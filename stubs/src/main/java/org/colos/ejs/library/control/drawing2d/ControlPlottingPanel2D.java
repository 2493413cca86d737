// Stand-in for the simulation library's plotting panel: axes with titles; x runs from 0 to at
// least maximumX and grows with the data, y fits the data.
package org.colos.ejs.library.control.drawing2d;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;

public class ControlPlottingPanel2D extends ControlDrawingPanel2D {
  private static final int TICKS = 4;

  public ControlPlottingPanel2D() { margins = new Insets(10, 55, 35, 15); }

  @Override
  protected double[] getBounds() {
    double[] bounds = { 0, getDouble("maximumX", 1), Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY };
    for (ControlElement2D child : children) {
      if (!(child instanceof ControlTrail2D)) continue;
      for (Point2D point : ((ControlTrail2D) child).points) {
        bounds[0] = Math.min(bounds[0], point.getX());
        bounds[1] = Math.max(bounds[1], point.getX());
        bounds[2] = Math.min(bounds[2], point.getY());
        bounds[3] = Math.max(bounds[3], point.getY());
      }
    }
    if (bounds[2] > bounds[3]) bounds[2] = bounds[3] = 0;
    double room = Math.max(0.05 * (bounds[3] - bounds[2]), 1e-3 * Math.max(1, Math.abs(bounds[3])));
    bounds[2] -= room;
    bounds[3] += room;
    return bounds;
  }

  @Override
  protected void paintDecorations(Graphics2D g, AffineTransform toPixels, double[] bounds) {
    Point2D low = toPixels.transform(new Point2D.Double(bounds[0], bounds[2]), null);
    Point2D high = toPixels.transform(new Point2D.Double(bounds[1], bounds[3]), null);
    int left = (int) low.getX(), bottom = (int) low.getY(), right = (int) high.getX(), top = (int) high.getY();
    DecimalFormat format = new DecimalFormat("0.###");
    g.setColor(Color.BLACK);
    g.drawRect(left, top, right - left, bottom - top);
    for (int i = 0; i <= TICKS; i++) {
      String xLabel = format.format(bounds[0] + (bounds[1] - bounds[0]) * i / TICKS);
      String yLabel = format.format(bounds[2] + (bounds[3] - bounds[2]) * i / TICKS);
      int x = left + (right - left) * i / TICKS, y = bottom - (bottom - top) * i / TICKS;
      g.drawString(xLabel, x - g.getFontMetrics().stringWidth(xLabel) / 2, bottom + 14);
      g.drawString(yLabel, left - 4 - g.getFontMetrics().stringWidth(yLabel), y + 4);
    }
    String titleX = getString("titleX"), titleY = getString("titleY");
    if (titleX != null) g.drawString(titleX, (left + right - g.getFontMetrics().stringWidth(titleX)) / 2, bottom + 29);
    if (titleY == null) return;
    Graphics2D turned = (Graphics2D) g.create();
    turned.rotate(-Math.PI / 2);
    turned.drawString(titleY, -(top + bottom + g.getFontMetrics().stringWidth(titleY)) / 2, 12);
    turned.dispose();
  }
}
