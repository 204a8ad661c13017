package app.tasks;

/** The preferences store (common.AppPrefs) under the name these callers use. */
public class Store extends common.AppPrefs {
}
