// Stand-in for the simulation library's label element.
package org.colos.ejs.library.control.swing;

import java.awt.Component;

import javax.swing.JLabel;

import org.colos.ejs.library.control.ControlElement;

public class ControlLabel extends ControlElement {
  private final JLabel label = new JLabel();

  @Override
  public Component getComponent() { return label; }

  /** The texts write Greek letters as $\mu$, $\theta$ and $\Delta$. */
  @Override
  protected void propertyChanged(String property) {
    if ("text".equals(property)) {
      label.setText(getString(property).replace("$\\mu$", "\u03bc").replace("$\\theta$", "\u03b8").replace("$\\Delta$", "\u0394"));
    }
    else super.propertyChanged(property);
  }
}
