/*
 * One handler class whose methods each cast the shared target to a different type, so an instance
 * only works with the methods matching the object it was built with; the others fail with
 * ClassCastException. With a TrackerContext, it handles the deferred deep link network response:
 * it validates, logs, persists and broadcasts the link. With a LayoutManager, it reports child
 * extents including insets and margins. A TreeMap, created by the no-argument constructor, lets
 * mergeChange fold successive changes per key, and a RecyclerView lets it schedule appearance and
 * change animations. With an ActivityHost, it detects expired sessions and starts new ones through
 * the analytics bridge.
 */
package app.analytics;

import android.app.ActivityManager;
import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import changes.Change;
import changes.ChangeKind;

import com.google.android.gms.common.util.Clock;

import deeplink.DeepLinkContext;

import java.io.IOException;
import java.util.List;
import java.util.TreeMap;

import layout.ItemPosition;

import model.Key;

import org.json.JSONException;
import org.json.JSONObject;

import recyclerview.ChildHelperCallback;
import recyclerview.ItemAnimator;
import recyclerview.LayoutManager;
import recyclerview.LayoutParams;
import recyclerview.ViewHolder;

public final class SessionHandler implements ResponseCallback, ChildHelperCallback {
   /**
    * Held as Object and cast inside each method; its runtime type decides which methods may be
    * called.
    */
   public final Object target;

   public SessionHandler(Object target) {
      this.target = target;
   }

   /**
    * Only status 200, 204 or 304 with no IOException counts as a response; every other case leaves
    * the switch and ends in the failure warning with the status and exception.
    */
   @Override
   public void onDeferredDeepLinkResponse(int status, IOException error, byte[] body) {
      TrackerContext tracker;
      tracker = (TrackerContext)this.target;
      switch (status) {
         case 200:
         case 204:
         case 304:
            if (error == null) {
               SessionState session = tracker.session;
               TrackerContext.requireStarted(session);
               // The check is marked done before the body is inspected, so an empty, unparseable
               // or unresolvable response still counts as checked.
               session.deepLinkChecked.set(true);
               TrackerLogger logger = tracker.logger;
               // A null or zero-length body skips parsing and logs that the response was empty.
               if (body != null && body.length != 0) {
                  String response = new String(body);

                  try {
                     JSONObject json = new JSONObject(response);
                     // Missing keys default to empty strings and a timestamp of 0.0, so only a
                     // missing or empty deeplink stops processing here.
                     String deepLink = json.optString("deeplink", "");
                     if (TextUtils.isEmpty(deepLink)) {
                        TrackerContext.requireInitialized(logger);
                        logger.info.log("Deferred Deep Link is empty.");
                        return;
                     }

                     String gclid = json.optString("gclid", "");
                     String gbraid = json.optString("gbraid", "");
                     String gadSource = json.optString("gad_source", "");
                     double timestamp = json.optDouble("timestamp", 0.0D);
                     Bundle params = new Bundle();
                     DeepLinkContext deepLinkContext = tracker.deepLinkContext;
                     TrackerContext.requireStarted(deepLinkContext);
                     TrackerContext deepLinkTracker = deepLinkContext.tracker;
                     if (!TextUtils.isEmpty(deepLink)) {
                        Context context = deepLinkTracker.context;
                        // The link is resolved as a VIEW intent; when no activity matches, control
                        // drops to the validation warning that logs gclid, gbraid and the link.
                        List<ResolveInfo> activities = context.getPackageManager()
                              .queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(deepLink)), 0);
                        // only accept a deep link that some activity can open
                        if (activities != null && !activities.isEmpty()) {
                           // gbraid and gad_source are added only when non-empty, while gclid is
                           // always put, even as an empty string.
                           if (!TextUtils.isEmpty(gbraid)) {
                              params.putString("gbraid", gbraid);
                           }

                           if (!TextUtils.isEmpty(gadSource)) {
                              params.putString("gad_source", gadSource);
                           }

                           params.putString("gclid", gclid);
                           params.putString("_cis", "ddp");
                           // The campaign event is logged before persisting, so it is sent even if
                           // the preference write later fails.
                           tracker.analytics.logEventNow("auto", params, "_cmp");
                           if (TextUtils.isEmpty(deepLink)) {
                              return;
                           }

                           try {
                              SharedPreferences.Editor editor = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs",
                                    0).edit();
                              editor.putString("deeplink", deepLink);
                              // The double is stored as its raw long bits, so a reader must turn
                              // it back with Double.longBitsToDouble; for example, 0.0 is stored
                              // as 0L.
                              editor.putLong("timestamp", Double.doubleToRawLongBits(timestamp));
                              // A failed commit or a RuntimeException returns before the
                              // broadcast, so the broadcast only follows a link that was written.
                              if (!editor.commit()) {
                                 return;
                              }
                           } catch (RuntimeException persistError) {
                              TrackerLogger deepLinkLogger = deepLinkTracker.logger;
                              TrackerContext.requireInitialized(deepLinkLogger);
                              deepLinkLogger.error.logValue(persistError, "Failed to persist Deferred Deep Link. exception");
                              return;
                           }

                           Intent broadcast = new Intent("android.google.analytics.action.DEEPLINK_ACTION");
                           Context broadcastContext = deepLinkTracker.context;
                           // Below API 34 the broadcast is sent plainly; from API 34 it is sent
                           // with options built from BroadcastOptions.makeBasic passed through
                           // shareIdentity.
                           if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                              broadcastContext.sendBroadcast(broadcast);
                              return;
                           }

                           com.google.android.gms.common.api.BroadcastCompat.sendBroadcast(broadcastContext, broadcast,
                                 com.google.android.gms.common.api.BroadcastCompat.shareIdentity(BroadcastOptions.makeBasic()).toBundle());
                           return;
                        }
                     }

                     TrackerContext.requireInitialized(logger);
                     logger.warning.logValues("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink);
                     return;
                  } catch (JSONException parseError) {
                     TrackerContext.requireInitialized(logger);
                     logger.error.logValue(parseError, "Failed to parse the Deferred Deep Link response. exception");
                     return;
                  }
               }

