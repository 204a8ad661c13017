/*
 * Holds a static array of three attribute resource ids.
 */
package app.resources;

/** Attribute resource ids. */
public abstract class ThemeIds {
  public static final int[] themeIds = {2130903197, 2130903333, 2130904047};
}
