/*
 * Drives the simulation the way a user would, through its own buttons, fields, check boxes, mouse
 * drags and windows, and checks the model's fields and the pixels it draws. Every Swing call and
 * most reads go through onEdt, which runs the call on the event thread and waits, so a click or a
 * typed value has taken full effect when the helper returns. The expected numbers come from m =
 * 0.1, k = 10 and a spring rest point of 0.5, which give ω = 10 rad/s, together with the 10° start
 * angle. closeWindows ends the simulation and disposes every window after each test, because
 * several helpers search all open windows.
 */
package users.dav.wc.mech_newton_law.BlockAndSpringOnInclinedPlane_pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.utils.LocaleItem;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.opensourcephysics.display.OSPRuntime;

/** What a user does, run through the program's own windows. */
public class BlockAndSpringOnInclinedPlaneTest {
  /**
   * The start angle the model is taken to have; every expected force and position below is built
   * from it.
   */
  private static final double ANGLE = Math.toRadians(10);
  private BlockAndSpringOnInclinedPlane model;
  @Rule
  public Timeout timeout = Timeout.seconds(60); // a broken solver waits in its error dialog

  /**
   * Ends the simulation and disposes every window, dialogs and the description page included, so
   * showing() in the next test finds only the windows that test opened.
   */
  @After
  public void closeWindows() throws Exception {
    onEdt(() -> {
      if (model != null) model._simulation.onExit();
      for (Window window : Window.getWindows()) window.dispose();
      return null;
    });
  }

