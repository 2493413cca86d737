// Stand-in for the simulation library's view interface.
package org.colos.ejs.library;

import java.awt.Component;

public interface View {
  Component getComponent(String name);

  void update();

  void resetTraces();
}
