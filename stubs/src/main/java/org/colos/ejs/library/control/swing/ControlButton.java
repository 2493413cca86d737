// Stand-in for the simulation library's button and two-state button elements. A button with a
// "state" shows imageOn and runs actionOn while the state is true, else imageOff and actionOff.
package org.colos.ejs.library.control.swing;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.colos.ejs.library.control.ControlElement;

public class ControlButton extends ControlElement {
  private final JButton button = new JButton();
  private String image;

  public ControlButton() {
    button.addActionListener(e -> userChanged(null, null, !has("state") ? "action" : getBoolean("state", true) ? "actionOn" : "actionOff"));
  }

  @Override
  public Component getComponent() { return button; }

  @Override
  public void update() {
    String shown = getString(!has("state") ? "image" : getBoolean("state", true) ? "imageOn" : "imageOff");
    if (shown != null && !shown.equals(image)) button.setIcon(new ImageIcon(ControlButton.class.getResource(image = shown)));
    button.setEnabled(getBoolean("enabled", true));
  }
}
