// Stand-in for the simulation library's state event: a state function whose crossing fires.
package org.opensourcephysics.numerics.ode_solvers;

public interface StateEvent {
  // 0: fires when the value goes from positive to not positive; 2: fires on any sign change.
  int getTypeOfEvent();

  // 0: bisection; 1: secant kept inside the bracket.
  int getRootFindingMethod();

  int getMaxIterations();

  double getTolerance();

  double evaluate(double[] state);

  // Runs at the event point; may change the ODE's state array.
  boolean action();
}
