/*
 * Builds the simulation's whole interface as named EJS elements: a main window holding the drawing
 * of the incline, block, spring and force arrows, a control strip of buttons, check boxes and
 * number fields, and three separate graph windows. Each element is added under a name and placed
 * under its parent by that name, so every parent is added before its children. Property values
 * wrapped in percent signs tie an element to a model variable or a _model method, and action
 * strings name the _model method that a button, field or drag calls. The model owns all the state,
 * and the view only reads and writes it through these bindings. The two helpers build the repeated
 * field panels and graph windows.
 */
package users.dav.wc.mech_newton_law.BlockAndSpringOnInclinedPlane_pkg;

import java.awt.Frame;

import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.drawing2d.ControlDrawingPanel2D;
import org.colos.ejs.library.control.drawing2d.ControlGroup2D;
import org.colos.ejs.library.control.drawing2d.ControlPlottingPanel2D;
import org.colos.ejs.library.control.drawing2d.ControlShape2D;
import org.colos.ejs.library.control.drawing2d.ControlTrail2D;
import org.colos.ejs.library.control.swing.ControlButton;
import org.colos.ejs.library.control.swing.ControlCheckBox;
import org.colos.ejs.library.control.swing.ControlLabel;
import org.colos.ejs.library.control.swing.ControlNumberField;
import org.colos.ejs.library.control.swing.ControlPanel;
import org.colos.ejs.library.control.swing.ControlWindow;

/**
 * The elements, their parents and their bindings. Texts, titles, sizes, formats, tooltips and
 * images come from the simulation's setViewLocale().
 */
public class BlockAndSpringOnInclinedPlaneView extends EjsControl implements View {
  /**
   * The block shape is the only element kept as a field; every other element is reached by its
   * name string, so those names are the keys that lookups such as getComponent rely on.
   */
  public ControlShape2D block;

