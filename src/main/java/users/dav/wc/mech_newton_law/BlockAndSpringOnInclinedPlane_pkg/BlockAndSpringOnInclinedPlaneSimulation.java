/*
 * Sets up and configures the simulation object that drives the block-and-spring model. The
 * constructor wires itself and a newly built view into the model, captures the main window when
 * running as an applet, fixes the frame rate, resets and picks a locale. setViewLocale supplies
 * the displayed texts and sizes for view elements, looked up by name. The window list and the main
 * window name here must agree with element names the view defines. initMoodle adds a Moodle
 * connection only when the applet supplies every needed parameter.
 */
package users.dav.wc.mech_newton_law.BlockAndSpringOnInclinedPlane_pkg;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.MoodleConnection;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

//--------------------------
// Simulation init & reset
//--------------------------
class BlockAndSpringOnInclinedPlaneSimulation extends Simulation {
	/**
	 * Kept as the concrete view type so setViewLocale can look up elements by name; it is the same
	 * object stored in the model's _view.
	 */
	private BlockAndSpringOnInclinedPlaneView mMainView;

	// --------------------------------------------
	// Constructor
	// --------------------------------------------

	public BlockAndSpringOnInclinedPlaneSimulation(BlockAndSpringOnInclinedPlane _model, String _view, Frame _frame, URL _codebase, boolean _deferReset) {
		videoUtil = new VideoUtil();
		try {
			// System.getProperty can throw a SecurityException in a restricted applet sandbox, so
			// any failure falls back to not running under EJS.
			setUnderEjs("true".equals(System.getProperty("osp_ejs")));
		} catch (Exception dummy) {
			setUnderEjs(false);
		}
		setCodebase(_codebase);
		setModel(_model);

		// Back-references are filled in before the view is created, so the model already points at
		// this simulation while the view is being constructed.
		_model._simulation = this;
		mMainView = _model._view = new BlockAndSpringOnInclinedPlaneView(this, _view, _frame);
		setView(_model._view);

		// Only in applet mode is the window named "frame" handed to the applet, matching
		// getMainWindow.
		if (_model._isApplet()) {
			_model._getApplet().captureWindow(_model,"frame");
		}

		// Ten frames per second; steps per display come from the model's preference.
		setFPS(10);

		setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
		// Both branches reset and end with autoplay off; they differ only in whether autoplay is
		// cleared before the reset (deferred) or after it.
		if (_deferReset) {
			setAutoplay(false);
			reset();
		} else {
			reset();
			setAutoplay(false);
		}
		// The page is registered first, then the description panel is rebuilt so it includes it.
		addDescriptionPage("Block and Spring on an Incline Plane",679,297,true);
		recreateDescriptionPanel();
      // Locale
      if (_model._getApplet()!=null && _model._getApplet().getParameter("locale")!=null) {
         setLocaleItem(LocaleItem.getLocaleItem( _model._getApplet().getParameter("locale")), false);
      }
      else {
         setLocaleItem(getLocaleItem(), false); // use default locale
      }
	}

	// --------------------------------------------
	// Properties
	// --------------------------------------------

	@Override
	public List<String> getWindowsList() { // Virtual method
		// Names the four windows of the view; each matches an element configured in setViewLocale,
		// so renaming one requires changing both places.
		List<String> list = new ArrayList<String>();
		list.add("frame");
		list.add("xFrame");
		list.add("vFrame");
		list.add("forceFrame");
		return list;
	}

	/**
	 * Gets the desired main visualization window
	 */
	@Override
	public String getMainWindow() { // Virtual method

		// Same name used when capturing the window in the constructor and when titling the main
		// frame in setViewLocale.
		return "frame";
	}

   /**
    * Extends the inherited setup: the superclass result may be null, and a MoodleConnection is
    * created only when an applet exists and all six parameters are non-null; if any is missing,
    * the moodle field is left as it was and the applet is still returned.
    */
   @Override
   public LauncherApplet initMoodle() {
      
      LauncherApplet applet = super.initMoodle();
      if(applet!=null && applet.getParameter("moodle_upload_file") != null && applet.getParameter("ejsapp_id") != null &&
    		  		applet.getParameter("user_id") != null && applet.getParameter("context_id") != null 
    		  		&& applet.getParameter("language") != null
    		  		&& applet.getParameter("username") != null )  {
    	  moodle = new MoodleConnection(applet,this);
      }
      return applet;
   }


