package app.tasks;

/** The preferences store (common.AppPrefs) under the name these callers use. */
public class Storage extends common.AppPrefs {
}
