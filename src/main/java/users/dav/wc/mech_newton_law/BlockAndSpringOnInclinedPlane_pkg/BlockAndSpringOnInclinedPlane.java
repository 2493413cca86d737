package users.dav.wc.mech_newton_law.BlockAndSpringOnInclinedPlane_pkg;

import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.swing.ControlWindow;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.numerics.ode_solvers.EjsS_ODE;
import org.opensourcephysics.numerics.ode_solvers.InterpolatorEventSolver;
import org.opensourcephysics.numerics.ode_solvers.SolverEngine;
import org.opensourcephysics.numerics.ode_solvers.StateEvent;
import org.opensourcephysics.numerics.ode_solvers.rk.CashKarp45;
import org.opensourcephysics.numerics.ode_solvers.symplectic.VelocityVerletSavvy;
import org.opensourcephysics.tools.ResourceLoader;

public class BlockAndSpringOnInclinedPlane extends Model {
  public BlockAndSpringOnInclinedPlaneSimulation _simulation= null;
  public BlockAndSpringOnInclinedPlaneView _view= null;
  public BlockAndSpringOnInclinedPlane _model= this;
  private static Map<String, Set<HtmlPageInfo>> __htmlPagesMap;

 /**
  * Adds the html page info for a given page and locale
  */
 public static void _addHtmlPageInfo(String pagename, String localeName, String helptitle, String filename) {
   // Unknown pages get an empty set. A locale that LocaleItem cannot resolve adds nothing.
   Set<HtmlPageInfo> localeItemSet = __htmlPagesMap.get (pagename);
   if (localeItemSet==null) {
     localeItemSet = new HashSet<HtmlPageInfo>();
     __htmlPagesMap.put(pagename, localeItemSet);
   }
   LocaleItem locale = LocaleItem.getLocaleItem(localeName);
   if (locale!=null) localeItemSet.add( new HtmlPageInfo ( locale, helptitle, filename ) );
 }

 /**
  * Get the info for the html page of a particular page and locale
  */
  public static HtmlPageInfo _getHtmlPageClassInfo (String pagename, LocaleItem locale) {
    Set<HtmlPageInfo> localeItemSet = __htmlPagesMap.get (pagename);
    if (localeItemSet==null) return null;
    HtmlPageInfo defaultLocale = null;
    // An exact locale match returns at once. Otherwise the default-locale entry is returned, or
    // null if none was added.
    for (HtmlPageInfo item : localeItemSet) {
      if (item.getLocaleItem().isDefaultItem()) defaultLocale = item;
      if (item.getLocaleItem().equals(locale)) return item;
    }
    return defaultLocale;
  }

  @Override
  public HtmlPageInfo _getHtmlPageInfo (String pagename, LocaleItem locale) {
    return _getHtmlPageClassInfo(pagename, locale);
  }

  static {
    __translatorUtil = new TranslatorUtil(); 
    __htmlPagesMap = new HashMap<String, Set<HtmlPageInfo>>();
  }

  public static String _getEjsModel() { return "/users/dav/wc/mech_newton_law/BlockAndSpringOnInclinedPlane.xml"; };
  public static String _getModelDirectory() { return "users/dav/wc/mech_newton_law/"; };
  public static Dimension _getEjsAppletDimension() { return new Dimension(667,421); };

    public static Set<String> _getEjsResources() {
      Set<String> names = new HashSet<String>();
        names.add("/users/dav/wc/mech_newton_law/BlockAndSpringOnInclinedPlane/BlockAndSpringOnInclinedPlane.html");
        names.add("/users/dav/wc/mech_newton_law/BlockAndSpringOnInclinedPlane/block_on_incline.jpg");
        // Duplicate path; the set keeps a single copy.
        names.add("/users/dav/wc/mech_newton_law/BlockAndSpringOnInclinedPlane/BlockAndSpringOnInclinedPlane.html");
        names.add("/users/dav/wc/mech_newton_law/BlockAndSpringOnInclinedPlane/newton_law_eqn.gif");
        names.add("/users/dav/wc/mech_newton_law/BlockAndSpringOnInclinedPlane/static_friction_eqn.gif");
        return names;
    };
   
