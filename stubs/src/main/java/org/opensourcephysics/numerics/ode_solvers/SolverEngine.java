// Stand-in for the simulation library's solver engine: one step of an embedded Runge-Kutta pair.
package org.opensourcephysics.numerics.ode_solvers;

import org.opensourcephysics.numerics.ODE;

public interface SolverEngine {
  // Writes the higher-order state after step h into result and the error estimate into error.
  // Does not change state.
  void step(ODE ode, double[] state, double h, double[] result, double[] error);
}