	// --------------------------------------------
	// Methods
	// --------------------------------------------

	@Override
	protected void setViewLocale() {
		// Each setProperty returns the element, so properties chain; lines with a bare lookup set
		// nothing.
		mMainView.getConfigurableElement("frame").setProperty("title","Block with spring on an inclined plane").setProperty("size","667,399");
		// xyFormat is a pattern with two decimals, so a value of 1.234 would read x position on
		// the incline = 1.23 m.
		mMainView.getConfigurableElement("drawingPanel").setProperty("xFormat","null").setProperty("yFormat","null").setProperty("xyFormat","x position on the incline = 0.00 m");
		mMainView.getConfigurableElement("ground");
		mMainView.getConfigurableElement("coordinates");
		mMainView.getConfigurableElement("xArrow");
		mMainView.getConfigurableElement("yArrow");
		mMainView.getConfigurableElement("x").setProperty("text","x");
		mMainView.getConfigurableElement("y").setProperty("text","y");
		mMainView.getConfigurableElement("inclineReferenceFrame");
		mMainView.getConfigurableElement("incline");
		mMainView.getConfigurableElement("spring");
		mMainView.getConfigurableElement("bottomBumper");
		mMainView.getConfigurableElement("topBumper");
		mMainView.getConfigurableElement("block");
		mMainView.getConfigurableElement("blockForces");
		mMainView.getConfigurableElement("gravity");
		mMainView.getConfigurableElement("friction");
		mMainView.getConfigurableElement("normal");
		mMainView.getConfigurableElement("springForce");
		mMainView.getConfigurableElement("verticalSupport");
		mMainView.getConfigurableElement("controlPanel");
		mMainView.getConfigurableElement("buttonPanel").setProperty("size","120,20");
		mMainView.getConfigurableElement("twoStateButton").setProperty("tooltip","Starts and stops the simulation.").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
		mMainView.getConfigurableElement("stepButton").setProperty("image","/org/opensourcephysics/resources/controls/images/step.gif").setProperty("tooltip","Steps the simulation.");
		mMainView.getConfigurableElement("resetTimeButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset1.gif").setProperty("tooltip","Resets the time.");
		mMainView.getConfigurableElement("resetButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("tooltip","Resets the simulation to its default state.");
		mMainView.getConfigurableElement("checkboxesPanel");
		mMainView.getConfigurableElement("bounceCheckBox").setProperty("text","bounce").setProperty("tooltip","Bounce at ends of incline.");
		mMainView.getConfigurableElement("showVectorsCheckBox").setProperty("text","vectors").setProperty("tooltip","Show coordinates and force vectors.");
		mMainView.getConfigurableElement("parameterPanel");
		mMainView.getConfigurableElement("staticPanel");
		// The Java escape leaves one backslash, so the label text is $\mu$s = with the
		// dollar-delimited markup kept as written.
		mMainView.getConfigurableElement("staticLabel").setProperty("text"," $\\mu$s = ");
		// The 0.00 pattern shows two decimals, so 0.456 appears as 0.46.
		mMainView.getConfigurableElement("staticField").setProperty("format","0.00").setProperty("size","50,24").setProperty("tooltip","Static coefficient of friction.");
		mMainView.getConfigurableElement("muKineticPanel");
		mMainView.getConfigurableElement("muKineticLabel").setProperty("text"," $\\mu$k = ");
		mMainView.getConfigurableElement("muKineticField").setProperty("format","0.00").setProperty("size","0,24").setProperty("tooltip","Kinetic coefficient of friction.");
		mMainView.getConfigurableElement("thetaPanel");
		mMainView.getConfigurableElement("thetaLabel").setProperty("text"," $\\theta$ = ");
		// Theta uses a one-decimal pattern, so an angle of 30.27 shows as 30.3.
		mMainView.getConfigurableElement("thetaField").setProperty("format","0.0").setProperty("size","0,24").setProperty("tooltip","Incline plane angle in degrees.");
		mMainView.getConfigurableElement("springConstantPanel");
		mMainView.getConfigurableElement("springConstantLabel").setProperty("text"," k = ");
		mMainView.getConfigurableElement("springConstantField").setProperty("format","0.00").setProperty("size","0,24").setProperty("tooltip","Spring constant in N/m.");
		mMainView.getConfigurableElement("springConstantUnits").setProperty("text","N/m");
		mMainView.getConfigurableElement("lengthPanel");
		mMainView.getConfigurableElement("lengthLabel").setProperty("text"," L = ");
		mMainView.getConfigurableElement("lenghtField").setProperty("format","0.00").setProperty("size","0,24").setProperty("tooltip","Length of incline plane in meters.");
		mMainView.getConfigurableElement("lengthUnits").setProperty("text","m");
		mMainView.getConfigurableElement("upperPanel");
		mMainView.getConfigurableElement("graphPanel");
		mMainView.getConfigurableElement("graphPanelLabel").setProperty("text","  graph:");
		mMainView.getConfigurableElement("graphCheckPanel").setProperty("size","100,0");
		mMainView.getConfigurableElement("xGraphCheck").setProperty("text","x").setProperty("tooltip","Show position graph.");
		mMainView.getConfigurableElement("vGraphCheck").setProperty("text","v").setProperty("tooltip","Show velocity graph.");
		mMainView.getConfigurableElement("forceGraphCheck").setProperty("text","F").setProperty("tooltip","Show total force graph.");
		mMainView.getConfigurableElement("dynamicalPanel");
		mMainView.getConfigurableElement("xPanel");
		mMainView.getConfigurableElement("xLabel").setProperty("text","x = ");
		mMainView.getConfigurableElement("xField").setProperty("format","0.00").setProperty("size","0,24").setProperty("tooltip","Block position.");
		mMainView.getConfigurableElement("xUnits").setProperty("text","m");
		mMainView.getConfigurableElement("vPanel");
		mMainView.getConfigurableElement("vLabel").setProperty("text"," v = ");
		mMainView.getConfigurableElement("vField").setProperty("format","0.00").setProperty("size","0,24").setProperty("tooltip","Block velocity");
		mMainView.getConfigurableElement("vUnits").setProperty("text","m/s");
		mMainView.getConfigurableElement("timePanel");
		mMainView.getConfigurableElement("timeLabel").setProperty("text"," t = ");
		mMainView.getConfigurableElement("timeField").setProperty("format","0.00").setProperty("size","0,24").setProperty("tooltip","Time");
		mMainView.getConfigurableElement("tUnits").setProperty("text","s");
		mMainView.getConfigurableElement("dtPanel");
		mMainView.getConfigurableElement("dtLabel").setProperty("text"," $\\Delta$t = ");
		mMainView.getConfigurableElement("dtField").setProperty("format","0.00").setProperty("size","0,24").setProperty("tooltip","Time step in seconds.");
		mMainView.getConfigurableElement("dtUnits").setProperty("text","s");
		// The three graph windows are sized here; their names match entries two through four of
		// getWindowsList.
		mMainView.getConfigurableElement("xFrame").setProperty("title","Block Position").setProperty("size","369,189");
		mMainView.getConfigurableElement("xPlottingPanel").setProperty("titleX","time (s)").setProperty("titleY","position (m)");
		mMainView.getConfigurableElement("positionTrail");
		mMainView.getConfigurableElement("vFrame").setProperty("title","Block Velocity").setProperty("size","367,190");
		mMainView.getConfigurableElement("vPlottingPanel").setProperty("titleX","time (s)").setProperty("titleY","velcoity (m/s)");
		mMainView.getConfigurableElement("vTrail");
		mMainView.getConfigurableElement("forceFrame").setProperty("title","Net Force").setProperty("size","367,190");
		mMainView.getConfigurableElement("forcePlottingPanel").setProperty("titleX","time (s)").setProperty("titleY","force  (N)");
		mMainView.getConfigurableElement("forceTrail");
		// Inherited locale handling runs only after all elements above are set.
		super.setViewLocale();
	}

}