  public static boolean _common_initialization (String[] _startingArgs) {
    // Set the Look and Feel
    String lookAndFeelClassName = null;
    boolean decorateFrames = true;
    if (_startingArgs!=null) {
      for (int i=0; i<_startingArgs.length; i++) {
       // "-_lookAndFeel" consumes the following argument as the class name. Of the two decoration
       // flags, the last one wins.
       if (_startingArgs[i].equals("-_lookAndFeel")) { i++; lookAndFeelClassName = _startingArgs[i]; }
       else if (_startingArgs[i].equals("-_decorateWindows"))   decorateFrames = true;
       else if (_startingArgs[i].equals("-_doNotDecorateWindows"))   decorateFrames = false;
      }
    }
    if (lookAndFeelClassName != null) OSPRuntime.setLookAndFeel(decorateFrames, lookAndFeelClassName);
    ResourceLoader.addSearchPath("users/dav/wc/mech_newton_law/");
    // Determine where is the library
    boolean pathSet= false;
    boolean isApplet = false;
    try { // First try if run from Tracker
      if ("true".equals(System.getProperty("org.osp.launcher"))) {
          OSPRuntime.setLauncherMode(true);
      }
    } catch (Exception e) { /* ignore */ }
    try { // Then try if run from EJS
      if (System.getProperty("osp_ejs")!=null) {
        isApplet = true;
        Simulation.setPathToLibrary("/Users/ejsuser/EJS_5.0 beta/bin/config/");
        pathSet=true;
      }
    } catch (Exception e) { pathSet = false; }
    try {
      // A missing or non-numeric "screen" property throws, and the exception is swallowed, leaving
      // the default screen unchanged.
      int screen = Integer.parseInt(System.getProperty("screen"));
      EjsControl.setDefaultScreen(screen);
    } catch (Exception e) { }
    // Only runs when the osp_ejs branch did not set the path.
    if (!pathSet) Simulation.setPathToLibrary("/Users/ejsuser/EJS_5.0 beta/bin/config/");
      // add html help pages to the Simulation info
      _addHtmlPageInfo("Block and Spring on an Incline Plane", "_default_", "Block and Spring on an Incline Plane", "/users/dav/wc/mech_newton_law/BlockAndSpringOnInclinedPlane/BlockAndSpringOnInclinedPlane.html");
      // Always true, so the failure branches in main and getModelPane are never taken.
      return true;
  } // common_initialization

  public static void main(String[] _startingArgs) {
     if (!_common_initialization(_startingArgs)) {
      // In launcher mode it returns instead of exiting the shared JVM.
      if (OSPRuntime.isLauncherMode()) return;
      System.exit(-1);
     }
     // Now create the instance of the model
    new BlockAndSpringOnInclinedPlane(_startingArgs);

  }

  public static JComponent getModelPane (String[] _startingArgs, JFrame frame) {
     if (!_common_initialization(_startingArgs)) return null;
    // Now create the instance of the model
    BlockAndSpringOnInclinedPlane module = new BlockAndSpringOnInclinedPlane("frame", frame, null, null, _startingArgs, true);
    return (JComponent)module._getView().getComponent("frame");
  }
    
  public BlockAndSpringOnInclinedPlane () {
    this (null, null, null, null, null, false);
  }

  public BlockAndSpringOnInclinedPlane (String[] _startingArgs) {
    this (null, null, null, null, _startingArgs, true);
  }

  public BlockAndSpringOnInclinedPlane (String _title, Frame _parentFrame, URL _codeBase, LauncherApplet _applet, String[] _startingArgs, boolean _launchVisible) {
    // Windows stay hidden until the arguments are processed, then are released.
    ControlWindow.setKeepHidden(true);
    __theArguments = _startingArgs;
    __theApplet = _applet;
    NumberFormat nf = NumberFormat.getInstance();
    if (nf instanceof DecimalFormat) {
      DecimalFormatSymbols dfs = ((DecimalFormat)nf).getDecimalFormatSymbols();
      dfs.setDecimalSeparator('.');
    }
    _simulation= new BlockAndSpringOnInclinedPlaneSimulation (this, _title, _parentFrame, _codeBase, _launchVisible);
    _simulation.processArguments(_startingArgs);
    ControlWindow.setKeepHidden(false);
     
  }

   public String _getClassEjsModel() { return _getEjsModel(); }

  public Set<String> _getClassEjsResources() { return _getEjsResources(); }

  public String _getClassModelDirectory() { return _getModelDirectory(); }
   
  public View _getView() { return _view; }

  public Simulation _getSimulation() { return _simulation;}

  public int _getPreferredStepsPerDisplay() { return 1;}


  // Methods of the ODE solvers if the model is an ODE system
  public void _resetModel() {
    _isEnabled_initialization1 = true;
    _isEnabled_evolution1 = true;
    _isEnabled_evolution1_Event1 = true;
    _isEnabled_evolution1_Event2 = true;
    _isEnabled_evolution1_Event3 = true;
    _isEnabled_constraints1 = true;
    motionDone = false;
    // L must be set before bumperX, blockSize and the limits, which derive from it. With L=1:
    // blockSize 0.15, initX 0.425, minX 0.075, maxX 0.925.
    L = 1;
    // 0.1745 rad is 10 degrees.
    angle = 0.17453292519943295;
    angleDegrees = Math.toDegrees(angle);
    bumperX = L;
    bumperY = 0;
    blockSize = 0.15*L;
    mass = 1;
    initX = L/2-blockSize/2;
    minX = blockSize/2;
    maxX = L-blockSize/2;
    trMessage = "Drag the block or the top of incline and click play";
    slippingMsg = "not slipping";
    m = 0.1;
    g = 9.8;
    k = 10;
    muKinetic = 0.4;
    muStatic = 0.6;
    t = 0;
    dt = 0.02;
    x = initX;
    y = 0;
    v = 0;
    tol = 1.000000E-9;
    arrowScale = 0.2;
    weightX = -m*g*Math.sin(angle);
    weightY = -m*g*Math.cos(angle);
    // The new ODE registers itself under "Evolution", replacing the previous entry in
    // _privateOdesList.
    _ODEi_evolution1 = new _ODE_evolution1();
  }

  public void _initializeSolvers() {
    for (EjsS_ODE ode:_privateOdesList.values()) ode.initializeSolver();
  }

