// Stand-in for the simulation library's view element: named properties, literal or bound to the model.
package org.colos.ejs.library.control;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

public abstract class ControlElement {
  protected EjsControl control;
  protected String name;
  private final Map<String, String> properties = new HashMap<String, String>();

  /**
   * "%field%" binds to the model's public field, "%_model.m()%" to the result of its method, an
   * action property holds "_model.m()"; any other value is a literal.
   */
  public ControlElement setProperty(String property, String value) {
    properties.put(property, value);
    if ("parent".equals(property)) control.getConfigurableElement(value).addChild(this);
    else propertyChanged(property);
    return this;
  }

  /** The Swing component, or null for a drawable. */
  public Component getComponent() { return null; }

  protected Container getContainer() { return (Container) getComponent(); }

  /** A "position" of center, north, ... is the child's place in a border layout. */
  protected void addChild(ControlElement child) {
    String position = child.getString("position");
    if (position == null) getContainer().add(child.getComponent());
    else getContainer().add(child.getComponent(), Character.toUpperCase(position.charAt(0)) + position.substring(1));
  }

  /** Applies a property when it is set; a size of 0 keeps the component's own. */
  protected void propertyChanged(String property) {
    Component component = getComponent();
    if (!(component instanceof JComponent)) return;
    if ("tooltip".equals(property)) ((JComponent) component).setToolTipText(getString(property));
    if ("size".equals(property)) {
      Dimension size = component.getPreferredSize(), wanted = getDimension(property);
      component.setPreferredSize(new Dimension(wanted.width == 0 ? size.width : wanted.width, wanted.height == 0 ? size.height : wanted.height));
    }
  }

  /** Reads the bound properties again. */
  public void update() { }

  public void resetTraces() { }

  protected boolean has(String property) { return properties.containsKey(property); }

  protected Object get(String property) {
    String value = properties.get(property);
    if (value == null || value.length() < 2 || !value.startsWith("%") || !value.endsWith("%")) return value;
    String binding = value.substring(1, value.length() - 1);
    Object model = control.getModel();
    try {
      if (binding.startsWith("_model.")) return model.getClass().getMethod(methodName(binding)).invoke(model);
      return model.getClass().getField(binding).get(model);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(name + "." + property + ": " + value, e);
    }
  }

  protected String getString(String property) {
    Object value = get(property);
    return value == null ? null : value.toString();
  }

  protected double getDouble(String property, double dflt) {
    Object value = get(property);
    if (value == null) return dflt;
    return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
  }

  protected boolean getBoolean(String property, boolean dflt) {
    Object value = get(property);
    return value == null ? dflt : Boolean.parseBoolean(value.toString());
  }

  protected Dimension getDimension(String property) {
    String[] size = getString(property).split(",");
    return new Dimension(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()));
  }

  /** Writes a value back to the field the property is bound to. */
  protected void set(String property, Object value) {
    String binding = properties.get(property);
    if (binding == null || !binding.startsWith("%") || binding.startsWith("%_model.")) return;
    Object model = control.getModel();
    try {
      model.getClass().getField(binding.substring(1, binding.length() - 1)).set(model, value);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(name + "." + property + ": " + binding, e);
    }
  }

  /** After a user's edit: writes it back, runs the action, then updates the model and the view. */
  protected void userChanged(String property, Object value, String action) {
    if (property != null) set(property, value);
    String call = properties.get(action);
    if (call != null) {
      Object model = control.getModel();
      try {
        model.getClass().getMethod(methodName(call)).invoke(model);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(name + "." + action + ": " + call, e);
      }
    }
    control.getModel()._updateModel();
    control.update();
  }

  private static String methodName(String call) {
    return call.substring(call.indexOf('.') + 1, call.indexOf('('));
  }
}
