// Stand-in for the simulation library's ODE: a state array (time last) and its rates.
package org.opensourcephysics.numerics;

public interface ODE {
  double[] getState();

  void getRate(double[] state, double[] rate);
}
