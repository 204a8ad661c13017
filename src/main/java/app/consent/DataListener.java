/*
 * Single-method callback that is handed a Storage instance as its result.
 */
package app.consent;

import app.tasks.Storage;

public interface DataListener {
  void onDataLoaded(Storage result);
}
