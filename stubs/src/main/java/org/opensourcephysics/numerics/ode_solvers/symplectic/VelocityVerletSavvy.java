// Stand-in for the simulation library's Verlet marker: tags ODEs a Verlet solver could handle.
package org.opensourcephysics.numerics.ode_solvers.symplectic;

public interface VelocityVerletSavvy {
}
