package com.bridetia.app.component;

/**
 * Holds the application-wide component.
 */
public final class ComponentHolder {
  /**
   * Stays null until assigned, so any read before then sees null.
   */
  public static AppComponent component = null;
}
