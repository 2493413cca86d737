// Stand-in for the simulation library's runtime: runs the model on a Swing timer and looks after
// its windows and description page.
package org.colos.ejs.library;

import java.awt.Component;
import java.awt.Window;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.Timer;

import org.colos.ejs.library.control.swing.ControlWindow;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;
import org.opensourcephysics.tools.ResourceLoader;

public abstract class Simulation {
  public VideoUtil videoUtil;
  public MoodleConnection moodle;
  private Model model;
  private View view;
  private int stepsPerDisplay = 1;
  private boolean autoplay, ended;
  private LocaleItem localeItem = LocaleItem.getLocaleItem("_default_");
  private String pageName;
  private int pageWidth, pageHeight;
  private boolean pageVisible;
  private JFrame descriptionWindow;
  private final JEditorPane descriptionPane = new JEditorPane();
  private final Timer timer = new Timer(100, e -> advance(stepsPerDisplay));

  /** The texts the runtime shows for a solver error; other keys stand for themselves. */
  public static String getEjsString(String key) {
    if ("ODEError.Continue".equals(key)) return "The solver could not complete the step.\nYes: go on and ignore later errors. No: go on. Cancel: pause.";
    return key;
  }

  /** The stand-in reads everything from the class path, so it needs no library folder. */
  public static void setPathToLibrary(String path) { }

  /** Nothing in the stand-in behaves differently under the authoring tool. */
  public void setUnderEjs(boolean underEjs) { }

  /** Resources come from the class path and ResourceLoader's search paths, not the code base. */
  public void setCodebase(URL codebase) { }

  public void setModel(Model model) { this.model = model; }

  public Model getModel() { return model; }

  public void setView(View view) { this.view = view; }

  public void setFPS(int fps) { timer.setDelay(1000 / fps); }

  public void setStepsPerDisplay(int steps) { stepsPerDisplay = steps; }

  public void setAutoplay(boolean autoplay) { this.autoplay = autoplay; }

  public void play() { if (!ended) timer.start(); }

  public void pause() { timer.stop(); }

  public boolean isPaused() { return !timer.isRunning(); }

  public void step() { if (!ended) advance(1); }

  private void advance(int steps) {
    for (int i = 0; i < steps; i++) model._stepModel();
    model._updateModel();
    view.update();
  }

  public void reset() {
    pause();
    model._resetModel();
    initialize();
  }

  public void initialize() {
    pause();
    model._initializeModel();
    model._updateModel();
    view.resetTraces();
    view.update();
    if (autoplay) play();
  }

  public void setEnded() { ended = true; }

  public void addDescriptionPage(String name, int width, int height, boolean visible) {
    pageName = name;
    pageWidth = width;
    pageHeight = height;
    pageVisible = visible;
  }

  /** Shows the description page of the current locale in its own window, below the main one. */
  public void recreateDescriptionPanel() {
    HtmlPageInfo info = model._getHtmlPageInfo(pageName, localeItem);
    if (info == null) return;
    if (descriptionWindow == null) {
      descriptionWindow = new JFrame();
      descriptionPane.setEditable(false);
      descriptionWindow.add(new JScrollPane(descriptionPane));
      descriptionWindow.setSize(pageWidth, pageHeight);
      if (pageVisible) ControlWindow.show(descriptionWindow);
    }
    Component main = view.getComponent(getMainWindow());
    descriptionWindow.setLocation(main.getX(), main.getY() + main.getHeight()); // below the main window
    descriptionWindow.setTitle(info.getTitle());
    try {
      descriptionPane.setPage(ResourceLoader.getResource(info.getLink()));
    } catch (IOException e) {
      descriptionPane.setText(info.getLink() + ": " + e.getMessage());
    }
  }

  public void setLocaleItem(LocaleItem item, boolean changeTranslator) {
    localeItem = item;
    setViewLocale();
    recreateDescriptionPanel();
  }

  public LocaleItem getLocaleItem() { return localeItem; }

  public abstract List<String> getWindowsList();

  public abstract String getMainWindow();

  public LauncherApplet initMoodle() { return model._getApplet(); }

  protected void setViewLocale() { view.update(); }

  /** Takes "-_locale NAME" from the start arguments. */
  public void processArguments(String[] args) {
    if (args == null) return;
    for (int i = 0; i < args.length - 1; i++) {
      if ("-_locale".equals(args[i])) setLocaleItem(LocaleItem.getLocaleItem(args[++i]), false);
    }
  }

  /** Stops the run, frees the model and closes the windows. */
  public void onExit() {
    pause();
    model._freeMemory();
    for (String name : getWindowsList()) {
      Component window = view.getComponent(name);
      if (window instanceof Window) ((Window) window).dispose();
    }
    if (descriptionWindow != null) descriptionWindow.dispose();
  }
}
