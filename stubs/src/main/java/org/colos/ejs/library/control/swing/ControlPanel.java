// Stand-in for the simulation library's panel element.
package org.colos.ejs.library.control.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.colos.ejs.library.control.ControlElement;

/**
 * Turns a layout name into a Swing layout; any unrecognized name gets a centered FlowLayout
 * without gaps.
 */
public class ControlPanel extends ControlElement {
  private final JPanel panel = new JPanel();

  /** "border", "grid:ROWS,COLUMNS", "hbox" or "flow". */
  static void setLayout(Container container, String layout) {
    if ("border".equals(layout)) container.setLayout(new BorderLayout());
    else if ("hbox".equals(layout)) container.setLayout(new BoxLayout(container, BoxLayout.X_AXIS));
    else if (layout.startsWith("grid:")) {
      String[] size = layout.substring(5).split(",");
      container.setLayout(new GridLayout(Integer.parseInt(size[0]), Integer.parseInt(size[1])));
    }
    else container.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
  }

  @Override
  public Component getComponent() { return panel; }

  @Override
  protected void propertyChanged(String property) {
    if ("layout".equals(property)) setLayout(panel, getString(property));
    else super.propertyChanged(property);
  }
}