  /**
   * Passes the simulation and the replacement name and owner frame to EjsControl, then adds
   * elements top-down: the main window, the drawing and its shapes, the south control strip, the
   * north strip of live values, and last the graph windows.
   */
  public BlockAndSpringOnInclinedPlaneView(Simulation _simulation, String _replaceName, Frame _replaceOwnerFrame) {
    super(_simulation, _replaceName, _replaceOwnerFrame);
    // The main window is shown at start, unlike the graph windows, whose visibility follows the
    // showGraph flags.
    addElement(new ControlWindow(), "frame").setProperty("layout", "border").setProperty("exit", "true").setProperty("visible", "true");
    // Square keeps one world unit the same length on both axes, so the drawn incline keeps its
    // true angle; the axis limits come from model methods.
    addElement(new ControlDrawingPanel2D(), "drawingPanel").setProperty("position", "center").setProperty("parent", "frame")
      .setProperty("minimumX", "%_model._method_for_drawingPanel_minimumX()%").setProperty("maximumX", "%_model._method_for_drawingPanel_maximumX()%")
      .setProperty("minimumY", "%_model._method_for_drawingPanel_minimumY()%").setProperty("maximumY", "%_model._method_for_drawingPanel_maximumY()%")
      .setProperty("square", "true").setProperty("TRMessage", "%trMessage%").setProperty("BLMessage", "%slippingMsg%");
    // With relativePosition NORTH the given point is the shape's top centre, here the origin, so
    // the ground, 1 unit deep, lies just below y = 0.
    addElement(new ControlShape2D(ControlShape2D.RECTANGLE), "ground").setProperty("parent", "drawingPanel")
      .setProperty("relativePosition", "NORTH").setProperty("sizeX", "%_model._method_for_ground_sizeX()%").setProperty("sizeY", "1")
      .setProperty("fillColor", "210,190,150");
    // Rotated by the incline angle, so the axis arrows inside it point along and across the
    // incline; it is shown only while showVectors is true.
    addElement(new ControlGroup2D(), "coordinates").setProperty("parent", "drawingPanel").setProperty("angle", "%angle%").setProperty("visible", "%showVectors%");
    addElement(new ControlShape2D(ControlShape2D.ARROW), "xArrow").setProperty("parent", "coordinates")
      .setProperty("y", "%_model._method_for_xArrow_y()%").setProperty("sizeX", "%_model._method_for_xArrow_sizeX()%");
    addElement(new ControlShape2D(ControlShape2D.ARROW), "yArrow").setProperty("parent", "coordinates")
      .setProperty("y", "%_model._method_for_yArrow_y()%").setProperty("sizeY", "%_model._method_for_yArrow_sizeY()%");
    addElement(new ControlShape2D(ControlShape2D.TEXT), "x").setProperty("parent", "coordinates")
      .setProperty("x", "%_model._method_for_x_x()%").setProperty("y", "%_model._method_for_x_y()%");
    addElement(new ControlShape2D(ControlShape2D.TEXT), "y").setProperty("parent", "coordinates").setProperty("y", "%_model._method_for_y_y()%");
    // Every child of this group is placed in incline coordinates: x runs along the incline from
    // its bottom end at the origin and y runs across it, so the model can keep the block at y = 0
    // and move it in x alone.
    addElement(new ControlGroup2D(), "inclineReferenceFrame").setProperty("parent", "drawingPanel").setProperty("angle", "%angle%");
    addElement(new ControlShape2D(ControlShape2D.SEGMENT), "incline").setProperty("parent", "inclineReferenceFrame").setProperty("sizeX", "%L%");
    // Anchored at x = L, the top end of the incline; its length and coil radius come from model
    // methods.
    addElement(new ControlShape2D(ControlShape2D.SPRING), "spring").setProperty("parent", "inclineReferenceFrame")
      .setProperty("x", "%L%").setProperty("y", "%_model._method_for_spring_y()%")
      .setProperty("sizeX", "%_model._method_for_spring_sizeX()%").setProperty("radius", "%_model._method_for_spring_radius()%");
    // SOUTH_EAST puts the rectangle's lower right corner at the origin, so the bumper stands just
    // below the bottom end of the incline.
    addElement(new ControlShape2D(ControlShape2D.RECTANGLE), "bottomBumper").setProperty("parent", "inclineReferenceFrame")
      .setProperty("relativePosition", "SOUTH_EAST").setProperty("fillColor", "90,90,90")
      .setProperty("sizeX", "%_model._method_for_bottomBumper_sizeX()%").setProperty("sizeY", "%_model._method_for_bottomBumper_sizeY()%");
    // Its lower left corner sits at (bumperX, bumperY), just past the top end. A drag writes those
    // two variables and then runs the model's drag action; the drag test shows this turning the
    // incline and putting the bumper back at (L, 0).
    addElement(new ControlShape2D(ControlShape2D.RECTANGLE), "topBumper").setProperty("parent", "inclineReferenceFrame")
      .setProperty("x", "%bumperX%").setProperty("y", "%bumperY%").setProperty("relativePosition", "SOUTH_WEST").setProperty("fillColor", "90,90,90")
      .setProperty("sizeX", "%_model._method_for_topBumper_sizeX()%").setProperty("sizeY", "%_model._method_for_topBumper_sizeY()%")
      .setProperty("draggable", "true").setProperty("dragAction", "_model._method_for_topBumper_dragAction()");
    // SOUTH makes (x, y) the middle of the block's lower edge, so x is the block's centre along
    // the incline and y = 0 rests it on the incline. In the tests, the drag action puts y back to
    // 0 and keeps x no greater than maxX.
    block = (ControlShape2D) addElement(new ControlShape2D(ControlShape2D.RECTANGLE), "block").setProperty("parent", "inclineReferenceFrame")
      .setProperty("x", "%x%").setProperty("y", "%y%").setProperty("relativePosition", "SOUTH").setProperty("fillColor", "120,160,230")
      .setProperty("sizeX", "%blockSize%").setProperty("sizeY", "%_model._method_for_block_sizeY()%")
      .setProperty("draggable", "true").setProperty("dragAction", "_model._method_for_block_dragAction()");
    // The force arrows share the block's x and take a y from the model, and arrowScale scales them
    // all together. Because they sit inside the incline frame, friction and spring force need only
    // an x size and the normal force only a y size, while gravity, which is vertical in the world,
    // needs both.
    addElement(new ControlGroup2D(), "blockForces").setProperty("parent", "inclineReferenceFrame")
      .setProperty("x", "%x%").setProperty("y", "%_model._method_for_blockForces_y()%").setProperty("scale", "%arrowScale%").setProperty("visible", "%showVectors%");
    addElement(new ControlShape2D(ControlShape2D.ARROW), "gravity").setProperty("parent", "blockForces").setProperty("lineColor", "200,0,0")
      .setProperty("sizeX", "%_model._method_for_gravity_sizeX()%").setProperty("sizeY", "%_model._method_for_gravity_sizeY()%");
    addElement(new ControlShape2D(ControlShape2D.ARROW), "friction").setProperty("parent", "blockForces").setProperty("lineColor", "0,140,0")
      .setProperty("sizeX", "%frictionForce%");
    addElement(new ControlShape2D(ControlShape2D.ARROW), "normal").setProperty("parent", "blockForces").setProperty("lineColor", "0,0,200")
      .setProperty("sizeY", "%_model._method_for_normal_sizeY()%");
    addElement(new ControlShape2D(ControlShape2D.ARROW), "springForce").setProperty("parent", "blockForces").setProperty("lineColor", "200,0,200")
      .setProperty("sizeX", "%springForce%");
    // Added straight to the drawing panel rather than to the rotated group, so it stays vertical
    // at any angle.
    addElement(new ControlShape2D(ControlShape2D.SEGMENT), "verticalSupport").setProperty("parent", "drawingPanel")
      .setProperty("x", "%_model._method_for_verticalSupport_x()%").setProperty("sizeY", "%_model._method_for_verticalSupport_sizeY()%");

    // South strip: the buttons sit at west, the check boxes in the centre and the parameter fields
    // at east.
    addElement(new ControlPanel(), "controlPanel").setProperty("layout", "border").setProperty("position", "south").setProperty("parent", "frame");
    addElement(new ControlPanel(), "buttonPanel").setProperty("layout", "grid:1,4").setProperty("position", "west").setProperty("parent", "controlPanel");
    // The button's state follows _isPaused(), and that state decides whether actionOn or actionOff
    // runs; the model turns the button off after the block hits the bumper with bounce off.
    addElement(new ControlButton(), "twoStateButton").setProperty("parent", "buttonPanel").setProperty("state", "%_model._isPaused()%")
      .setProperty("enabled", "%_model._method_for_twoStateButton_enabled()%")
      .setProperty("actionOn", "_model._method_for_twoStateButton_actionOn()").setProperty("actionOff", "_model._method_for_twoStateButton_actionOff()");
    // Disabled by the model along with play after a bumper hit without bounce.
    addElement(new ControlButton(), "stepButton").setProperty("parent", "buttonPanel")
      .setProperty("enabled", "%_model._method_for_stepButton_enabled()%").setProperty("action", "_model._method_for_stepButton_action()");
    addElement(new ControlButton(), "resetTimeButton").setProperty("parent", "buttonPanel").setProperty("action", "_model._method_for_resetTimeButton_action()");
    addElement(new ControlButton(), "resetButton").setProperty("parent", "buttonPanel").setProperty("action", "_model._method_for_resetButton_action()");
    addElement(new ControlPanel(), "checkboxesPanel").setProperty("layout", "grid:2,1").setProperty("position", "center").setProperty("parent", "controlPanel");
    // Writes straight to bounce, which decides whether the bottom bumper reflects the block or
    // ends the run.
    addElement(new ControlCheckBox(), "bounceCheckBox").setProperty("parent", "checkboxesPanel").setProperty("variable", "%bounce%");
    addElement(new ControlCheckBox(), "showVectorsCheckBox").setProperty("parent", "checkboxesPanel").setProperty("variable", "%showVectors%");
    addElement(new ControlPanel(), "parameterPanel").setProperty("layout", "hbox").setProperty("position", "east").setProperty("parent", "controlPanel");
    // Each call builds a panel with a label, a number field and optional units. Typing a value and
    // pressing Enter writes the variable and then runs the action, and in the tests the value
    // comes back clamped.
    addField("parameterPanel", "staticPanel", "staticLabel", "staticField", "%muStatic%", "_model._method_for_staticField_action()", null);
    addField("parameterPanel", "muKineticPanel", "muKineticLabel", "muKineticField", "%muKinetic%", "_model._method_for_muKineticField_action()", null);
    addField("parameterPanel", "thetaPanel", "thetaLabel", "thetaField", "%angleDegrees%", "_model._method_for_thetaField_action()", null);
    addField("parameterPanel", "springConstantPanel", "springConstantLabel", "springConstantField", "%k%", "_model._method_for_springConstantField_action()", "springConstantUnits");
    // The field is named lenghtField and is looked up under exactly that name.
    addField("parameterPanel", "lengthPanel", "lengthLabel", "lenghtField", "%L%", "_model._method_for_lenghtField_action()", "lengthUnits");

    // North strip: the graph check boxes sit at west and the live x, v, t and dt fields fill a 1
    // by 4 grid.
    addElement(new ControlPanel(), "upperPanel").setProperty("layout", "border").setProperty("position", "north").setProperty("parent", "frame");
    addElement(new ControlPanel(), "graphPanel").setProperty("layout", "border").setProperty("position", "west").setProperty("parent", "upperPanel");
    addElement(new ControlLabel(), "graphPanelLabel").setProperty("position", "west").setProperty("parent", "graphPanel");
    addElement(new ControlPanel(), "graphCheckPanel").setProperty("layout", "grid:1,3").setProperty("position", "center").setProperty("parent", "graphPanel");
    // Each box's variable is also the visible property of one graph window, so ticking the box
    // shows the window and closing the window clears the box.
    addElement(new ControlCheckBox(), "xGraphCheck").setProperty("parent", "graphCheckPanel").setProperty("variable", "%showGraphX%");
    addElement(new ControlCheckBox(), "vGraphCheck").setProperty("parent", "graphCheckPanel").setProperty("variable", "%showGraphV%");
    addElement(new ControlCheckBox(), "forceGraphCheck").setProperty("parent", "graphCheckPanel").setProperty("variable", "%showGraphF%");
    addElement(new ControlPanel(), "dynamicalPanel").setProperty("layout", "grid:1,4").setProperty("position", "center").setProperty("parent", "upperPanel");
    addField("dynamicalPanel", "xPanel", "xLabel", "xField", "%x%", "_model._method_for_xField_action()", "xUnits");
    addField("dynamicalPanel", "vPanel", "vLabel", "vField", "%v%", "_model._method_for_vField_action()", "vUnits");
    // No action is passed for time, so addField sets none on this field.
    addField("dynamicalPanel", "timePanel", "timeLabel", "timeField", "%t%", null, "tUnits");
    addField("dynamicalPanel", "dtPanel", "dtLabel", "dtField", "%dt%", "_model._method_for_dtField_action()", "dtUnits");

    // The graph windows stand alone at screen x 680, stacked 230 pixels apart, and plot x, v and
    // netForce against t.
    addGraph("xFrame", "680,0", "%showGraphX%", "xPlottingPanel", "%_model._method_for_xPlottingPanel_maximumX()%", "positionTrail", "%x%");
    addGraph("vFrame", "680,230", "%showGraphV%", "vPlottingPanel", "%_model._method_for_vPlottingPanel_maximumX()%", "vTrail", "%v%");
    addGraph("forceFrame", "680,460", "%showGraphF%", "forcePlottingPanel", "%_model._method_for_forcePlottingPanel_maximumX()%", "forceTrail", "%netForce%");
  }

