/*
 * Runnable that replays one activity pause or resume event, with its timestamp, against an
 * ActivityHost. A pause logs the time, stores a new PauseCheckTask in the host's pause state and
 * posts it on the host's handler two seconds later, then resets the resume timer when tracking is
 * enabled. A resume may restart the resume timer, cancels any pending pause check, and clears both
 * the session pause toggle and resumePending. It may then retry trigger URI registration, and
 * finally hands the host's SessionHandler a session update at the current clock time.
 */
package app.analytics;

public final class LifecycleTask implements Runnable {
   // 0 handles a resumed activity, any other value a paused one
   public final int action;
   /**
    * Event time that goes into the logs and timers; the pause check receives it alongside the
    * clock time read when the pause is handled.
    */
   public final long timestamp;
   public final ActivityHost owner;

   public LifecycleTask(ActivityHost owner, long timestamp, int action) {
      this.action = action;
      this.timestamp = timestamp;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int action = this.action;
      TrackerContext tracker;
      ActivityHost host;
      if (action != 0) {
         host = this.owner;
         // Both branches check the thread and the host's initialization before touching tracker
         // state.
         host.verifyThread();
         host.verifyInitialized();
         tracker = host.tracker;
         TrackerLogger logger = tracker.logger;
         TrackerContext.requireInitialized(logger);
         logger.verbose.logValue(this.timestamp, "Activity paused, time");
         PauseState pauseState = host.pauseState;
         ActivityHost pauseHost = pauseState.host;
         // The check carries two times: the clock reading taken now and the original event
         // timestamp.
         long now = pauseHost.tracker.clock.currentTimeMillis();
         PauseCheckTask check = new PauseCheckTask(pauseState, now, this.timestamp);
         // Keeping the task in pauseState.pending is what lets a later resume find it and cancel
         // it with removeCallbacks.
         pauseState.pending = check;
         // If a resume is handled within 2000 ms, it removes this callback before it fires, so
         // only pauses lasting at least two seconds reach the dispatcher.
         pauseHost.handler.postDelayed(check, 2000L);
         if (tracker.flags.isTrackingEnabled()) {
            host.resumeTimer.timer.reset();
         }

      } else {
         host = this.owner;
         host.verifyThread();
         host.verifyInitialized();
         tracker = host.tracker;
         TrackerLogger resumeLogger = tracker.logger;
         TrackerContext.requireInitialized(resumeLogger);
         resumeLogger.verbose.logValue(this.timestamp, "Activity resumed, time");
         // The labeled block lets either flag branch skip the timer restart and still fall through
         // to cancelling the pause check.
         resetTimer: {
            // With the resume-check flag on, the timer restarts when tracking is enabled or a
            // resume is pending; with the flag off, it restarts when tracking is enabled or the
            // session's pause toggle is set.
            if (tracker.flags.getBoolean(null, Flags.ACTIVITY_RESUME_CHECK)) {
               if (!tracker.flags.isTrackingEnabled() && !host.resumePending) {
                  break resetTimer;
               }

               com.google.android.gms.internal.ads.ResumeTimer timer = host.resumeTimer;
               timer.host.verifyThread();
               timer.timer.reset();
               timer.resumeTime = this.timestamp;
               timer.engagementStart = this.timestamp;
            } else {
               if (!tracker.flags.isTrackingEnabled()) {
                  SessionState session = tracker.session;
                  TrackerContext.requireStarted(session);
                  if (!session.pauseToggle.get()) {
                     break resetTimer;
                  }
               }

               com.google.android.gms.internal.ads.ResumeTimer timer = host.resumeTimer;
               timer.host.verifyThread();
               timer.timer.reset();
               timer.resumeTime = this.timestamp;
               timer.engagementStart = this.timestamp;
            }
         }

         PauseState pauseState = host.pauseState;
         ActivityHost pauseHost = pauseState.host;
         pauseHost.verifyThread();
         PauseCheckTask pending = pauseState.pending;
         if (pending != null) {
            pauseHost.handler.removeCallbacks(pending);
         }

         TrackerContext pauseTracker = pauseHost.tracker;
         SessionState pauseSession = pauseTracker.session;
         TrackerContext.requireStarted(pauseSession);
         // Clearing the toggle and resumePending here means the next resume's timer check sees
         // both as false unless something sets them again.
         pauseSession.pauseToggle.set(false);
         pauseHost.verifyThread();
         pauseHost.resumePending = false;
         // Registration is retried only when this flag is on and the bridge still reports trigger
         // URIs pending.
         if (pauseTracker.flags.getBoolean(null, Flags.RETRY_TRIGGER_REGISTRATION)) {
            AnalyticsBridge analytics = pauseTracker.analytics;
            TrackerContext.requireActive(analytics);
            if (analytics.triggerUrisPending) {
               TrackerLogger retryLogger = pauseTracker.logger;
               TrackerContext.requireInitialized(retryLogger);
               retryLogger.verbose.log("Retrying trigger URI registration in foreground");
               TrackerContext.requireActive(analytics);
               analytics.registerTriggerUris();
            }
         }

         SessionHandler sessionHandler = host.sessionHandler;
         ActivityHost sessionHost = (ActivityHost)sessionHandler.target;
         sessionHost.verifyThread();
         tracker = sessionHost.tracker;
         // The update receives false and a fresh clock reading, not the event timestamp, and is
         // skipped until the tracker is initialized.
         if (tracker.isInitialized()) {
            sessionHandler.onSessionUpdate(false, tracker.clock.currentTimeMillis());
         }

      }
   }
}
