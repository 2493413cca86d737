// Stand-in for the simulation library's applet base.
package org.colos.ejs.library;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.control.EjsControl;

public class LauncherApplet extends JApplet {
  public Model _model;
  public Simulation _simulation;
  public View _view;

  public Frame getParentFrame() { return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this); }

  /** Shows the named window's content inside the applet; a real window is kept hidden. */
  public void captureWindow(Model model, String name) {
    Component window = model._getView().getComponent(name);
    if (window instanceof RootPaneContainer) {
      ((EjsControl) model._getView()).getConfigurableElement(name).setProperty("visible", "false");
      RootPaneContainer frame = (RootPaneContainer) window;
      window = frame.getContentPane();
      frame.setContentPane(new JPanel());
    }
    setContentPane((Container) window);
  }

  public void _reset() { _model._reset(); }

  public void _initialize() { _model._initialize(); }
}
