/*
 * Runnable posted by a paused LifecycleTask; when it fires, it wraps itself in a Job built with 8
 * and posts that to the tracker's dispatcher, carrying both stored times.
 */
package app.analytics;

import jobs.Job;

public final class PauseCheckTask implements Runnable {
   public final PauseState owner;
   public final long time;
   public final long timestamp;

   public PauseCheckTask(PauseState owner, long time, long timestamp) {
      this.owner = owner;
      this.time = time;
      this.timestamp = timestamp;
   }

   @Override
   public final void run() {
      ActivityHost host = this.owner.host;
      TrackerContext tracker = host.tracker;
      Dispatcher dispatcher = tracker.dispatcher;
      TrackerContext.requireInitialized(dispatcher);
      dispatcher.post(new Job(8, this));
   }
}