  /**
   * The Runnable cannot throw checked exceptions, so any Exception is caught inside it and
   * rethrown on the test thread; an Error such as a failed assertion instead comes out of
   * invokeAndWait as an InvocationTargetException.
   */
  private static <T> T onEdt(Callable<T> call) throws Exception {
    AtomicReference<T> result = new AtomicReference<T>();
    AtomicReference<Exception> failure = new AtomicReference<Exception>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.set(call.call());
      } catch (Exception e) {
        failure.set(e);
      }
    });
    if (failure.get() != null) throw failure.get();
    return result.get();
  }

  private void start() throws Exception { model = onEdt(() -> new BlockAndSpringOnInclinedPlane(new String[0])); }

  private Component component(String name) { return model._view.getComponent(name); }

  /**
   * doClick runs the button's action synchronously, so when this returns the step, reset or toggle
   * has already run and the model's fields can be read directly.
   */
  private void click(String button) throws Exception {
    onEdt(() -> {
      ((AbstractButton) component(button)).doClick();
      return null;
    });
  }

  /**
   * postActionEvent acts like pressing Enter, which makes the number field parse the text, write
   * its variable and run its action.
   */
  private void type(String field, String text) throws Exception {
    onEdt(() -> {
      ((JTextField) component(field)).setText(text);
      ((JTextField) component(field)).postActionEvent();
      return null;
    });
  }

  private double read(Callable<Double> value) throws Exception { return onEdt(value); }

  /**
   * Paints at the component's current size, so the component must already be laid out; a zero
   * width or height makes the BufferedImage constructor throw.
   */
  private BufferedImage paint(String element) throws Exception {
    return onEdt(() -> {
      Component c = component(element);
      BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
      c.paint(image.getGraphics());
      return image;
    });
  }

  /** Pixels of the colour, and their mean position in the right (or left) half when asked. */
  private static int count(BufferedImage image, int red, int green, int blue, Point mean, boolean rightHalf) {
    int n = 0, sumX = 0, sumY = 0;
    // With rightHalf the scan starts at width / 2, for example at column 250 of an image 500
    // pixels wide.
    for (int x = rightHalf ? image.getWidth() / 2 : 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y++) {
        // Compares only the low 24 bits, which drops alpha; for 200, 0, 0 the packed value is
        // 0xC80000.
        if ((image.getRGB(x, y) & 0xffffff) != (red << 16 | green << 8 | blue)) continue;
        n++;
        sumX += x;
        sumY += y;
      }
    }
    // Integer division truncates the mean, and with no matching pixel the point keeps its old
    // value.
    if (mean != null && n > 0) mean.setLocation(sumX / n, sumY / n);
    return n;
  }

  /**
   * Sends one press, one drag and one release, all with the same timestamp, dispatched
   * synchronously at panel pixel coordinates; a negative dy moves up the screen.
   */
  private void drag(Point from, int dx, int dy) throws Exception {
    onEdt(() -> {
      Component panel = component("drawingPanel");
      long now = System.currentTimeMillis();
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, now, MouseEvent.BUTTON1_DOWN_MASK, from.x, from.y, 1, false, MouseEvent.BUTTON1));
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, now, MouseEvent.BUTTON1_DOWN_MASK, from.x + dx, from.y + dy, 0, false));
      panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, now, 0, from.x + dx, from.y + dy, 1, false, MouseEvent.BUTTON1));
      return null;
    });
  }

  /**
   * Matches only a showing Frame with exactly this title, so dialogs and hidden graph windows
   * never match.
   */
  private static Window showing(String title) {
    for (Window window : Window.getWindows()) {
      if (window.isShowing() && window instanceof Frame && title.equals(((Frame) window).getTitle())) return window;
    }
    return null;
  }

  /**
   * Depth-first search that tests the root before its children and returns the first match.
   */
  private static Component find(Component root, Predicate<Component> wanted) {
    if (wanted.test(root)) return root;
    if (!(root instanceof Container)) return null;
    for (Component child : ((Container) root).getComponents()) {
      Component found = find(child, wanted);
      if (found != null) return found;
    }
    return null;
  }

  /**
   * Polls up to 100 times, 100 ms apart, about 10 s in all, then asserts once more, so a condition
   * that turns true on the last try still passes.
   */
  private static void waitFor(Callable<Boolean> condition) throws Exception {
    for (int i = 0; i < 100 && !onEdt(condition); i++) Thread.sleep(100);
    assertTrue(onEdt(condition));
  }

  @Test
  public void mainOpensTheMainAndDescriptionWindowsWithTheGraphsHidden() throws Exception {
    onEdt(() -> {
      BlockAndSpringOnInclinedPlane.main(new String[0]);
      return null;
    });
    assertNotNull(showing("Block with spring on an inclined plane"));
    JEditorPane page = (JEditorPane) find(showing("Block and Spring on an Incline Plane"), c -> c instanceof JEditorPane);
    waitFor(() -> page.getDocument().getText(0, page.getDocument().getLength()).contains("static friction"));
    assertNull(showing("Block Position"));
    assertNull(showing("Block Velocity"));
    assertNull(showing("Net Force"));
  }

  /** Up the incline, kinetic friction on, to the turning point, where static friction holds it. */
  @Test
  public void playMovesTheBlockUntilStaticFrictionHoldsItAndPauseStopsIt() throws Exception {
    start();
    assertEquals("slipping", model.slippingMsg);
    click("twoStateButton");
    assertFalse(model._isPaused());
    waitFor(() -> model.t >= 0.5);
    click("twoStateButton");
    assertTrue(model._isPaused());
    // Equilibrium while sliding up: kinetic friction (μk = 0.4) and gravity both pull down the
    // incline, so the centre is 0.5 − 9.8(sin 10° + 0.4 cos 10°)/100 ≈ 0.4444.
    double center = 0.5 - 9.8 * (Math.sin(ANGLE) + 0.4 * Math.cos(ANGLE)) / 100;
    // From rest at 0.425 the block swings half a period, π/10 ≈ 0.314 s, to the mirror point 2 ×
    // 0.4444 − 0.425 ≈ 0.4638, where static friction holds it.
    assertEquals(2 * center - 0.425, model.x, 1e-6);
    assertEquals(0, model.v, 0);
    assertEquals("not slipping", model.slippingMsg);
    // Once paused, t must stay fixed through 300 ms of real time.
    double paused = model.t;
    Thread.sleep(300);
    assertEquals(paused, read(() -> model.t), 0);
  }

  @Test
  public void stepAdvancesOneTimeStepPerClick() throws Exception {
    start();
    click("stepButton");
    // One click adds the default dt of 0.02, and that first step already moves the block up from
    // 0.425.
    assertEquals(0.02, model.t, 1e-12);
    assertTrue(model.x > 0.425 && model.v > 0);
    click("stepButton");
    assertEquals(0.04, model.t, 1e-12);
    assertTrue(model._isPaused());
  }

  @Test
  public void resetTimeRestartsTheBlockAndResetRestoresTheParameters() throws Exception {
    start();
    type("springConstantField", "5");
    click("stepButton");
    click("stepButton");
    click("resetTimeButton");
    // Reset time puts t and x back but keeps the edited k of 5; the full reset restores k = 10 and
    // leaves the run paused.
    assertEquals(0, model.t, 0);
    assertEquals(model.initX, model.x, 0);
    assertEquals(5, model.k, 0);
    click("resetButton");
    assertEquals(10, model.k, 0);
    assertEquals("0.00", ((JTextField) component("timeField")).getText());
    assertTrue(model._isPaused());
  }

  /**
   * Without friction the centre is 0.5 − 9.8 sin 10°/100 ≈ 0.4830. Released at 0.9, the block
   * reaches x = 0.075, half its 0.15 length, when cos(10t) = (0.075 − 0.4830)/(0.9 − 0.4830) ≈
   * −0.978, so HIT_TIME ≈ 0.293 s.
   */
  private static final double CENTER = 0.5 - 9.8 * Math.sin(ANGLE) / 100, HIT_TIME = Math.acos((0.075 - CENTER) / (0.9 - CENTER)) / 10;

  /** No friction, from rest at x = 0.9: the exact oscillation, which reaches x = 0.075 at HIT_TIME. */
  private static double frictionlessFromTheTop(double t) { return CENTER + (0.9 - CENTER) * Math.cos(10 * t); }

  private void releaseFrictionlessFromTheTop() throws Exception {
    start();
    // Kinetic friction is zeroed first because static is never let below kinetic: typed first, a
    // static 0 would come back as the kinetic 0.4.
    type("muKineticField", "0");
    type("staticField", "0");
    type("xField", "0.9");
  }

  @Test
  public void bounceOffPausesAtTheBumperAndDisablesPlayAndStep() throws Exception {
    releaseFrictionlessFromTheTop();
    click("twoStateButton");
    waitFor(() -> model._isPaused());
    // With bounce off, the hit pauses the run, reports the hit time to two decimals (about 0.29 s)
    // and disables play and step.
    assertEquals("Hit bumper at: " + model._format(HIT_TIME, "0.00") + " s.", model.slippingMsg);
    assertFalse(component("twoStateButton").isEnabled());
    assertFalse(component("stepButton").isEnabled());
  }

  /** An elastic bounce at x = blockSize/2 runs the motion back in time: x(t1 + s) = x(t1 - s). */
  @Test
  public void bounceOnReflectsTheBlockAtTheBottomBumper() throws Exception {
    releaseFrictionlessFromTheTop();
    click("bounceCheckBox");
    assertTrue(model.bounce);
    // Ten steps of 0.02 reach t = 0.2, still before the hit at about 0.293 s, so x follows the
    // plain oscillation.
    for (int i = 0; i < 10; i++) click("stepButton");
    assertEquals(frictionlessFromTheTop(0.2), model.x, 1e-6);
    for (int i = 0; i < 10; i++) click("stepButton");
    // Ten more reach t = 0.4, past the hit; reflected, x(0.4) equals x(2 × 0.293 − 0.4) ≈
    // x(0.187), and the block is moving up again.
    assertEquals(frictionlessFromTheTop(2 * HIT_TIME - 0.4), model.x, 1e-6);
    assertTrue(model.v > 0);
    assertTrue(component("stepButton").isEnabled());
  }

  @Test
  public void vectorsShowTheForcesAndTheAxes() throws Exception {
    start();
    // Red 200, 0, 0 is the gravity arrow's colour; while showVectors is false its group is hidden
    // and no such pixel is drawn.
    assertEquals(0, count(paint("drawingPanel"), 200, 0, 0, null, false));
    click("showVectorsCheckBox");
    assertTrue(model.showVectors);
    assertTrue(count(paint("drawingPanel"), 200, 0, 0, null, false) > 0);
    click("showVectorsCheckBox");
    assertEquals(0, count(paint("drawingPanel"), 200, 0, 0, null, false));
  }

  @Test
  public void fieldsClampWhatTheySet() throws Exception {
    start();
    type("staticField", "3");
    // Static friction is capped at 2, and the field then shows the clamped value.
    assertEquals(2, model.muStatic, 0);
    assertEquals("2.00", ((JTextField) component("staticField")).getText());
    type("muKineticField", "0.5");
    type("staticField", "0.1");
    // A static value below kinetic is raised to kinetic, here 0.5.
    assertEquals(0.5, model.muStatic, 0);
    type("muKineticField", "-1");
    assertEquals(0, model.muKinetic, 0);
    type("thetaField", "100");
    // 100° is clamped to 90°, that is π/2 rad.
    assertEquals(Math.PI / 2, model.angle, 1e-12);
    type("springConstantField", "-4");
    assertEquals(0, model.k, 0);
    type("lenghtField", "20");
    assertEquals(10, model.L, 0);
    // L is capped at 10, and the top bumper moves with it.
    assertEquals(10, model.bumperX, 0);
    type("xField", "12");
    assertEquals(10 - 0.75, model.x, 1e-12); // the block is 0.15 L long
    assertTrue(component("stepButton").isEnabled());
    click("resetTimeButton");
    // This matches the middle of the incline less half the block: 5 − 0.75 for L = 10, just as 0.5
    // − 0.075 = 0.425 for L = 1.
    assertEquals(5 - 0.75, model.x, 1e-12);
    type("vField", "-200");
    assertEquals(-99, model.v, 0);
    type("dtField", "0.02");
    assertEquals(0.1, model.dt, 0);
    type("dtField", "abc");
    // Text that is not a number leaves dt unchanged, and the field shows 0.10 again.
    assertEquals("0.10", ((JTextField) component("dtField")).getText());
  }

  /** Held, the block stays and the net force is 0; sliding, kinetic friction opposes the motion. */
  @Test
  public void staticFrictionHoldsTheBlockAndKineticFrictionOpposesItsMotion() throws Exception {
    start();
    // With μs = 1 the limit is 0.1 × 9.8 cos 10° ≈ 0.965 N, which is more than the 10 × 0.075 −
    // 0.98 sin 10° ≈ 0.58 N that the spring and gravity give together, so the block stays put.
    type("staticField", "1");
    assertEquals("not slipping", model.slippingMsg);
    click("stepButton");
    assertEquals(0.425, model.x, 0);
    assertEquals(0, model.netForce, 0);
    assertEquals(-model.weightX - model.springForce, model.frictionForce, 1e-12);
    type("vField", "0.5");
    // Sliding up at 0.5, the friction is 0.4 × 0.1 × 9.8 cos 10° ≈ 0.386 N down the incline; its
    // sign flips with v.
    assertEquals(-0.4 * 0.1 * 9.8 * Math.cos(ANGLE), model.frictionForce, 1e-12);
    type("vField", "-0.5");
    assertEquals(0.4 * 0.1 * 9.8 * Math.cos(ANGLE), model.frictionForce, 1e-12);
  }

  @Test
  public void graphBoxesShowWindowsThatDrawTrailsAndClosingOneUnticksItsBox() throws Exception {
    start();
    click("xGraphCheck");
    click("vGraphCheck");
    click("forceGraphCheck");
    assertTrue(component("xFrame").isShowing() && component("vFrame").isShowing() && component("forceFrame").isShowing());
    for (int i = 0; i < 5; i++) click("stepButton");
    // Pure blue pixels count as trail pixels: after five steps the x and force plots have some,
    // and after reset time the v plot has none.
    assertTrue(count(paint("xPlottingPanel"), 0, 0, 255, null, false) > 0);
    assertTrue(count(paint("forcePlottingPanel"), 0, 0, 255, null, false) > 0);
    click("resetTimeButton");
    assertEquals(0, count(paint("vPlottingPanel"), 0, 0, 255, null, false));
    onEdt(() -> {
      Window window = (Window) component("xFrame");
      // Closing the x window through its own close event must clear showGraphX and untick its box.
      window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
      return null;
    });
    assertFalse(model.showGraphX);
    assertFalse(((AbstractButton) component("xGraphCheck")).isSelected());
  }

  @Test
  public void dragMovesTheBlockAlongTheInclineAndTheTopOfTheInclineTurnsIt() throws Exception {
    start();
    Point top = new Point();
    // Both bumpers are dark grey 90, 90, 90, so scanning only the right half finds the top one.
    assertTrue(count(paint("drawingPanel"), 90, 90, 90, top, true) > 0);
    drag(top, 0, -60);
    // Dragging it 60 pixels up steepens the incline by more than 0.05 rad, about 2.9°.
    assertTrue(model.angle > ANGLE + 0.05);
    assertEquals(Math.toDegrees(model.angle), model.angleDegrees, 1e-9);
    assertEquals(model.L, model.bumperX, 0);
    assertEquals(0, model.bumperY, 0);
    Point block = new Point();
    assertTrue(count(paint("drawingPanel"), 120, 160, 230, block, false) > 0);
    drag(block, 60, -10);
    assertTrue(model.x > 0.5 && model.x < model.maxX);
    assertEquals(0, model.y, 0);
    // Recounts so that the point moves to where the block is now drawn before the next drag.
    count(paint("drawingPanel"), 120, 160, 230, block, false);
    // A drag of 2000 pixels overshoots, and the block stops at maxX.
    drag(block, 2000, 0);
    assertEquals(model.maxX, model.x, 1e-12);
  }

  /** Outside [minX, maxX], play and step run only when the block moves back toward that range. */
  @Test
  public void playAndStepWarnWhenTheBlockIsOutsideItsRangeMovingOutward() throws Exception {
    start();
    type("muKineticField", "0");
    type("staticField", "0");
    // With these pages off, the model neither bounces the block at the top nor stops it when it
    // stops slipping, so it can run past maxX.
    model._setPageEnabled("Top bounce", false);
    model._setPageEnabled("Stop slipping", false);
    type("vField", "5");
    for (int i = 0; i < 50 && model.x <= model.maxX; i++) click("stepButton");
    assertTrue(model.x > model.maxX && model.v > 0);
    double t = model.t;
    // Clicked with invokeLater because the warning is a modal dialog; inside invokeAndWait the
    // test thread would wait until the dialog closed.
    SwingUtilities.invokeLater(() -> ((AbstractButton) component("twoStateButton")).doClick());
    waitFor(() -> showing(JDialog.class) != null);
    JOptionPane warning = onEdt(() -> (JOptionPane) find(showing(JDialog.class), c -> c instanceof JOptionPane));
    assertTrue(warning.getMessage().toString().startsWith("End of motion reached."));
    onEdt(() -> {
      showing(JDialog.class).dispose();
      return null;
    });
    assertTrue(model._isPaused());
    assertEquals(t, model.t, 0);
    // Steps the model directly, without the button, until the spring turns the block back; once it
    // moves inward, the step button lets a step through.
    for (int i = 0; i < 50 && model.v > 0; i++) onEdt(() -> { model._step(); return null; });
    assertTrue(model.x > model.maxX && model.v <= 0);
    t = model.t;
    click("stepButton");
    assertEquals(t + model.dt, model.t, 1e-12);
  }

  private static Window showing(Class<? extends Window> type) {
    for (Window window : Window.getWindows()) if (window.isShowing() && type.isInstance(window)) return window;
    return null;
  }

  /**
   * Code base and document base are both the root of the test classes, the parameters come from
   * the map, and there is no applet context.
   */
  private BlockAndSpringOnInclinedPlaneApplet applet(Map<String, String> parameters) {
    BlockAndSpringOnInclinedPlaneApplet applet = new BlockAndSpringOnInclinedPlaneApplet();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return getCodeBase(); }
      public URL getCodeBase() { return BlockAndSpringOnInclinedPlaneTest.class.getResource("/"); }
      public String getParameter(String name) { return parameters.get(name); }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    return applet;
  }

  @Test
  public void appletShowsTheMainWindowInsideItAndStopEndsTheSimulation() throws Exception {
    Map<String, String> parameters = new HashMap<String, String>();
    parameters.put("locale", "es");
    // The locale plus the six parameters, each set to 1, give the simulation a moodle object and
    // the Spanish locale.
    for (String name : new String[] { "moodle_upload_file", "ejsapp_id", "user_id", "context_id", "language", "username" }) parameters.put(name, "1");
    BlockAndSpringOnInclinedPlaneApplet inFrame = applet(parameters);
    onEdt(() -> {
      JFrame host = new JFrame();
      host.add(inFrame);
      inFrame.init();
      host.pack();
      host.setVisible(true);
      return null;
    });
    model = (BlockAndSpringOnInclinedPlane) inFrame._model;
    assertTrue(component("frame") instanceof JComponent);
    assertTrue(SwingUtilities.isDescendingFrom(component("drawingPanel"), inFrame));
    assertNotNull(model._simulation.moodle);
    assertEquals(LocaleItem.getLocaleItem("es"), model._simulation.getLocaleItem());
    // After stop, play must leave the simulation paused.
    onEdt(() -> {
      inFrame.stop();
      model._play();
      return null;
    });
    assertTrue(model._isPaused());

    // Without username the second applet gets no moodle object, and it is never put in a visible
    // window.
    parameters.remove("username");
    BlockAndSpringOnInclinedPlaneApplet alone = applet(parameters);
    onEdt(() -> {
      alone.init();
      return null;
    });
    model = (BlockAndSpringOnInclinedPlane) alone._model;
    assertTrue(SwingUtilities.isDescendingFrom(component("drawingPanel"), alone));
    assertFalse(component("frame").isShowing());
    assertNull(model._simulation.moodle);
  }

  @Test
  public void modelPaneWorksInTheCallersFrame() throws Exception {
    JFrame caller = onEdt(() -> new JFrame());
    // The interface comes back as a component for the caller's frame; the step button and the time
    // field are found by their tooltips, and the simulation's own main window never shows.
    JComponent pane = onEdt(() -> BlockAndSpringOnInclinedPlane.getModelPane(new String[0], caller));
    onEdt(() -> {
      caller.add(pane);
      caller.pack();
      caller.setVisible(true);
      ((AbstractButton) find(pane, c -> c instanceof JComponent && "Steps the simulation.".equals(((JComponent) c).getToolTipText()))).doClick();
      return null;
    });
    assertEquals("0.02", ((JTextField) find(pane, c -> c instanceof JTextField && "Time".equals(((JTextField) c).getToolTipText()))).getText());
    assertNull(showing("Block with spring on an inclined plane"));
  }

  @Test
  public void startOptionsAndModelPages() throws Exception {
    // Global settings read at start-up; the finally block restores them so that later tests see
    // the defaults.
    System.setProperty("screen", "1");
    System.setProperty("org.osp.launcher", "true");
    try {
      onEdt(() -> BlockAndSpringOnInclinedPlane._common_initialization(new String[] {
          "-_lookAndFeel", "javax.swing.plaf.nimbus.NimbusLookAndFeel", "-_doNotDecorateWindows" }));
      assertEquals("javax.swing.plaf.nimbus.NimbusLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
      assertFalse(JFrame.isDefaultLookAndFeelDecorated());
      assertEquals(1, EjsControl.getDefaultScreen());
      assertTrue(OSPRuntime.isLauncherMode());
      start();
      assertNotNull(model._getODE("Evolution"));
      assertNull(model._getODE("Other"));
      assertEquals("org.opensourcephysics.numerics.ode_solvers.rk.CashKarp45", model._setSolverClass("Evolution", "Cash-Karp"));
      // With Stop slipping off and μs = 1, a block sent up at 0.2 turns and slides back within 15
      // steps (0.3 s) instead of being held.
      model._setPageEnabled("Stop slipping", false);
      type("staticField", "1");
      type("vField", "0.2");
      for (int i = 0; i < 15; i++) click("stepButton");
      assertTrue(model.v < 0);
      onEdt(() -> {
        Window frame = (Window) component("frame");
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        return null;
      });
      assertFalse(component("frame").isDisplayable());
    } finally {
      System.clearProperty("screen");
      System.clearProperty("org.osp.launcher");
      OSPRuntime.setLauncherMode(false);
      EjsControl.setDefaultScreen(0);
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }
  }
}