  public void _initializeModel() {
    __shouldBreak = false;
    if (_isEnabled_initialization1) _initialization1();
    // Lets the initialization page stop the run before the solvers are initialized.
    if (__shouldBreak) return;
    _initializeSolvers();
  }

  public void _automaticResetSolvers() { _ODEi_evolution1.automaticResetSolver(); }

  public void _resetSolvers() { _ODEi_evolution1.resetSolver(); }

  public void _stepModel() {
    __shouldBreak = false;
    if (_isEnabled_evolution1) _ODEi_evolution1.step();
    if (__shouldBreak) return;
  }

  public void _updateModel() {
    __shouldBreak = false;
    if (_isEnabled_constraints1) _constraints1();
    if (__shouldBreak) return;
  }

  public void _freeMemory() { 
    getSimulation().setEnded();
    _ODEi_evolution1 = null;
    System.gc();
   }

  // Support methods for getting/setting ODE solvers
  protected Hashtable<String, EjsS_ODE> _privateOdesList = new Hashtable<String, EjsS_ODE>();

  public EjsS_ODE _getODE(String odeName) {
    // Returns null for a name that is not registered.
    try { return _privateOdesList.get(odeName); } catch (Exception e) { return null; }
  }
  public InterpolatorEventSolver _getEventSolver(String odeName) {
    // A missing name makes the lookup fail inside the try, and the caller gets null.
    try { return _privateOdesList.get(odeName).getEventSolver(); } catch (Exception e) { return null; }
  }

  public void _setSolverClass(String odeName, Class<?> solverClass) {
    try {
      _privateOdesList.get(odeName).setSolverClass(solverClass);
    } catch (Exception e) {
      System.err.println("There is no ODE with this name "+odeName);
    }
  }

  /**
   * A null class name is reported and null is returned before any lookup.
   */
  public String _setSolverClass(String odeName, String solverClassName) {
    if (solverClassName==null) {
      System.err.println("Null solver class name!");
      return null;
    }
    try {
      return _privateOdesList.get(odeName).setSolverClass(solverClassName);
    } catch (Exception e) {
      System.err.println("There is no ODE with this name "+odeName);
      return null;
    }
  }

 // Definition of variables
 public  boolean motionDone = false;       // detects if the motion is singular
 public  boolean bounce;                   // controls bouncing
 public  double L = 1;                     // width of the incline in m
 public  double angle = 0.17453292519943295; // angle of the incline in radians
 public  double angleDegrees = Math.toDegrees(angle); // angle of the incline in degrees
 public  double bumperX = L;               // x component of hyopenuse of triangle formed between the bottom bumper, top bumper, and vetical support line
 public  double bumperY = 0;               // y component of hyopenuse of triangle formed between the bottom bumper, top bumper, and vetical support line
 public  double blockSize = 0.15*L;        // size of the block in m
 public  double mass = 1;                  // mass of the block in kg
 public  double initX = L/2-blockSize/2;   // initial x-position of the block in m
 public  double minX = blockSize/2;        // minimum x-position of the block resulting from the left side of the block hitting the bottom bumper
 public  double maxX = L-blockSize/2;      // maximum x-position of the block resulting from the right side of the block hitting the top bumper
 public  String trMessage = "Drag the block or the top of incline and click play"; // hint message for the user
 public  boolean showGraphX;               // when true, shows a graph of the position vs. time
 public  boolean showGraphV;               // when true, shows a graph of the velocity vs. time
 public  boolean showGraphF;               // when true, shows a graph of the total force vs. time
 public  String slippingMsg = "not slipping"; // message displaying whether or not the block is sliding (moving along the incline)
 public  int direction;                    // direction the block is sliding; right = 1, left = -1, no slide = 0
 public  double m = 0.1;                   // mass of the block in kg
 public  double g = 9.8;                   // gravitational acceleration in m/s^2
 public  double k = 10;                    // spring contant of the spring in N/m
 public  double muKinetic = 0.4;           // coefficient of kinetic friction between the block and the incline
 public  double muStatic = 0.6;            // coefficient of static friction between the block and the incline
 public  double t = 0;                     // time value of the simulation in s
 public  double dt = 0.02;                 // step size of the simulation in s
 public  double x = initX;                 // x-position of the top left corner of the block parallel to the inclined plane in m 
 public  double y = 0;                     // y-position of the top left corner of the block perpindicular to the inclined plane in m
 public  double v = 0;                     // velocity of the block parallel to the inclined plane in m/s
 public  double tol = 1.000000E-9;         // tolerance of the ODE solver and its events
 public  boolean showVectors;
 public  double arrowScale = 0.2;
 public  double frictionForce;             // the force of friction the block experiences from the incline plane (parallel)
 public  double springForce;               // the force the spring exerts on the block (parallel to the inclined plane)
 public  double netForce;                  // the net force of the weight of the block, spring force, and friction experienced by the block (parallel to the inclined plane)
 public  double weightX = -m*g*Math.sin(angle); // component of the weight of the block parallel to the incline plane
 public  double weightY = -m*g*Math.cos(angle); // component of the weight of the block perpindicular to the incline plane
 private boolean _isEnabled_initialization1 = true;
 private boolean _isEnabled_evolution1 = true;
 private boolean _isEnabled_evolution1_Event1 = true;
 private boolean _isEnabled_evolution1_Event2 = true;
 private boolean _isEnabled_evolution1_Event3 = true;
 private boolean _isEnabled_constraints1 = true;
 private _ODE_evolution1 _ODEi_evolution1;

