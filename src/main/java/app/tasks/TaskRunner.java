/*
 * Groups many unrelated deferred actions behind one Runnable: DocumentStore updates for stream
 * tokens and view changes, logging and closing of network streams, reachability-driven restarts,
 * task-source and future completions, and executor wrappers that return permits or advance a
 * serial queue. It also covers UI work: delivering fonts and intents, finishing jobs, filtering a
 * search list, building the server lists and group lists of a screen, and registering back
 * callbacks. A provider handoff and a lazy set insert complete it. Kind 16 is the delivery step
 * used when DispatchRunner posts a callable's result to the main thread.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.SparseArray;
import android.widget.ExpandableListView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.AssertHelpers;
import com.google.android.gms.internal.measurement.SharedState;

import rpc.Status;

import app.lists.GridItemAdapter;
import app.lists.GroupedItemAdapter;
import app.settings.Profile;
import app.analytics.SessionHandler;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import lumo.kanottob.San;
import lumo.kanottob.pathed;

// Runs one of several small tasks, selected by kind, on a target with a payload.
public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunner(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    // Queues the provider while the set is unresolved, otherwise adds its value directly.
    private final void addToLazySet() {
        inject.LazySet lazySet = (inject.LazySet) this.target;
        providers.Provider provider = (providers.Provider) this.payload;
        // Locking the set makes the null check and the add one step for any code that locks the
        // same set. provider.get() runs while the lock is held.
        synchronized (lazySet) {
            if (lazySet.values == null) {
                lazySet.providers.add(provider);
            } else {
                lazySet.values.add(provider.get());
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((DocumentStore) this.target).mutationQueue.setStreamToken((com.google.protobuf.ByteString) this.payload);
                return;
            case 1:
                ArrayList changesList = (ArrayList) this.payload;
                DocumentStore documentStore = (DocumentStore) this.target;
                Iterator it = changesList.iterator();
                while (it.hasNext()) {
                    ViewChanges changes = (ViewChanges) it.next();
                    int targetId = changes.targetId;
                    sorted.PersistentSortedSet added = changes.added;
                    // Each reference set field is replaced by the set that insert or remove
                    // returns. referencesByKey and referencesByTarget are updated in pairs so both
                    // indexes stay in step.
                    refs.ReferenceSet references = documentStore.localViewReferences;
                    references.getClass();
                    Iterator it2 = added.iterator();
                    while (true) {
                        support.IteratorAdapter addedIterator = (support.IteratorAdapter) it2;
                        if (!addedIterator.delegate.hasNext()) {
                            break;
                        }
                        model.DocumentKey addedKey = (model.DocumentKey) addedIterator.next();
                        KeyReference addedReference = new KeyReference(addedKey, targetId);
                        references.referencesByKey = references.referencesByKey.insert(addedReference);
                        references.referencesByTarget = references.referencesByTarget.insert(addedReference);
                    }
                    sorted.PersistentSortedSet removed = changes.removed;
                    Iterator it3 = removed.iterator();
                    while (true) {
                        support.IteratorAdapter removedIterator = (support.IteratorAdapter) it3;
                        if (!removedIterator.delegate.hasNext()) {
                            break;
                        }
                        model.DocumentKey removedKey = (model.DocumentKey) removedIterator.next();
                        // Removed keys first go through the reference delegate. A second pass then
                        // drops their (key, targetId) pairs.
                        documentStore.persistence.referenceDelegate().removeReference(removedKey);
                    }
                    Iterator it4 = removed.iterator();
                    while (true) {
                        support.IteratorAdapter removalIterator = (support.IteratorAdapter) it4;
                        if (!removalIterator.delegate.hasNext()) {
                            break;
                        }
                        model.DocumentKey key = (model.DocumentKey) removalIterator.next();
                        KeyReference removedReference = new KeyReference(key, targetId);
                        references.referencesByKey = references.referencesByKey.remove(removedReference);
                        references.referencesByTarget = references.referencesByTarget.remove(removedReference);
                    }
                    // Only snapshots not served from cache move the limbo-free version. Fields
                    // other than the versions are copied unchanged from the old state.
                    if (!changes.fromCache) {
                        SparseArray targets = documentStore.targetsById;
                        SessionState sessionState = (SessionState) targets.get(targetId);
                        AssertHelpers.hardAssert(sessionState != null, "Can't set limbo-free snapshot version for unknown target: %s", targetId);
                        model.Version version = sessionState.snapshotVersion;
                        long sequenceNumber = sessionState.sequenceNumber;
                        Purpose purpose = sessionState.purpose;
                        core.QueryTarget queryTarget = sessionState.target;
                        int stateTargetId = sessionState.targetId;
                        com.google.protobuf.ByteString resumeToken = sessionState.resumeToken;
                        Integer expectedCount = sessionState.expectedCount;
                        // The current snapshotVersion is passed in both version positions.
                        SessionState updatedState = new SessionState(queryTarget, stateTargetId, sequenceNumber, purpose, version, version, resumeToken, expectedCount);
                        targets.put(targetId, updatedState);
                        // The in-memory map is always updated, but the target cache is written
                        // only when shouldPersist approves the change.
                        if (DocumentStore.shouldPersist(sessionState, updatedState, null)) {
                            documentStore.targetCache.updateTarget(updatedState);
                        }
                    }
                }
                return;
            case 2:
                remote.StreamObserver observer = (remote.StreamObserver) this.target;
                if (util.Logger.isDebugEnabled()) {
                    HashMap hashMap = new HashMap();
                    rpc.Headers headers = (rpc.Headers) this.payload;
                    Set<String> set = Collections.emptySet();
                    // Keys are collected only for a non-empty header set. String(bytes, 0) maps
                    // each byte to the char of the same value, 0 to 255.
                    if (headers.size != 0) {
                        HashSet hashSet = new HashSet(headers.size);
                        for (int i4 = 0; i4 < headers.size; i4++) {
                            byte[] keyBytes = headers.keyBytes(i4);
                            hashSet.add(new String(keyBytes, 0));
                        }
                        set = Collections.unmodifiableSet(hashSet);
                    }
                    for (String str : set) {
                        // A header is kept when its lower-cased name, in English rules, is in
                        // loggedHeaders. Its value is then read with an ASCII key.
                        if (remote.HeaderPolicy.loggedHeaders.contains(str.toLowerCase(Locale.ENGLISH))) {
                            rpc.AsciiMarshaller marshaller = rpc.Headers.ASCII_MARSHALLER;
                            hashMap.put(str, (String) headers.get(new rpc.AsciiKey(str, marshaller)));
                        }
                    }
                    // Nothing is logged when no header matched or debug logging is off.
                    if (!hashMap.isEmpty()) {
                        remote.Stream stream = observer.stream;
                        util.Logger.debug(stream.getClass().getSimpleName(), "(%x) Stream received headers: %s", Integer.valueOf(System.identityHashCode(stream)), hashMap);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                remote.StreamObserver closedObserver = (remote.StreamObserver) this.target;
                Status status = (Status) this.payload;
                // An OK status logs at debug level and any other status logs a warning. In both
                // cases the stream is then closed in the Error state.
                if (status.isOk()) {
                    remote.Stream stream = closedObserver.stream;
                    util.Logger.debug(stream.getClass().getSimpleName(), "(%x) Stream closed.", Integer.valueOf(System.identityHashCode(stream)));
                } else {
                    remote.Stream stream = closedObserver.stream;
                    util.Logger.warn(stream.getClass().getSimpleName(), "(%x) Stream closed with status: %s.", Integer.valueOf(System.identityHashCode(stream)), status);
                }
                remote.Stream stream = closedObserver.stream;
                // Closing requires a started stream; otherwise the assertion fails.
                AssertHelpers.hardAssert(stream.isStarted(), "Can't handle server close on non-started stream!");
                stream.close(remote.StreamState.Error, status);
                return;
            case 4:
                remote.RemoteStore remoteStore = (remote.RemoteStore) this.target;
                remote.Reachability reachability = (remote.Reachability) this.payload;
                remote.OnlineStateTracker tracker = remoteStore.onlineStateTracker;
                remoteStore.getClass();
                // Restarts happen only with networking enabled, and not when the news agrees with
                // the tracked state, REACHABLE while ONLINE or UNREACHABLE while OFFLINE. Example:
                // UNREACHABLE while ONLINE with networking on restarts the streams.
                if ((!reachability.equals(remote.Reachability.REACHABLE) || !tracker.state.equals(core.OnlineState.ONLINE)) && ((!reachability.equals(remote.Reachability.UNREACHABLE) || !tracker.state.equals(core.OnlineState.OFFLINE)) && remoteStore.networkEnabled)) {
                    util.Logger.debug("RemoteStore", "Restarting streams for network reachability change.");
                    remoteStore.restartNetwork();
                    return;
                }
                return;
            case 5:
                tasks.TaskSource source = (tasks.TaskSource) this.target;
                Callable callable = (Callable) this.payload;
                try {
                    source.setResult(callable.call());
                    return;
                } catch (Exception e2) {
                    // The exception goes to the source and is also rethrown wrapped, so the
                    // running thread fails too.
                    source.setException(e2);
                    throw new RuntimeException(e2);
                }
            case 6:
                util.ThrottledExecutor throttled = (util.ThrottledExecutor) this.target;
                throttled.getClass();
                // One permit goes back to the executor once the payload has ended, even by a throw.
                try {
                    ((Runnable) this.payload).run();
                } finally {
                    throttled.permits.release();
                }
                return;
            case 7:
                util.ScheduledRunner scheduled = (util.ScheduledRunner) this.target;
                scheduled.getClass();
                // The start time is recorded before the stream task runs, so it is set even if the
                // task throws.
                scheduled.lastStartTime = new Date().getTime();
                ((remote.StreamTask) this.payload).run();
                return;
            case 8:
                util.LimitedExecutor limited = (util.LimitedExecutor) this.target;
                limited.getClass();
                // One permit goes back to the executor once the payload has ended, even by a throw.
                try {
                    ((Runnable) this.payload).run();
                } finally {
                    limited.permits.release();
                }
                return;
            case 9:
                ((fonts.FontCallback) this.target).onTypefaceRetrieved((Typeface) this.payload);
                return;
            case 10:
                ((messaging.IntentHandler) this.target).handleIntent((Intent) this.payload);
                return;
            case 11:
                tasks.TaskSource loaderSource = (tasks.TaskSource) this.payload;
                messaging.ValueLoader loader = (messaging.ValueLoader) this.target;
                loader.getClass();
                try {
                    loaderSource.setResult(loader.load());
                    return;
                } catch (Exception e3) {
                    // Unlike kind 5, a load failure only reaches the source and is not rethrown.
                    loaderSource.setException(e3);
                    return;
                }
            case 12:
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.payload, false);
                return;
            case 13:
                app.lists.SearchListAdapter appAdapter = ((San) ((search.QueryListener) this.target).activity).adapter;
                String query = (String) this.payload;
                appAdapter.getClass();
                try {
                    // A query arriving while a filter pass runs is dropped, not queued; the flag
                    // is cleared after refresh, or when the pass throws.
                    if (!appAdapter.filtering) {
                        appAdapter.filtering = true;
                        // The query and each title and subtitle are lower-cased with the default
                        // locale. Example: "ab" matches the title "Lab", and an empty query
                        // restores every item.
                        String lowerCase = query.toLowerCase();
                        ArrayList filtered = appAdapter.filtered;
                        filtered.clear();
                        if (lowerCase.isEmpty()) {
                            filtered.addAll(appAdapter.all);
                        } else {
                            Iterator it5 = appAdapter.all.iterator();
                            while (it5.hasNext()) {
                                items.SiteItem entry = (items.SiteItem) it5.next();
                                if (entry.title.toLowerCase().contains(lowerCase) || entry.subtitle.toLowerCase().contains(lowerCase)) {
                                    filtered.add(entry);
                                }
                            }
                        }
                        // The flag is cleared only after refresh returns; if anything throws, the
                        // catch clears it.
                        appAdapter.refresh();
                        appAdapter.filtering = false;
                    }
                    return;
                } catch (Exception e4) {
                    appAdapter.filtering = false;
                    return;
                }
            case 14:
                pathed screen = (pathed) this.target;
                screen.getClass();
                ArrayList profileList = (ArrayList) this.payload;
                // Sorting with a locale Collator first means groups enter groupCodes in the order of
                // their first profile after sorting, and each group keeps that order.
                Collections.sort(profileList, new model.SortComparator(2, Collator.getInstance(SharedState.locale())));
                screen.serversByKey = new HashMap();
                screen.groupCodes = new ArrayList();
                screen.serversByGroup = new HashMap();
                Iterator it6 = profileList.iterator();
                while (it6.hasNext()) {
                    Profile profile = (Profile) it6.next();
                    // Keyed as the favorites hold an id and as heuon's recent list does (its prefix
                    // followed by the id), so both tabs find their rows.
                    screen.serversByKey.put("" + profile.id, profile);
                    screen.serversByKey.put(codec.Decoder.decode(-8937890092545L) + profile.id, profile);
                    String group = profile.code;
                    // Example: sorted profiles with codes "de", "us", "de" give groupCodes ["de",
                    // "us"], and "de" maps to two profiles.
                    if (screen.serversByGroup.containsKey(group)) {
                        ((List) screen.serversByGroup.get(group)).add(profile);
                    } else {
                        ArrayList groupItems = new ArrayList();
                        screen.groupCodes.add(group);
                        groupItems.add(profile);
                        screen.serversByGroup.put(group, groupItems);
                    }
                }
                Set<String> stringSet = Preferences.getInstance().preferences.getStringSet(codec.Decoder.decode(-4595678156289L), null);
                collect.SmallSet favorites = screen.favorites;
                // Favorites are replaced only when a stored set exists. A missing one leaves the
                // current favorites as they are.
                if (stringSet != null) {
                    favorites.clear();
                    favorites.addAll(stringSet);
                }
                GridItemAdapter gridItemAdapter = screen.primaryAdapter;
                // All three adapters receive the same map and favorites objects, so a later change
                // to favorites is seen by each of them.
                gridItemAdapter.itemsById = screen.serversByKey;
                gridItemAdapter.favorites = favorites;
                gridItemAdapter.notifyDataSetChanged();
                GridItemAdapter recentAdapter = screen.secondaryAdapter;
                recentAdapter.itemsById = screen.serversByKey;
                recentAdapter.favorites = favorites;
                recentAdapter.notifyDataSetChanged();
                GroupedItemAdapter groupedItemAdapter = screen.groupAdapter;
                groupedItemAdapter.groupKeys = screen.groupCodes;
                groupedItemAdapter.childrenByGroup = screen.serversByGroup;
                groupedItemAdapter.favorites = favorites;
                groupedItemAdapter.notifyDataSetChanged();
                int indexOf = screen.groupCodes.indexOf(profiles.Selection.current().code);
                views.ExpandableListHolder listHolder = screen.groupList;
                ExpandableListView expandableListView = listHolder.listView;
                // The group of the current selection is expanded and selected only when the list
                // view exists and that code is among the groups.
                if (!(expandableListView == null || indexOf == -1)) {
                    expandableListView.expandGroup(indexOf);
                    listHolder.listView.setSelectedGroup(indexOf);
                    listHolder.adapter.notifyDataSetChanged();
                }
                // This runs after all adapters have been refreshed.
                screen.afterListLoaded();
                return;
            case 15:
                navigation.ComponentHost fragmentHost = (navigation.ComponentHost) this.target;
                // The back callback is tied to the host's lifecycle through an observer added to
                // it.
                fragmentHost.getLifecycle().addObserver(new navigation.CallbackRegistration((navigation.BackCallback) this.payload, fragmentHost));
                return;
            case 16:
                ((data.ResultCallback) this.target).deliver(this.payload);
                return;
            case 17:
                Runnable runnable = (Runnable) this.payload;
                exec.SerialQueue queue = (exec.SerialQueue) this.target;
                queue.getClass();
                try {
                    runnable.run();
                    return;
                } finally {
                    // The next queued task is scheduled even when the runnable throws, so one
                    // failure does not stall the queue.
                    queue.scheduleNext();
                }
            case 18:
                inject.DeferredProvider deferred = (inject.DeferredProvider) this.target;
                providers.Provider newProvider = (providers.Provider) this.payload;
                // A second provide is rejected before the lock is taken.
                if (deferred.delegate != inject.DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                providers.ProviderHandler handler;
                synchronized (deferred) {
                    handler = deferred.handler;
                    deferred.handler = null;
                    deferred.delegate = newProvider;
                }
                // The handler is taken and cleared under the lock, but called after the lock is
                // released.
                handler.onAvailable(newProvider);
                return;
            case 19:
                addToLazySet();
                return;
            case 20:
                executors.ThreadConfig config = (executors.ThreadConfig) this.target;
                // Priority and an optional StrictMode policy are applied to the current thread
                // before the payload runs. They remain in effect on that thread afterwards.
                android.os.Process.setThreadPriority(config.priority);
                StrictMode.ThreadPolicy threadPolicy = config.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.payload).run();
                return;
            default:
                Callable task = (Callable) this.target;
                executors.ResultFuture future = (executors.ResultFuture) ((SessionHandler) this.payload).target;
                try {
                    // The future completes with the callable's result, or fails with its
                    // exception, which is not rethrown.
                    future.complete(task.call());
                    return;
                } catch (Exception e5) {
                    future.fail(e5);
                    return;
                }
        }
    }
}
