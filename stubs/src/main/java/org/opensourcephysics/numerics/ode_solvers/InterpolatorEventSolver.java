// Stand-in for the simulation library's event solver: adaptive engine steps stopping at events.
package org.opensourcephysics.numerics.ode_solvers;

import java.util.ArrayList;
import java.util.List;
import org.opensourcephysics.numerics.ODE;

public class InterpolatorEventSolver {
  public enum ERROR { NO_ERROR, TOO_MANY_STEPS_ERROR }

  private static final double SAFETY = 0.9, MAX_GROWTH = 5, MIN_SHRINK = 0.2;

  private final SolverEngine engine;
  private final ODE ode;
  private final List<StateEvent> events = new ArrayList<>();
  private double stepSize, internalStepSize, absTol = 1e-6, relTol = 1e-6;
  private int maxInternalSteps = 10000;
  private ERROR errorCode = ERROR.NO_ERROR;
  private String errorMessage = "";
  private double[] before, after, error, trial;

  public InterpolatorEventSolver(SolverEngine engine, ODE ode) {
    this.engine = engine;
    this.ode = ode;
  }

  public void initialize(double stepSize) {
    this.stepSize = internalStepSize = stepSize;
    clearError();
  }

  // The state is always read afresh from the ODE, so restarting only clears the error.
  public void reinitialize() { clearError(); }

  public void userReinitialize() { clearError(); }

  public void setStepSize(double stepSize) { this.stepSize = stepSize; }

  public void setInternalStepSize(double stepSize) { internalStepSize = stepSize; }

  public void setMaximumInternalSteps(int steps) { maxInternalSteps = steps; }

  public void setTolerances(double absTol, double relTol) {
    this.absTol = absTol;
    this.relTol = relTol;
  }

  public void addEvent(StateEvent event) { events.add(event); }

  public void removeAllEvents() { events.clear(); }

  // The model only configures these; the stand-in accepts them with no effect.
  public void setBestInterpolation(boolean best) { }

  public void setEstimateFirstStep(boolean estimate) { }

  public void setEnableExceptions(boolean enable) { }

  public ERROR getErrorCode() { return errorCode; }

  public String getErrorMessage() { return errorMessage; }

  public double getIndependentVariableValue() {
    double[] state = ode.getState();
    return state[state.length - 1];
  }

  public double getInternalStepSize() { return internalStepSize; }

  // Advances by the step size (forward only); returns the amount advanced.
  public double step() {
    clearError();
    double t0 = getIndependentVariableValue(), tEnd = t0 + stepSize;
    for (int count = 1; ; count++) {
      double remaining = tEnd - getIndependentVariableValue();
      // A zero or negative step size ends here at once, so step() returns 0 and leaves the state
      // alone, whereas the library's solver integrates backward for a negative one.
      if (remaining <= 0) break;
      if (count > maxInternalSteps) {
        tooManySteps();
        break;
      }
      boolean last = internalStepSize >= remaining;
      if (attempt(last ? remaining : internalStepSize, last) == remaining) {
        double[] state = ode.getState();
        state[state.length - 1] = tEnd; // land exactly on the end despite rounding
        break;
      }
    }
    return getIndependentVariableValue() - t0;
  }

  // One accepted adaptive internal step; returns its length.
  public double maxStep() {
    clearError();
    double t0 = getIndependentVariableValue();
    for (int count = 1; attempt(internalStepSize, false) < 0; count++) {
      if (count >= maxInternalSteps) {
        tooManySteps();
        break;
      }
    }
    return getIndependentVariableValue() - t0;
  }

  // One internal step of size h: -1 if rejected, else the length advanced (less at an event).
  private double attempt(double h, boolean clipped) {
    double[] state = ode.getState();
    int n = state.length;
    if (before == null || before.length != n) {
      before = new double[n];
      after = new double[n];
      error = new double[n];
      trial = new double[n];
    }
    System.arraycopy(state, 0, before, 0, n);
    engine.step(ode, before, h, after, error);
    double err = 0;
    for (int i = 0; i < n; i++) {
      err = Math.max(err, Math.abs(error[i]) / (absTol + relTol * Math.abs(after[i])));
    }
    double factor = err == 0 ? MAX_GROWTH : Math.min(MAX_GROWTH, SAFETY * Math.pow(err, -0.2));
    if (!(factor >= MIN_SHRINK)) factor = MIN_SHRINK; // also catches NaN
    if (!(err <= 1)) {
      internalStepSize = h * factor;
      return -1;
    }
    // A step clipped to the end of step() must not shrink the step size carried over.
    if (!clipped || h * factor > internalStepSize) internalStepSize = h * factor;

    StateEvent first = null;
    double at = h;
    for (StateEvent event : events) {
      double start = event.evaluate(before), end = event.evaluate(after);
      boolean fires = event.getTypeOfEvent() == 2 ? start != 0 : start > 0;
      if (fires && crossed(event, start, end)) {
        double s = locate(event, start, end, h);
        if (first == null || s < at) {
          first = event;
          at = s;
        }
      }
    }
    if (first == null) {
      System.arraycopy(after, 0, state, 0, n);
      return h;
    }
    if (at == h) System.arraycopy(after, 0, state, 0, n);
    else engine.step(ode, before, at, state, error);
    first.action();
    return at;
  }

  private static boolean crossed(StateEvent event, double start, double value) {
    if (event.getTypeOfEvent() == 2) return value == 0 || (value > 0) != (start > 0);
    return value <= 0;
  }

  // Finds the partial step at which the event's value is within its tolerance, keeping a bracket
  // [a, b] with the crossing inside so a discontinuous value function still converges.
  private double locate(StateEvent event, double start, double end, double h) {
    double tol = event.getTolerance(), a = 0, b = h, fa = start, fb = end;
    if (Math.abs(fb) <= tol) return b;
    int kept = 0; // which end was kept last time: +1 a, -1 b (for the Illinois correction)
    for (int i = 0; i < event.getMaxIterations(); i++) {
      double s = event.getRootFindingMethod() == 1 ? (a * fb - b * fa) / (fb - fa) : (a + b) / 2;
      if (!(s > a && s < b)) s = (a + b) / 2;
      engine.step(ode, before, s, trial, error);
      double f = event.evaluate(trial);
      if (Math.abs(f) <= tol) return s;
      if (crossed(event, start, f)) {
        b = s;
        fb = f;
        if (kept == 1) fa /= 2;
        kept = 1;
      } else {
        a = s;
        fa = f;
        if (kept == -1) fb /= 2;
        kept = -1;
      }
    }
    return b;
  }

  private void tooManySteps() {
    errorCode = ERROR.TOO_MANY_STEPS_ERROR;
    errorMessage = "Too many internal steps (more than " + maxInternalSteps + ") in one step";
  }

  private void clearError() {
    errorCode = ERROR.NO_ERROR;
    errorMessage = "";
  }
}
