// Stand-in for the simulation library's Cash-Karp solver: one embedded Runge-Kutta 4(5) step.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ode_solvers.SolverEngine;

/**
 * Takes one step of size h from six rate evaluations into reused scratch arrays; error is h times
 * the rates weighted by fifth-minus-fourth-order coefficients.
 */
public class CashKarp45 implements SolverEngine {
  private static final double[][] A = {
    {},
    {1.0 / 5},
    {3.0 / 40, 9.0 / 40},
    {3.0 / 10, -9.0 / 10, 6.0 / 5},
    {-11.0 / 54, 5.0 / 2, -70.0 / 27, 35.0 / 27},
    {1631.0 / 55296, 175.0 / 512, 575.0 / 13824, 44275.0 / 110592, 253.0 / 4096}};
  private static final double[] B5 = {37.0 / 378, 0, 250.0 / 621, 125.0 / 594, 0, 512.0 / 1771};
  private static final double[] B4 =
      {2825.0 / 27648, 0, 18575.0 / 48384, 13525.0 / 55296, 277.0 / 14336, 1.0 / 4};

  private double[][] k;
  private double[] stage;

  public CashKarp45() {
  }

  public void step(ODE ode, double[] state, double h, double[] result, double[] error) {
    int n = state.length;
    if (stage == null || stage.length != n) {
      k = new double[6][n];
      stage = new double[n];
    }
    for (int s = 0; s < 6; s++) {
      for (int i = 0; i < n; i++) {
        double sum = 0;
        for (int j = 0; j < s; j++) sum += A[s][j] * k[j][i];
        stage[i] = state[i] + h * sum;
      }
      ode.getRate(stage, k[s]);
    }
    for (int i = 0; i < n; i++) {
      double high = 0, diff = 0;
      for (int s = 0; s < 6; s++) {
        high += B5[s] * k[s][i];
        diff += (B5[s] - B4[s]) * k[s][i];
      }
      result[i] = state[i] + h * high;
      error[i] = h * diff;
    }
  }
}