  /** A panel with a label, a number field bound to the variable, and units when named. */
  private void addField(String parent, String panel, String label, String field, String variable, String action, String units) {
    // Added first because the label, the field and the units label all name this panel as their
    // parent.
    addElement(new ControlPanel(), panel).setProperty("layout", "border").setProperty("parent", parent);
    addElement(new ControlLabel(), label).setProperty("position", "west").setProperty("parent", panel);
    // Binds the field to the variable, so an edit writes the variable and a change in the model
    // shows in the field.
    addElement(new ControlNumberField(), field).setProperty("position", "center").setProperty("parent", panel).setProperty("variable", variable);
    // The action is set in a second step, through the element looked up by its name, and only when
    // one is given; a null action leaves the field with none.
    if (action != null) getConfigurableElement(field).setProperty("action", action);
    // Without a units name no units label is made, which leaves just the label and the field.
    if (units != null) addElement(new ControlLabel(), units).setProperty("position", "east").setProperty("parent", panel);
  }

  /** A window with a plotting panel that draws one trail of the variable against t. */
  private void addGraph(String window, String location, String visible, String panel, String maximumX, String trail, String inputY) {
    // No parent is set, so the graph is its own top-level window; location is a screen position
    // given as x,y.
    addElement(new ControlWindow(), window).setProperty("layout", "border").setProperty("location", location).setProperty("visible", visible);
    // The upper limit of the time axis is bound to a model method rather than fixed.
    addElement(new ControlPlottingPanel2D(), panel).setProperty("position", "center").setProperty("parent", window).setProperty("maximumX", maximumX);
    // Each point of the trail takes t as x and the given variable as y.
    addElement(new ControlTrail2D(), trail).setProperty("parent", panel).setProperty("inputX", "%t%").setProperty("inputY", inputY);
  }
}
