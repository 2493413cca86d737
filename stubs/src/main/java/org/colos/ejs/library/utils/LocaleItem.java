// Stand-in for the simulation library's locale entry: the default item, or one of the JVM's locales.
package org.colos.ejs.library.utils;

import java.util.Locale;
import java.util.Objects;

public class LocaleItem {
  private static final LocaleItem DEFAULT = new LocaleItem(null);
  private final Locale locale;

  private LocaleItem(Locale locale) { this.locale = locale; }

  /** "_default_" gives the default item, a locale name such as "es" or "en_US" its item, else null. */
  public static LocaleItem getLocaleItem(String name) {
    if ("_default_".equals(name)) return DEFAULT;
    for (Locale locale : Locale.getAvailableLocales()) {
      if (locale.toString().equals(name)) return new LocaleItem(locale);
    }
    return null;
  }

  public boolean isDefaultItem() { return locale == null; }

  @Override
  public boolean equals(Object other) {
    return other instanceof LocaleItem && Objects.equals(locale, ((LocaleItem) other).locale);
  }

  @Override
  public int hashCode() { return Objects.hashCode(locale); }
}
