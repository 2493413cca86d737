// Stand-in for the simulation library's runtime settings.
package org.opensourcephysics.display;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class OSPRuntime {
  public static boolean loadTranslatorTool = true, loadVideoTool = true, loadDataTool = true, loadExportTool = true;
  private static boolean launcherMode;

  /** Sets the look and feel; decorated windows draw their own borders and title bars. */
  public static void setLookAndFeel(boolean decorateWindows, String className) {
    JFrame.setDefaultLookAndFeelDecorated(decorateWindows);
    JDialog.setDefaultLookAndFeelDecorated(decorateWindows);
    try {
      // The library's method also maps short names such as "SYSTEM"; here only a full class name
      // works.
      UIManager.setLookAndFeel(className);
    } catch (Exception e) {
      System.err.println("Look and feel not set: " + e);
    }
  }

  /** In launcher mode the program shares the JVM, so closing it must not exit. */
  public static void setLauncherMode(boolean mode) { launcherMode = mode; }

  public static boolean isLauncherMode() { return launcherMode; }
}
