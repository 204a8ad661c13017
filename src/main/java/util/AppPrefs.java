package util;

/** The preferences store (common.AppPrefs) under the name these callers use. */
public class AppPrefs extends common.AppPrefs {
}
