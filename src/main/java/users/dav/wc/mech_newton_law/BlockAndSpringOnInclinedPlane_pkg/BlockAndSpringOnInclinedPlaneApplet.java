/*
 * Starts the block-and-spring simulation as an applet. A static block disables four optional
 * runtime tools. init registers resource paths, builds the model, caches its simulation and view
 * in inherited fields and then connects Moodle. The other methods forward to the model, so init
 * must run first.
 */
package users.dav.wc.mech_newton_law.BlockAndSpringOnInclinedPlane_pkg;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

public class BlockAndSpringOnInclinedPlaneApplet extends LauncherApplet {
   static {
      // Runs at class load, so these flags are set before any model exists.
      OSPRuntime.loadTranslatorTool = false;
      OSPRuntime.loadVideoTool      = false;
      OSPRuntime.loadDataTool       = false;
      OSPRuntime.loadExportTool     = false;
   }
   // -------------------------------------------
   // Constructor and initialization
   // -------------------------------------------

   public BlockAndSpringOnInclinedPlaneApplet() { }

   /**
    * Initializes the applet
    */
   @Override
   public void init() {
      super.init();
      // The three roots cover absolute, code-base URL and relative lookup.
      ResourceLoader.addAppletSearchPath("/users/dav/wc/mech_newton_law/");
      ResourceLoader.addSearchPath(getCodeBase() + "users/dav/wc/mech_newton_law/");
      ResourceLoader.addSearchPath("users/dav/wc/mech_newton_law/");
		BlockAndSpringOnInclinedPlane._addHtmlPageInfo("Block and Spring on an Incline Plane", "_default_", "Block and Spring on an Incline Plane", "/users/dav/wc/mech_newton_law/BlockAndSpringOnInclinedPlane/BlockAndSpringOnInclinedPlane.html");

      // With a parent frame, the model is built around the window named "frame" inside it; without
      // one, both the view name and the frame are null.
      if (getParentFrame() != null) {
         _model = new BlockAndSpringOnInclinedPlane("frame",getParentFrame(),getCodeBase(),this,null,true);
			_simulation = _model._getSimulation();
		   _view = _model._getView();
      }
      else {
         _model = new BlockAndSpringOnInclinedPlane(null,null,getCodeBase(),this,null,true);
			_simulation = _model._getSimulation();
		   _view = _model._getView();
      }
		  
		// Must follow the branches above, which assign _simulation.
		_simulation.initMoodle();
   		
	}

   /**
    * Override superclass method to call the standard reset
    */
   @Override
   public void _reset() {
      _model._reset();
   }

   /**
    * Override superclass method to call the standard initialize
    */
   @Override
   public void _initialize() {
      _model._initialize();
   }

   /**
    * Override superclass method to clean up when closed
    */
   @Override
   public void stop(){
      _model.getSimulation().onExit();
   }
	
}
