// Stand-in for the simulation library's model base: the hooks the runtime calls and the helpers a model uses.
package org.colos.ejs.library;

import java.text.DecimalFormat;

import javax.swing.JOptionPane;

import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;

public abstract class Model {
  public static TranslatorUtil __translatorUtil;
  protected String[] __theArguments;
  protected LauncherApplet __theApplet;
  protected boolean __shouldBreak;

  public abstract Simulation _getSimulation();

  public abstract View _getView();

  public abstract HtmlPageInfo _getHtmlPageInfo(String pageName, LocaleItem locale);

  public abstract void _resetModel();

  public abstract void _initializeModel();

  public abstract void _stepModel();

  public abstract void _updateModel();

  public abstract void _freeMemory();

  public Simulation getSimulation() { return _getSimulation(); }

  public void _play() { getSimulation().play(); }

  public void _pause() { getSimulation().pause(); }

  public void _step() { getSimulation().step(); }

  public void _reset() { getSimulation().reset(); }

  public void _initialize() { getSimulation().initialize(); }

  public boolean _isPaused() { return getSimulation().isPaused(); }

  public boolean _isApplet() { return __theApplet != null; }

  public LauncherApplet _getApplet() { return __theApplet; }

  public void _alert(String element, String title, String message) {
    JOptionPane.showMessageDialog(_getView().getComponent(element), message, title, JOptionPane.WARNING_MESSAGE);
  }

  public String _format(double value, String pattern) { return new DecimalFormat(pattern).format(value); }
}
