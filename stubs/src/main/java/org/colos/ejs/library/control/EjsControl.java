// Stand-in for the simulation library's view base: holds the named elements of a view.
package org.colos.ejs.library.control;

import java.awt.Component;
import java.awt.Frame;
import java.util.LinkedHashMap;
import java.util.Map;

import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;

public class EjsControl {
  private static int defaultScreen;
  private final Simulation simulation;
  private final String replaceName;
  private final Frame ownerFrame;
  private final Map<String, ControlElement> elements = new LinkedHashMap<String, ControlElement>();

  public static void setDefaultScreen(int screen) { defaultScreen = screen; }

  public static int getDefaultScreen() { return defaultScreen; }

  /** The window named replaceName becomes a panel when there is an owner frame to embed it in. */
  public EjsControl(Simulation simulation, String replaceName, Frame ownerFrame) {
    this.simulation = simulation;
    this.replaceName = replaceName;
    this.ownerFrame = ownerFrame;
  }

  public ControlElement addElement(ControlElement element, String name) {
    element.control = this;
    element.name = name;
    elements.put(name, element);
    return element;
  }

  public ControlElement getConfigurableElement(String name) { return elements.get(name); }

  public Component getComponent(String name) { return elements.get(name).getComponent(); }

  public boolean isReplaced(String name) { return ownerFrame != null && name.equals(replaceName); }

  public Simulation getSimulation() { return simulation; }

  public Model getModel() { return simulation.getModel(); }

  public void update() {
    for (ControlElement element : elements.values()) element.update();
  }

  public void resetTraces() {
    for (ControlElement element : elements.values()) element.resetTraces();
  }
}