 private class _ODE_evolution1 implements EjsS_ODE, VelocityVerletSavvy { // the ODE
   private SolverEngine __solver = null; // this solver
   private InterpolatorEventSolver __eventSolver = null; // the solver for events
   private Class<?> __solverClass = null; // solver class for model override
   private double[] __state = null; // the state array
   private boolean __ignoreErrors = false; // the method for ignoring errors
   private boolean __mustInitialize = true; // consistency flags
   private boolean __isEnabled = true;
   private boolean __mustUserReinitialize = false; // the variable handled by method for model override
   private boolean __mustReinitialize = true; // to indicate that a new reinitializacion is needed

   _ODE_evolution1() { // constructor, instantiates solver
     __solverClass = CashKarp45.class;
     __instantiateSolver();
     _privateOdesList.put("Evolution", this);
   }
   public InterpolatorEventSolver getEventSolver() { return __eventSolver; }
   public void setSolverClass(Class<?> solverClass) { // method to override solver class
     __solverClass = solverClass;
     __instantiateSolver();
  }
   /**
    * Matching is by substring in this order, so any name containing "euler" wins before later
    * tests. "7" selects Fehlberg78, otherwise Fehlberg8. "8" selects Dopri853, otherwise Dopri5.
    * An unmatched name returns null.
    */
   public String setSolverClass(String solverClassName) { // method to override solver method
     String name = "org.opensourcephysics.numerics.ode_solvers.";
     String theSolver = solverClassName.trim().toLowerCase();
     Class<?> solver = null;
     if (theSolver.indexOf("euler")>=0) {
       if (theSolver.indexOf("rich")>=0) name += "rk.EulerRichardson";
       else name += "rk.Euler";
     } else if (theSolver.indexOf("verlet")>=0) {
       name += "symplectic.VelocityVerlet";
     } else if (theSolver.indexOf("runge")>=0) {
       name += "rk.RK4";
     } else if (theSolver.indexOf("rk4")>=0) {
       name += "rk.RK4";
     } else if (theSolver.indexOf("boga")>=0) {
       name += "rk.BogackiShampine23";
     } else if (theSolver.indexOf("cash")>=0) {
       name += "rk.CashKarp45";
     } else if (theSolver.indexOf("fehl")>=0) {
       if (theSolver.indexOf("7")>=0) name += "rk.Fehlberg78";
       else name += "rk.Fehlberg8";
     } else if (theSolver.indexOf("dorm")>=0 || theSolver.indexOf("dopri")>=0) {
       if (theSolver.indexOf("8")>=0) name += "rk.Dopri853";
       else name += "rk.Dopri5";
     } else if (theSolver.indexOf("radau")>=0) {
       name += "rk.Radau5";
    } else {
    		System.err.println("There is no solver with this name "+theSolver);
    		return null;
    	}
    	 try {
      solver = Class.forName(name);
      setSolverClass(solver);
    } catch(Exception exc) {
      exc.printStackTrace();
    }
    return name;
  }
   /**
    * A new three-slot state is allocated and the solver class is built through its no-argument
    * constructor. __mustInitialize makes the next step attach events and tolerances again.
    */
   private void __instantiateSolver() { // method to instantiate the solver
     __state = new double[3];
     __pushState(); // copy the values from model variables to internal state of the solver
     try {
      Class<?>[] argsc = new Class<?>[0];
      Object[] args = new Object[0];
      __solver = (SolverEngine) __solverClass.getDeclaredConstructor(argsc).newInstance(args);
    } catch(Exception exc) {
      exc.printStackTrace();
    }
    __eventSolver = new InterpolatorEventSolver(__solver, this);
    __mustInitialize = true;
  }
   public void setEnabled (boolean enabled) { __isEnabled = enabled; }
   public double getIndependentVariableValue() { return __eventSolver.getIndependentVariableValue(); }
   public double getInternalStepSize() { return __eventSolver.getInternalStepSize(); }
   public boolean isAccelerationIndependentOfVelocity() {return false;}
   /**
    * The event list is rebuilt from the enabled flags each time, which is why toggling an event
    * page calls this method.
    */
   public void initializeSolver() { // ODE initialization method
    __pushState(); // copy the values from model variables to internal state of the solver
    __eventSolver.initialize(dt);
    __eventSolver.setBestInterpolation(false);
    __eventSolver.setMaximumInternalSteps(10000);
    __eventSolver.removeAllEvents();
    if (_isEnabled_evolution1_Event1) __eventSolver.addEvent(new _ODE_evolution1_Event1());
    if (_isEnabled_evolution1_Event2) __eventSolver.addEvent(new _ODE_evolution1_Event2());
    if (_isEnabled_evolution1_Event3) __eventSolver.addEvent(new _ODE_evolution1_Event3());
    __eventSolver.setEstimateFirstStep(false);
    __eventSolver.setEnableExceptions(false);
    __eventSolver.setTolerances(tol, tol);
    __mustReinitialize = true; // to ensure that internal solver will be reinitialized
    __mustInitialize = false;
  }
/**
 * Slot order x, v, t must match getRate, the event evaluate/action methods and the readback in
 * __privateStep. Any slot that differs from its model variable, such as after a drag or field
 * edit, flags a reinitialization so the solver restarts from the edited values.
 */
private void __pushState() { // copies from model variables to internal state of the solver
    int __index=0;
    if (__state[__index]!=x) __mustReinitialize = true;
    __state[__index++]=x;
    if (__state[__index]!=v) __mustReinitialize = true;
    __state[__index++]=v;
    if (__state[__index]!=t) __mustReinitialize = true;
    __state[__index++]=t;
  }
   public void resetSolver() { // method to reset the solver for model override
     __mustUserReinitialize = true;
  }
   public void automaticResetSolver() { // method to reset the solver for model override
     __mustReinitialize = true;
  }
/**
 * Yes hides this dialog for all later errors, Cancel pauses the run, and No just continues. Every
 * answer forces a reinitialization on the next step.
 */
private void __errorAction() {
    if (__ignoreErrors) return;
    System.err.println (__eventSolver.getErrorMessage());
    String message = Simulation.getEjsString("ODEError.Continue");
    String title = Simulation.getEjsString("Error");
    int result = JOptionPane.showConfirmDialog(_view.getComponent(_simulation.getMainWindow()), message, title, JOptionPane.YES_NO_CANCEL_OPTION);
    if (result==JOptionPane.YES_OPTION) {
      __ignoreErrors = true; // to hide dialog next time
    } else if (result==JOptionPane.CANCEL_OPTION) { // stop model
      _pause();
    }
    __mustReinitialize = true; // to ensure that internal solver will be reinitialized
  }
   public double step() {
    return __privateStep(false);
  }
   public double solverStep() {
    return __privateStep(true);
  }
   /**
    * Step size, internal step and tolerances are set again on every call because dt and tol can
    * change between steps. Returns 0 without advancing when the ODE is disabled or dt is 0.
    */
   private double __privateStep(boolean solverStep) { // actually computes the next step
     if (!__isEnabled) return 0;
    if (dt==0) return 0; // return if step size is zero
    if (__mustInitialize) initializeSolver();
    __eventSolver.setStepSize(dt);
    __eventSolver.setInternalStepSize(dt);
    __eventSolver.setMaximumInternalSteps(10000); // to make sure each ODE step is completed
    __eventSolver.setTolerances(tol, tol);
    __pushState(); // copy the values from model variables to internal state of the solver
    // A user reset takes precedence over an automatic one and clears both flags, so only one
    // reinitialization happens per step.
    if (__mustUserReinitialize) { // by model override
      __eventSolver.userReinitialize();
      __mustUserReinitialize = false;
      __mustReinitialize = false;
      if (__eventSolver.getErrorCode()!=InterpolatorEventSolver.ERROR.NO_ERROR) __errorAction();
    } else if (__mustReinitialize) { // reinitialize solver with current value of model variables
      __eventSolver.reinitialize();
      __mustReinitialize = false;
      if (__eventSolver.getErrorCode()!=InterpolatorEventSolver.ERROR.NO_ERROR) __errorAction();
    }
    // After the solver runs, the model variables are refreshed from the state in the same x, v, t
    // order.
    double time = solverStep ? __eventSolver.maxStep() : __eventSolver.step(); // make the solver work
    int __index = 0;
    x=__state[__index++];
    v=__state[__index++];
    t=__state[__index++];
    if (__eventSolver.getErrorCode()!=InterpolatorEventSolver.ERROR.NO_ERROR) {
      __errorAction();
    }
    return time;
  }
   public double[] getState() { return __state; } // the state of the ODE for the solver
   /**
    * Rates for the state order x, v, t. With direction 0 the block is held, so its acceleration is
    * forced to 0. Otherwise it adds the spring force (rest point L/2), the slope component of
    * gravity and kinetic friction scaled by direction. This uses m, not mass. Example: k=10,
    * m=0.1, x=0.6, L=1 gives a spring term of -10*(0.1)/0.1 = -10 m/s^2.
    */
   public void getRate(double[] _state, double[] _rate) { // the evaluation method for the ODE
     _rate[_rate.length-1] = 0;
    int __index=-1;
    int __istart=0;
    double x=_state[__istart++];
    double v=_state[__istart++];
    double t=_state[__istart++];
    double dv=0;
    if (direction==0) {
      dv=0;
    } else {
      double ax=-k*(x-L/2)/m, ay=-g*Math.sin(angle), az=-g*Math.cos(angle);
      dv=ay+ax+az*direction*muKinetic;
    }
    __index=0;
    _rate[__index++]=v;
    _rate[__index++]=dv;
    _rate[__index++]=1;
  }
private class _ODE_evolution1_Event1 implements StateEvent {
   public int getTypeOfEvent() { return 0; } // the type of event
   public int getRootFindingMethod() { return 1; } // the iteration method for finding the root
   public int getMaxIterations() { return 100; } // the maximum number of iterations allowed
   public String toString() { return "Bottom bounce"; }
   public double getTolerance() { return tol; }
   /**
    * Returns the constant 1 while v >= 0, so only downward motion can cross zero. The zero is x =
    * blockSize/2, i.e. minX.
    */
   public double evaluate (double[] _state) { // the event evaluation method
    int __istart=0;
    double x=_state[__istart++];
    double v=_state[__istart++];
    double t=_state[__istart++];
    if (v>=0) return 1;
    return x-blockSize/2;
  }
   /**
    * Loads the solver state into the model fields so userDefinedAction can work on x, v, t, then
    * writes any changes back into the state.
    */
   public boolean action() { // the action for an event
    int __istart=0;
    x=__state[__istart++];
    v=__state[__istart++];
    t=__state[__istart++];
    boolean result=userDefinedAction();
    __istart=0;
    __state[__istart++]=x;
    __state[__istart++]=v;
    __state[__istart++]=t;
    return result;
  }
/**
 * |v| makes the block leave the bottom bumper moving up the incline. When bounce is off, the run
 * pauses and motionDone disables play and step.
 */
private boolean userDefinedAction() { // the user defined action of the event
 v = Math.abs(v);
  if (!bounce) {
   _pause();
   motionDone = true; 
   slippingMsg="Hit bumper at: "+ _format(t, "0.00") + " s.";
  }
  return true; // the ODE will be reinitialized if returns true
  }
} // end of event Bottom bounce

private class _ODE_evolution1_Event2 implements StateEvent {
   public int getTypeOfEvent() { return 0; } // the type of event
   public int getRootFindingMethod() { return 1; } // the iteration method for finding the root
   public int getMaxIterations() { return 100; } // the maximum number of iterations allowed
   public String toString() { return "Top bounce"; }
   public double getTolerance() { return tol; }
   /**
    * Mirror of the bottom event: only upward motion (v > 0) counts, and the zero is x =
    * L-blockSize/2, i.e. maxX.
    */
   public double evaluate (double[] _state) { // the event evaluation method
    int __istart=0;
    double x=_state[__istart++];
    double v=_state[__istart++];
    double t=_state[__istart++];
    if (v<=0) {
     return 1;
    }
    return L-blockSize/2-x; 
  }
   public boolean action() { // the action for an event
    int __istart=0;
    x=__state[__istart++];
    v=__state[__istart++];
    t=__state[__istart++];
    boolean result=userDefinedAction();
    __istart=0;
    __state[__istart++]=x;
    __state[__istart++]=v;
    __state[__istart++]=t;
    return result;
  }
/**
 * -|v| sends the block back down from the top bumper.
 */
private boolean userDefinedAction() { // the user defined action of the event
 v = -Math.abs(v);
 if (!bounce) {
   _pause();
   motionDone = true; 
   slippingMsg="Hit bumper at: "+ _format(t, "0.00") + " s.";
 }
  return true; // the ODE will be reinitialized if returns true
  }
} // end of event Top bounce

private class _ODE_evolution1_Event3 implements StateEvent {
   public int getTypeOfEvent() { return 2; } // the type of event
   public int getRootFindingMethod() { return 0; } // the iteration method for finding the root
   public int getMaxIterations() { return 100; } // the maximum number of iterations allowed
   public String toString() { return "Stop slipping"; }
   public double getTolerance() { return tol; }
   /**
    * The event triggers where v passes through zero.
    */
   public double evaluate (double[] _state) { // the event evaluation method
    int __istart=0;
    double x=_state[__istart++];
    double v=_state[__istart++];
    double t=_state[__istart++];
    return v;
  }
   public boolean action() { // the action for an event
    int __istart=0;
    x=__state[__istart++];
    v=__state[__istart++];
    t=__state[__istart++];
    boolean result=userDefinedAction();
    __istart=0;
    __state[__istart++]=x;
    __state[__istart++]=v;
    __state[__istart++]=t;
    return result;
  }
/**
 * Setting v exactly to 0 makes checkDirection take its static-friction branch and decide whether
 * the block stays put.
 */
private boolean userDefinedAction() { // the user defined action of the event
 v = 0.0;
 checkDirection();
  return true; // the ODE will be reinitialized if returns true
  }
} // end of event Stop slipping


} // end of ODE evolution1

public void _constraints1() {
 springForce = -k*(x-L/2);
 weightX = -m*g*Math.sin(angle);
 weightY = -m*g*Math.cos(angle);
 
 // When held, static friction exactly cancels the slope and spring forces, so the net force is 0.
 // Example: weightX=-0.170, springForce=-1.0 gives frictionForce=1.170.
 if (direction == 0) { 
  frictionForce = -weightX-springForce; 
  netForce=0; 
 } else {
  // Kinetic magnitude is muKinetic*m*g*cos(angle). For the defaults that is 0.4*0.965 = 0.386 N.
  frictionForce = (direction)*(muKinetic*weightY);
  netForce=weightX+springForce+frictionForce;
 } 
}



// User-defined variable methods
public void checkDirection() { // (set trail message and determine the direction for which the block is sliding along the incline at this instance)
 
 trMessage = null;
 // Set on every call, so a block dragged or stepped past either bumper limit disables the run
 // buttons.
 motionDone = (x < minX || x > maxX);
 
 if (v>0) {
  direction = 1;
 } else if (v<0) {
  direction = -1;
 } else { 
  springForce = -k*(x-L/2);
  weightX = -m*g*Math.sin(angle);
  weightY = -m*g*Math.cos(angle);
  
  // compute the static friction force
  if (Math.abs(weightX + springForce)> Math.abs(muStatic* weightY)) {
   direction = (weightX + springForce) > 0? 1 : - 1;
   // v is 0 in this branch, so signum makes this friction value 0.
   frictionForce= Math.signum(v)*muKinetic*weightY; 
   slippingMsg = "slipping";
   
  } else {
   frictionForce = -weightX - springForce;
   direction = 0;
   slippingMsg = "not slipping";
  }
 }
}

public void displayAlert() {
  // (warns user)
  _alert("drawingPanel","Warning",
    "End of motion reached."+"\n"+
    "Please reset the simulation or drag the block"+"\n"+
    "to a new position before starting the motion.");
}

// Accesors of variables in DrawingPanel models
public double _method_for_drawingPanel_minimumX() {
 return -0.05*L;
}
public double _method_for_drawingPanel_maximumX() {
 return L*Math.cos(angle)+0.05*L;
}
public double _method_for_drawingPanel_minimumY() {
 return -0.04*L;
}
public double _method_for_drawingPanel_maximumY() {
 // The height never falls below that of a pi/5 incline. For L=1 that is 0.588+0.1 = 0.688.
 return L*Math.sin(Math.max(angle, Math.PI/5))+0.05*L+0.05*L;
}
public double _method_for_ground_sizeX() {
 return 4*L;
}
public double _method_for_xArrow_y() {
 return 1.5*blockSize;
}
public double _method_for_xArrow_sizeX() {
 return 2*blockSize;
}
public double _method_for_yArrow_y() {
 return 1.5*blockSize;
}
public double _method_for_yArrow_sizeY() {
 return 2*blockSize;
}
public double _method_for_x_x() {
 return 2*blockSize+0.03;
}
public double _method_for_x_y() {
 return 1.5*blockSize;
}
public double _method_for_y_y() {
 return 3.5*blockSize+0.03;
}
public double _method_for_spring_y() {
 return blockSize/4;
}
public double _method_for_spring_sizeX() {
 return -L+x+blockSize/2;
}
public double _method_for_spring_radius() {
 return blockSize/5;
}
public double _method_for_bottomBumper_sizeX() {
 return 0.01*L;
}
public double _method_for_bottomBumper_sizeY() {
 return blockSize/2;
}
public double _method_for_topBumper_sizeX() {
 return 0.01*L;
}
public double _method_for_topBumper_sizeY() {
 return blockSize/2;
}
// Handlers of drag actions
public void _method_for_topBumper_dragAction() { /* (allows movability of the top bumper)*/
  // The drag moves the bumper away from (L, 0), and atan2 gives the added angle. Example: (1,
  // 0.0875) adds about 0.0873 rad, turning 10 degrees into about 15. The angle is clamped to [0,
  // pi/2] and the bumper reset to (L, 0) so the next drag is measured from zero again.
  angle+=Math.atan2(bumperY,bumperX);
  angle = Math.max(0,angle);
  angle = Math.min(Math.PI/2,angle); 
  angleDegrees = Math.toDegrees(angle);
  bumperX = L;
  bumperY = 0.0; 
  checkDirection();
}
public double _method_for_block_sizeY() {
 return blockSize/2;
}
public void _method_for_block_dragAction() { /* (allows movability of the block along the incline and limits that movement)*/
  // The block is clamped to the bumper limits, and v and t restart at 0 so the dragged position
  // becomes a fresh initial state.
  y = 0;
  x = _view.block.getX();
  x = Math.max(blockSize/2, x);
  x = Math.min(x, L-blockSize/2);
  v = 0;
  t = 0;
  checkDirection(); 
  _view.resetTraces();
}
public double _method_for_blockForces_y() {
 return y+blockSize/4;
}
public double _method_for_gravity_sizeX() {
 return -m*g*Math.sin(angle); 
}
public double _method_for_gravity_sizeY() {
 return -m*g*Math.cos(angle);
}
public double _method_for_normal_sizeY() {
 return -weightY;
}
public double _method_for_verticalSupport_x() {
 return L*Math.cos(angle);
}
public double _method_for_verticalSupport_sizeY() {
 return L*Math.sin(angle);
}
// Handlers of actionOn/actionOff actions
public boolean _method_for_twoStateButton_enabled() {
 return !motionDone;
}
public void _method_for_twoStateButton_actionOn() { /* (allows the user to play the simulation)*/
  trMessage = null;
  // Play is allowed inside [minX, maxX], or outside it only when v points back toward that range.
  // Otherwise the user is warned.
  if (x<=maxX && x>=minX) {
   _play();
  } else if (x>maxX && v<=0) {
   _play();
  } else if (x<minX && v>=0)  {
   _play();
  } else {
   displayAlert();
  }
  
}
public void _method_for_twoStateButton_actionOff() { /* (allows the user to pause the simulation)*/
  _pause();
}
// Handlers of action actions
public boolean _method_for_stepButton_enabled() {
 return !motionDone;
}
public void _method_for_stepButton_action() { /* (allows the simulation to run unless the block has reached the top or bottom, if it is moving towards either the top or bottom, respectively)*/
  trMessage = null;

  // Same range rule as the play button.
  if (x<=maxX && x>=minX) {
   _step();
  } else if (x>maxX && v<=0) {
   _step();
  } else if (x<minX && v>=0 ) {
   _step();
  } else {
   displayAlert();
  }
  
}
public void _method_for_resetTimeButton_action() { /* (sets run state back 0 seconds)*/
  // Restores the start position and clears motionDone so play and step are enabled again.
  t = 0;
  x = initX;
  v = 0; 
  checkDirection();
  _view.resetTraces();
  motionDone = false;
}
public void _method_for_resetButton_action() { /* (resets the simulation)*/
  _reset();
}
/**
 * Keeps muStatic >= muKinetic, then clamps it to [0, 2].
 */
public void _method_for_staticField_action() { /* (limits the ouputed coefficent of static friction)*/
  muStatic = Math.max(muStatic, muKinetic);
  muStatic = Math.max(0, muStatic);
  muStatic = Math.min(muStatic, 2);
  checkDirection();
}
public void _method_for_muKineticField_action() { /* (limits the ouputed coefficent of kinetic friction)*/
  // Keeps muKinetic <= muStatic, then clamps it to [0, 2].
  muKinetic = Math.min(muStatic, muKinetic);
  muKinetic = Math.max(0, muKinetic);
  muKinetic = Math.min(muKinetic, 2);
  checkDirection();
}
public void _method_for_thetaField_action() { /* (limits the ouputed degree of the angle of the inclined plane)*/
  angleDegrees = Math.max(0, angleDegrees);
  angleDegrees = Math.min(angleDegrees, 90);
  angle = Math.toRadians(angleDegrees);
  checkDirection();
}
public void _method_for_springConstantField_action() { /* (limits the ouputed spring constant)*/
  k = Math.max(0, k);
  k = Math.min(k, 10);
  checkDirection();
}
public void _method_for_lenghtField_action() { /* (limits the ouputed length of the inclined plane)*/
  // Clamps L to [0.1, 10]; the top bumper, block size, start position and limits follow it.
  L = Math.max(0.1, L);
  L = Math.min(L, 10); 
  bumperX = L;
  blockSize = 0.15*L;
  initX = L/2-blockSize/2;
  minX = blockSize/2;
  maxX = L-blockSize/2;
  checkDirection();
}
public void _method_for_xField_action() { /* (limits the ouputed distance from the vertical support of the inclined plane to the block)*/
  x = Math.max(blockSize/2,x);
  x = Math.min(x, L-blockSize/2);
  checkDirection();
}
public void _method_for_vField_action() { /* (limits the ouputed velocity of the block)*/
  // Clamps v to [-99, 99].
  v = Math.max(-99,v);
  v = Math.min(v, 99);
  checkDirection();
}
public void _method_for_dtField_action() { /* (limits the dt value)*/
  // Clamps dt to [0.1, 1]. An entry of 0.02 becomes 0.1.
  dt = Math.max(dt, 0.1);
  dt = Math.min(dt, 1);
}
// Handlers for position, velocity, and force graphs
public double _method_for_xPlottingPanel_maximumX() { /* (limits the range of data on the x axis to a consistent length)*/
  // Shows a window of 20 steps. With dt=0.1 the axis ends at 2 s.
  return 20*dt;
}
public double _method_for_vPlottingPanel_maximumX() { /* (limits the range of data on the x axis to a consistent length)*/
  return 20*dt;
}
public double _method_for_forcePlottingPanel_maximumX() { /* (limits the range of data on the x axis to a consistent length)*/
  return 20*dt;
}

