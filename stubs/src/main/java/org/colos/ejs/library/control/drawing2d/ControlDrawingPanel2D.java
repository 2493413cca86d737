// Stand-in for the simulation library's 2D drawing panel: draws its children in world
// coordinates, shows the top-right and bottom-left messages, and lets draggable children be
// dragged with the mouse while it shows their x with xyFormat.
package org.colos.ejs.library.control.drawing2d;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.colos.ejs.library.control.ControlElement;

public class ControlDrawingPanel2D extends ControlElement {
  protected final List<ControlElement2D> children = new ArrayList<ControlElement2D>();
  /** Room around the drawing, for a plot's axes. */
  protected Insets margins = new Insets(0, 0, 0, 0);
  private ControlElement2D dragged;
  private final JPanel panel = new JPanel() {
    @Override
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      paintPanel((Graphics2D) g);
    }
  };

  public ControlDrawingPanel2D() {
    panel.setBackground(Color.WHITE);
    MouseAdapter mouse = new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        for (int i = children.size() - 1; i >= 0 && dragged == null; i--) dragged = children.get(i).hit(e.getPoint());
      }

      @Override
      public void mouseDragged(MouseEvent e) {
        if (dragged == null) return;
        dragged.dragTo(e.getPoint());
        panel.paintImmediately(panel.getVisibleRect()); // the next drag needs the frames drawn now
      }

      @Override
      public void mouseReleased(MouseEvent e) {
        dragged = null;
        panel.repaint();
      }
    };
    panel.addMouseListener(mouse);
    panel.addMouseMotionListener(mouse);
  }

  @Override
  public Component getComponent() { return panel; }

  @Override
  protected void addChild(ControlElement child) { children.add((ControlElement2D) child); }

  @Override
  public void update() { panel.repaint(); }

  /** The world's minimum and maximum x, then minimum and maximum y. */
  protected double[] getBounds() {
    return new double[] { getDouble("minimumX", -1), getDouble("maximumX", 1), getDouble("minimumY", -1), getDouble("maximumY", 1) };
  }

  private void paintPanel(Graphics2D g) {
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    double[] bounds = getBounds();
    double width = panel.getWidth() - margins.left - margins.right, height = panel.getHeight() - margins.top - margins.bottom;
    double scaleX = width / (bounds[1] - bounds[0]), scaleY = height / (bounds[3] - bounds[2]);
    if (getBoolean("square", false)) scaleX = scaleY = Math.min(scaleX, scaleY);
    double left = margins.left + (width - (bounds[1] - bounds[0]) * scaleX) / 2, top = margins.top + (height - (bounds[3] - bounds[2]) * scaleY) / 2;
    AffineTransform toPixels = new AffineTransform(scaleX, 0, 0, -scaleY, left - bounds[0] * scaleX, top + bounds[3] * scaleY);
    for (ControlElement2D child : children) child.paint(g, toPixels);
    paintDecorations(g, toPixels, bounds);
  }

  protected void paintDecorations(Graphics2D g, AffineTransform toPixels, double[] bounds) {
    int ascent = g.getFontMetrics().getAscent();
    paintMessage(g, getString("TRMessage"), panel.getWidth() - 4 - g.getFontMetrics().stringWidth(String.valueOf(getString("TRMessage"))), ascent + 4);
    paintMessage(g, getString("BLMessage"), 4, panel.getHeight() - 6);
    if (dragged != null && has("xyFormat")) paintMessage(g, new DecimalFormat(getString("xyFormat")).format(dragged.getX()), 4, ascent + 4);
  }

  private void paintMessage(Graphics2D g, String message, int x, int y) {
    if (message == null) return;
    g.setColor(new Color(255, 255, 200));
    g.fillRect(x - 2, y - g.getFontMetrics().getAscent() - 1, g.getFontMetrics().stringWidth(message) + 4, g.getFontMetrics().getHeight());
    g.setColor(Color.BLACK);
    g.drawString(message, x, y);
  }
}
