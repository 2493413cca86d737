// Stand-in for the simulation library's resource loader: finds resources on the class path.
package org.opensourcephysics.tools;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResourceLoader {
  private static final List<String> searchPaths = new ArrayList<String>();

  public static void addSearchPath(String path) {
    if (!searchPaths.contains(path)) searchPaths.add(path);
  }

  public static void addAppletSearchPath(String path) { addSearchPath(path); }

  /** Looks for the name as given, then under each search path. */
  public static URL getResource(String name) {
    URL url = find(name);
    for (int i = 0; url == null && i < searchPaths.size(); i++) url = find(searchPaths.get(i) + name);
    return url;
  }

  private static URL find(String name) {
    // Only the class path is searched here; the library's loader also reads files and URLs.
    return ResourceLoader.class.getResource(name.startsWith("/") ? name : "/" + name);
  }
}