  /**
   * Sets the enabled state of every variable and link in a page
   * @param page String the EJS name of the page
   * @param enabled boolean A value to disable or enable the variable or link
   */
  public  void _setPageEnabled (String page, boolean enabled) {
    // Page names must match exactly as written, including "Check Intial Direction". Unknown names
    // only print a warning.
    boolean found = false;
    if ("Check Intial Direction".equals(page)) {
      found = true;
      _isEnabled_initialization1 = enabled;
    }
    if ("Evolution".equals(page)) {
      found = true;
      _isEnabled_evolution1 = enabled;
    // automatically reset integrator since state enabled may have changed
    _automaticResetSolvers();
    }
    if ("Bottom bounce".equals(page)) {
      found = true;
      _isEnabled_evolution1_Event1 = enabled;
    // must initialize the integrator
   _ODEi_evolution1.initializeSolver(); 
    }
    if ("Top bounce".equals(page)) {
      found = true;
      _isEnabled_evolution1_Event2 = enabled;
    // must initialize the integrator
   _ODEi_evolution1.initializeSolver(); 
    }
    if ("Stop slipping".equals(page)) {
      found = true;
      _isEnabled_evolution1_Event3 = enabled;
    // must initialize the integrator
   _ODEi_evolution1.initializeSolver(); 
    }
    if ("Compute forces".equals(page)) {
      found = true;
      _isEnabled_constraints1 = enabled;
    }
    if (!found) System.out.println("_setPageEnabled() warning. Page not found: "+page);
  }

  public void _initialization1() { // (determines the initial sliding direction of the block and sets the message for the trail display)

  // checkDirection clears trMessage, so the hint is set again afterwards.
  checkDirection();
  trMessage = "Drag the block or the top of incline and click play";

  }


} // end of main class BlockAndSpringOnInclinedPlane