               TrackerContext.requireInitialized(logger);
               logger.info.log("Deferred Deep Link response empty.");
               return;
            }
            // Reached only when a success status arrived together with a non-null error.
            break;
         default:
            break;
      }

      TrackerLogger failureLogger = tracker.logger;
      TrackerContext.requireInitialized(failureLogger);
      Integer boxedStatus = status;
      failureLogger.warning.logFailure(boxedStatus, error, "Network Request for Deferred Deep Link failed. response, exception");
   }

   @Override
   public int getRemainingSpace() {
      LayoutManager layoutManager = (LayoutManager)this.target;
      return layoutManager.getWidth() - layoutManager.getPaddingRight();
   }

   @Override
   public int getViewStart(View view) {
      LayoutParams params = (LayoutParams)view.getLayoutParams();
      int left = view.getLeft();
      int insetLeft = ((LayoutParams)view.getLayoutParams()).insets.left;
      int margin = params.leftMargin;
      return left - insetLeft - margin;
   }

   @Override
   public View getChildAt(int index) {
      return ((LayoutManager)this.target).getChildAt(index);
   }

   @Override
   public int getChildCount() {
      return ((LayoutManager)this.target).getChildCount();
   }

   /**
    * Mirrors getViewStart on the right side; for example, right 500, inset 8 and margin 12 give
    * 520.
    */
   @Override
   public int getViewEnd(View view) {
      LayoutParams params = (LayoutParams)view.getLayoutParams();
      int right = view.getRight();
      int insetRight = ((LayoutParams)view.getLayoutParams()).insets.right;
      int margin = params.rightMargin;
      return right + insetRight + margin;
   }

   /**
    * Folds a new change into the one already stored for its entity key, so the map keeps at most
    * one net change per key; an unseen key just stores the change.
    */
   public void mergeChange(Change change) {
      Key key = change.entity.key;
      TreeMap changes = (TreeMap)this.target;
      Change previous = (Change)changes.get(key);
      if (previous == null) {
         changes.put(key, change);
      } else {
         ChangeKind kind = change.kind;
         ChangeKind previousKind = previous.kind;
         ChangeKind added = ChangeKind.ADDED;
         // When the stored change is METADATA, any kind but ADDED simply replaces it; ADDED after
         // METADATA goes on to the pair checks below.
         if (kind == added || previousKind != ChangeKind.METADATA) {
            // A METADATA change keeps the earlier kind but takes the new entity, unless the
            // earlier change was REMOVED.
            if (kind == ChangeKind.METADATA && previousKind != ChangeKind.REMOVED) {
               changes.put(key, new Change(previousKind, change.entity));
            } else {
               ChangeKind modified = ChangeKind.MODIFIED;
               // Pairs resolve as follows: MODIFIED after MODIFIED stays MODIFIED, MODIFIED after
               // ADDED stays ADDED, REMOVED after ADDED drops the key, REMOVED after MODIFIED
               // keeps the stored entity, and ADDED after REMOVED becomes MODIFIED.
               if (kind == modified && previousKind == modified) {
                  changes.put(key, new Change(modified, change.entity));
               } else if (kind == modified && previousKind == added) {
                  changes.put(key, new Change(added, change.entity));
               } else {
                  ChangeKind removed = ChangeKind.REMOVED;
                  if (kind == removed && previousKind == added) {
                     changes.remove(key);
                  } else if (kind == removed && previousKind == modified) {
                     changes.put(key, new Change(removed, ((Change)changes.get(key)).entity));
                  } else if (kind == added && previousKind == removed) {
                     changes.put(key, new Change(modified, change.entity));
                  } else {
                     // Any other pair, such as ADDED twice in a row, is reported with both kinds
                     // and ends in a throw.
                     com.google.android.gms.internal.measurement.AssertHelpers.fail("Unsupported combination of changes %s after %s",
                           kind, previousKind);
                     throw null;
                  }
               }
            }
         } else {
            changes.put(key, change);
         }
      }
   }

   /**
    * When a prior position exists and differs from the new one, a move is animated; otherwise,
    * including when before is null, the item starts fully transparent and is queued as a pending
    * addition.
    */
   public void animateAppearance(ViewHolder holder, ItemPosition before, ItemPosition after) {
      RecyclerView recyclerView = (RecyclerView)this.target;
      // The holder is marked non-recyclable before any animation is queued for it.
      holder.setIsRecyclable(false);
      ItemAnimator animator = (ItemAnimator)recyclerView.getItemAnimator();
      boolean animating;
      if (before != null) {
         if (before.left != after.left || before.top != after.top) {
            animating = animator.animateMove(holder, before.left, before.top, after.left, after.top);
            if (animating) {
               // runPendingAnimations is posted to the next animation frame, and only when
               // animateMove reports that it has work.
               recyclerView.postOnAnimation(animator::runPendingAnimations);
            }
            return;
         }
      }

      animator.endAnimation(holder);
      holder.itemView.setAlpha(0.0F);
      animator.pendingAdditions.add(holder);
      animating = true;
      if (animating) {
         recyclerView.postOnAnimation(animator::runPendingAnimations);
      }
   }

   /**
    * before must be non-null because its fields are read directly, while a null after falls back
    * to the view's current left and top.
    */
   public void animateChange(ViewHolder holder, ItemPosition before, ItemPosition after) {
      RecyclerView recyclerView = (RecyclerView)this.target;
      // Takes the holder out of the scrap and keeps its view attached while it animates.
      recyclerView.getLayoutManager().addDisappearingView(holder.itemView);
      holder.setIsRecyclable(false);
      ItemAnimator animator = (ItemAnimator)recyclerView.getItemAnimator();
      int fromLeft = before.left;
      int fromTop = before.top;
      View itemView = holder.itemView;
      int toLeft;
      if (after == null) {
         toLeft = itemView.getLeft();
      } else {
         toLeft = after.left;
      }

      int toTop;
      if (after == null) {
         toTop = itemView.getTop();
      } else {
         toTop = after.top;
      }

      boolean animating;
      // A valid holder that moved is laid out at its target and then animated from the old spot,
      // so before (0,0) and after (0,120) move it 120 down; an invalid or unmoved holder is queued
      // as a pending change.
      if (!holder.isInvalid() && (fromLeft != toLeft || fromTop != toTop)) {
         itemView.layout(toLeft, toTop, toLeft + itemView.getWidth(), toTop + itemView.getHeight());
         animating = animator.animateMove(holder, fromLeft, fromTop, toLeft, toTop);
      } else {
         animator.endAnimation(holder);
         animator.pendingChanges.add(holder);
         animating = true;
      }

      if (animating) {
         recyclerView.postOnAnimation(animator::runPendingAnimations);
      }
   }

   /**
    * Acts only when the session has expired at the current time; it then sets the foreground flag
    * and starts a session if the process is in the foreground.
    */
   public void checkForeground() {
      ActivityHost host = (ActivityHost)this.target;
      host.verifyThread();
      TrackerContext tracker = host.tracker;
      SessionState session = tracker.session;
      TrackerContext.requireStarted(session);
      Clock clock = tracker.clock;
      long now = clock.currentTimeMillis();
      if (session.isExpired(now)) {
         SessionState currentSession = tracker.session;
         TrackerContext.requireStarted(currentSession);
         // The flag stays set even when the process is not in the foreground, so the next
         // onSessionUpdate starts the session.
         currentSession.foreground.set(true);
         ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
         ActivityManager.getMyMemoryState(processInfo);
         // 100 is the foreground importance level
         if (processInfo.importance == 100) {
            TrackerLogger logger = tracker.logger;
            TrackerContext.requireInitialized(logger);
            logger.verbose.log("Detected application was in foreground");
            this.startSession(clock.currentTimeMillis());
         }
      }

   }

   /**
    * An expired session sets foreground and clears the session store; the start time is then
    * recorded either way, and a session starts whenever foreground is set, including when
    * checkForeground set it earlier.
    */
   public void onSessionUpdate(boolean unused, long time) {
      ActivityHost host = (ActivityHost)this.target;
      host.verifyThread();
      host.verifyInitialized();
      TrackerContext tracker = host.tracker;
      SessionState session = tracker.session;
      TrackerContext.requireStarted(session);
      boolean expired = session.isExpired(time);
      SessionState currentSession = tracker.session;
      if (expired) {
         TrackerContext.requireStarted(currentSession);
         currentSession.foreground.set(true);
         tracker.getSessionStore().clear();
      }

      TrackerContext.requireStarted(currentSession);
      currentSession.sessionStart.record(time);
      if (currentSession.foreground.get()) {
         this.startSession(time);
      }

   }

   public void startSession(long time) {
      ActivityHost host = (ActivityHost)this.target;
      host.verifyThread();
      TrackerContext tracker = host.tracker;
      // Does nothing until the tracker is initialized.
      if (tracker.isInitialized()) {
         SessionState session = tracker.session;
         TrackerContext.requireStarted(session);
         session.sessionStart.record(time);
         long elapsed = tracker.clock.elapsedRealtime();
         TrackerLogger logger = tracker.logger;
         TrackerContext.requireInitialized(logger);
         logger.verbose.logValue(elapsed, "Session started, time");
         // The session id is the start time in whole seconds; for example, 123456789 ms gives
         // 123456.
         long sessionId = time / 1000L;
         AnalyticsBridge analytics = tracker.analytics;
         TrackerContext.requireActive(analytics);
         // The session start is logged before the id is recorded and before the _s event, and
         // foreground is then cleared so later updates start no further session until it is set
         // again.
         analytics.logSessionStart(time, sessionId, "auto", "_sid");
         TrackerContext.requireStarted(session);
         session.sessionId.record(sessionId);
         session.foreground.set(false);
         Bundle params = new Bundle();
         params.putLong("_sid", sessionId);
         TrackerContext.requireActive(analytics);
         analytics.logEvent(time, params, "auto", "_s");
         // A non-empty stored referrer adds a second event, _ssr, carrying it under _ffr.
         String referrer = session.referrer.get();
         if (!TextUtils.isEmpty(referrer)) {
            Bundle referrerParams = new Bundle();
            referrerParams.putString("_ffr", referrer);
            TrackerContext.requireActive(analytics);
            analytics.logEvent(time, referrerParams, "auto", "_ssr");
         }
      }

   }

   /**
    * Builds the TreeMap target that mergeChange expects.
    */
   public SessionHandler() {
      this.target = new TreeMap<>();
   }
}
