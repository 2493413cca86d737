// Stand-in for the simulation library's check box element.
package org.colos.ejs.library.control.swing;

import java.awt.Component;

import javax.swing.JCheckBox;

import org.colos.ejs.library.control.ControlElement;

public class ControlCheckBox extends ControlElement {
  private final JCheckBox box = new JCheckBox();

  public ControlCheckBox() {
    box.addActionListener(e -> userChanged("variable", box.isSelected(), "action"));
  }

  @Override
  public Component getComponent() { return box; }

  @Override
  protected void propertyChanged(String property) {
    if ("text".equals(property)) box.setText(getString(property));
    else super.propertyChanged(property);
  }

  @Override
  public void update() { box.setSelected(getBoolean("variable", false)); }
}
