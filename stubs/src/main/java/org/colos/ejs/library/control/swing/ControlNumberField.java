// Stand-in for the simulation library's number field element: Enter writes the typed number back.
package org.colos.ejs.library.control.swing;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTextField;

import org.colos.ejs.library.control.ControlElement;

public class ControlNumberField extends ControlElement {
  private final JTextField field = new JTextField(4);
  private String text;

  public ControlNumberField() {
    field.addActionListener(e -> {
      double value;
      try {
        value = Double.parseDouble(field.getText().trim());
      } catch (NumberFormatException ex) {
        field.setText(text);
        return;
      }
      text = null; // shows the value again even when the action puts back the one shown
      userChanged("variable", value, "action");
    });
  }

  @Override
  public Component getComponent() { return field; }

  /** The text is set only when the value shows differently, so typing in a still field stays. */
  @Override
  public void update() {
    String shown = new DecimalFormat(has("format") ? getString("format") : "0.00").format(getDouble("variable", 0));
    if (!shown.equals(text)) field.setText(text = shown);
  }
}
