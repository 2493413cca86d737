// Stand-in for an applet host: shows an applet in a window with the folder of its jar as code base
// and the name=value arguments as parameters; closing the window stops and destroys the applet.
// Usage: java -cp JAR appletviewer.AppletViewer APPLET_CLASS [name=value ...]
package appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

public class AppletViewer {
  public static void main(String[] args) throws Exception {
    Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    Map<String, String> parameters = new HashMap<String, String>();
    for (int i = 1; i < args.length; i++) {
      int equals = args[i].indexOf('=');
      parameters.put(args[i].substring(0, equals), args[i].substring(equals + 1));
    }
    URL codeBase = new URL(AppletViewer.class.getProtectionDomain().getCodeSource().getLocation(), ".");
    applet.setStub(new AppletStub() {
      // This stub always reports active, while a real applet host does so only from just before
      // start until stop.
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return codeBase; }
      public URL getCodeBase() { return codeBase; }
      public String getParameter(String name) { return parameters.get(name); }
      // Gives no applet context, unlike a real applet host, which supplies one.
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { applet.setSize(width, height); }
    });
    JFrame frame = new JFrame(args[0]);
    frame.add(applet);
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        applet.stop();
        applet.destroy();
        System.exit(0);
      }
    });
    applet.init();
    applet.start();
    frame.pack();
    frame.setVisible(true);
  }
}
