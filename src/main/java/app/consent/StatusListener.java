/*
 * Single-method callback that receives a RemoteStatus value from its caller.
 */
package app.consent;

import remote.RemoteStatus;

public interface StatusListener {
  void onStatus(RemoteStatus status);
}
