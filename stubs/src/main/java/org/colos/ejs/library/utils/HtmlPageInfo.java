// Stand-in for the simulation library's description-page entry: a page's locale, title and link.
package org.colos.ejs.library.utils;

public class HtmlPageInfo {
  private final LocaleItem locale;
  private final String title, link;

  public HtmlPageInfo(LocaleItem locale, String title, String link) {
    this.locale = locale;
    this.title = title;
    this.link = link;
  }

  public LocaleItem getLocaleItem() { return locale; }

  public String getTitle() { return title; }

  public String getLink() { return link; }
}
