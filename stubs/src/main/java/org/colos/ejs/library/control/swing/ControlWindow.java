// Stand-in for the simulation library's window element: a frame, or a panel when the view embeds it.
package org.colos.ejs.library.control.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.colos.ejs.library.control.ControlElement;
import org.colos.ejs.library.control.EjsControl;
import org.opensourcephysics.display.OSPRuntime;

/**
 * Builds a JFrame, or a JPanel when the control reports this element replaced, and shows or hides
 * it from "visible". Windows asked to show while keepHidden is set wait in one shared static list
 * until released; closing an "exit" window calls the simulation's onExit and, outside launcher
 * mode, ends the JVM.
 */
public class ControlWindow extends ControlElement {
  private static boolean keepHidden;
  private static final List<Window> waiting = new ArrayList<Window>();
  private Container window;
  private boolean shown;

  /** While hidden, windows asked to show wait until this is released. */
  public static void setKeepHidden(boolean hidden) {
    keepHidden = hidden;
    if (hidden) return;
    for (Window w : waiting) show(w);
    waiting.clear();
  }

  /** Shows a window on the default screen. */
  public static void show(Window w) {
    if (keepHidden) {
      waiting.add(w);
      return;
    }
    GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    int screen = EjsControl.getDefaultScreen();
    if (screen > 0 && screen < screens.length) {
      Rectangle bounds = screens[screen].getDefaultConfiguration().getBounds();
      w.setLocation(bounds.x + w.getX(), bounds.y + w.getY());
    }
    w.setVisible(true);
  }

  @Override
  public Component getComponent() {
    if (window == null && control.isReplaced(name)) window = new JPanel();
    else if (window == null) {
      JFrame frame = new JFrame();
      frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
      frame.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) { closed(); }
      });
      window = frame;
    }
    return window;
  }

  @Override
  protected Container getContainer() {
    getComponent();
    return window instanceof JFrame ? ((JFrame) window).getContentPane() : window;
  }

  @Override
  protected void propertyChanged(String property) {
    getComponent();
    if ("layout".equals(property)) ControlPanel.setLayout(getContainer(), getString(property));
    else if (!(window instanceof JFrame)) super.propertyChanged(property);
    else if ("title".equals(property)) ((JFrame) window).setTitle(getString(property));
    else if ("size".equals(property)) window.setSize(getDimension(property));
    else if ("location".equals(property)) window.setLocation(getDimension(property).width, getDimension(property).height);
  }

  @Override
  public void update() {
    boolean visible = getBoolean("visible", false);
    if (visible == shown || !(window instanceof Window)) return;
    shown = visible;
    if (visible) show((Window) window);
    else {
      waiting.remove(window);
      window.setVisible(false);
    }
  }

  /** The main window ends the simulation; any other one unticks what shows it. */
  private void closed() {
    if (getBoolean("exit", false)) {
      control.getSimulation().onExit();
      if (!OSPRuntime.isLauncherMode()) System.exit(0);
      return;
    }
    shown = false;
    userChanged("visible", false, null);
  }
}
