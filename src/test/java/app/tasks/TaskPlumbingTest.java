/*
 * Robolectric tests of assorted task infrastructure. They cover stream logging and close,
 * reachability restarts, throttled and serial executors, task sources and futures, deferred
 * providers, messaging intents, font loading, fragment effects, a job service and back callbacks.
 * TaskRunner and DispatchRunner pick their operation by a numeric kind argument. The direct
 * executor makes most results visible as soon as a call returns, while work posted to the main
 * looper appears only after idleMain.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;
import androidx.fragment.app.*;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.SharedState;
import core.OnlineState;
import exec.SerialQueue;
import executors.*;
import inject.*;
import java.util.*;
import java.util.concurrent.*;
import messaging.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import remote.*;
import rpc.*;
import tasks.TaskSource;
import util.*;

@RunWith(RobolectricTestRunner.class)
public class TaskPlumbingTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Runs each task at once on the caller's thread.
     */
    final Executor direct = Runnable::run;

    /**
     * Joins every message logged under the tag, one per line, so tests can search it with
     * contains.
     */
    static String logs(String tag) {
        String out = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out += item.msg + "\n";
        return out;
    }

    static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void streamLogsAllowedHeadersOnlyInDebugAndServerCloseEndsIt() {
        Stream stream = new Stream();
        stream.start();
        StreamObserver observer = new StreamObserver(stream, direct);
        Headers headers = new Headers("date".getBytes(), "today".getBytes(), "token".getBytes(), "secret".getBytes());
        // With debug logging off, headers are not logged. With it on, only the date header appears
        // and the token header is left out.
        Logger.debugEnabled = false;
        observer.onHeaders(headers);
        assertEquals("", logs("Stream"));
        Logger.debugEnabled = true;
        observer.onHeaders(headers);
        assertTrue(logs("Stream").contains("received headers: {date=today}"));

        Status unavailable = new Status(14, "down");
        // A close with code 14 puts the stream in the Error state and keeps the status; the close
        // is logged.
        observer.onClose(unavailable);
        assertEquals(StreamState.Error, stream.state);
        assertSame(unavailable, stream.closeStatus);
        assertTrue(logs("Stream").contains("closed with status: Status{code=14, description=down}"));
        // The stream is no longer started: a second close fails the assertion.
        assertThrows(AssertionError.class, () -> observer.onClose(new Status(0, null)));
    }

    @Test
    public void reachabilityRestartsOnlyWhenItDisagreesAndNetworkIsEnabled() {
        Stream stream = new Stream();
        RemoteStore store = new RemoteStore(Collections.singletonList(stream), direct);
        store.onlineStateTracker.state = OnlineState.ONLINE;
        // Reachable while online agrees with the current state, so the stream is not touched.
        store.onReachabilityChange(Reachability.REACHABLE);
        assertEquals(StreamState.Initial, stream.state);
        // Unreachable while online disagrees: the stream restarts and the online state drops to
        // UNKNOWN.
        store.onReachabilityChange(Reachability.UNREACHABLE);
        assertEquals(StreamState.Starting, stream.state);
        assertEquals(OnlineState.UNKNOWN, store.onlineStateTracker.state);
        store.networkEnabled = false;
        store.onlineStateTracker.state = OnlineState.OFFLINE;
        // With the network disabled, even a disagreeing reachability leaves the OFFLINE state as
        // it is.
        store.onReachabilityChange(Reachability.REACHABLE);
        assertEquals(OnlineState.OFFLINE, store.onlineStateTracker.state);
    }

    @Test
    public void executorsReleasePermitsKeepOrderAndConfigureThreads() throws Exception {
        Runnable failing = () -> { throw new IllegalStateException(); };
        ThrottledExecutor throttled = new ThrottledExecutor(1, direct);
        LimitedExecutor limited = new LimitedExecutor(1, direct);
        assertThrows(IllegalStateException.class, () -> throttled.execute(failing));
        assertThrows(IllegalStateException.class, () -> limited.execute(failing));
        // Both executors give their single permit back even though the task threw.
        assertEquals(1, throttled.permits.availablePermits());
        assertEquals(1, limited.permits.availablePermits());

        // The queue hands one task at a time to its executor; a throwing task still lets the next one run.
        ArrayDeque<Runnable> handed = new ArrayDeque<>();
        SerialQueue queue = new SerialQueue(handed::add);
        StringBuilder ran = new StringBuilder();
        queue.execute(() -> ran.append("a"));
        queue.execute(failing);
        queue.execute(() -> ran.append("c"));
        // Only the first task has been handed over; each task that finishes hands over the next.
        assertEquals(1, handed.size());
        while (!handed.isEmpty()) {
            try { handed.poll().run(); } catch (IllegalStateException expected) { }
        }
        assertEquals("ac", ran.toString());

        Stream stream = new Stream();
        // The runner records when a task starts, and get waits until the stream task has run.
        ScheduledRunner scheduled = new ScheduledRunner(Executors.newSingleThreadScheduledExecutor(), 1);
        long before = System.currentTimeMillis();
        scheduled.schedule(new StreamTask(stream)).get();
        assertTrue(scheduled.lastStartTime >= before);
        assertTrue(stream.isStarted());

        int[] priority = new int[1];
        // ThreadConfig names threads with the prefix and a counter starting at 0, and sets the
        // priority from inside the new thread.
        Thread thread = new ThreadConfig("io", Process.THREAD_PRIORITY_BACKGROUND, null)
                .newThread(() -> priority[0] = Process.getThreadPriority(Process.myTid()));
        thread.start();
        thread.join();
        assertEquals("io-0", thread.getName());
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, priority[0]);
    }

    @Test
    public void resultsAndFailuresReachTheirSourceOrFuture() {
        TaskSource source = new TaskSource();
        // Kind 5 runs the callable and stores its result on the source. A thrown exception is both
        // stored and rethrown wrapped in a RuntimeException.
        new TaskRunner(5, source, (Callable<Object>) () -> "five").run();
        assertEquals("five", source.result);
        Exception boom = new Exception("boom");
        TaskSource failed = new TaskSource();
        RuntimeException thrown = assertThrows(RuntimeException.class,
                new TaskRunner(5, failed, (Callable<Object>) () -> { throw boom; })::run);
        assertSame(boom, thrown.getCause());
        assertSame(boom, failed.exception);

        app.getSharedPreferences("values", 0).edit().putString("kept", "v").commit();
        assertEquals("v", new ValueLoader(app.getSharedPreferences("values", 0), "kept").loadAsync(direct).result);
        // A key missing from the prefs completes the task with an IOException instead of a result.
        TaskSource missing = new ValueLoader(app.getSharedPreferences("values", 0), "none").loadAsync(direct);
        assertTrue(missing.exception instanceof java.io.IOException);

        // submit runs the callable on the executor and records either its value or the exception
        // it threw.
        assertEquals(7, ResultFuture.submit(direct, () -> 7).result);
        assertSame(boom, ResultFuture.submit(direct, () -> { throw boom; }).exception);

        data.ResultCallback callback = new data.ResultCallback();
        new handlers.MainThreadPoster().execute(direct, () -> "posted", callback);
        // The result is posted to the main looper, so the callback stays empty until the looper is
        // idled.
        assertNull(callback.result);
        idleMain();
        assertEquals("posted", callback.result);
    }

    @Test
    public void providerIsSetOnceAndLazySetQueuesUntilResolved() {
        DeferredProvider deferred = new DeferredProvider();
        List<Object> heard = new ArrayList<>();
        // Callbacks registered before provide are kept, then each runs once when a provider
        // arrives.
        deferred.whenAvailable(p -> heard.add(p.get()));
        deferred.whenAvailable(p -> heard.add(p.get()));
        deferred.provide(() -> "x");
        assertEquals("x", deferred.get());
        // A provider can be set only once.
        assertThrows(IllegalStateException.class, () -> deferred.provide(() -> "y"));
        assertEquals(Arrays.asList("x", "x"), heard);

        int[] calls = new int[1];
        LazySet set = new LazySet(Collections.singletonList(() -> "a"));
        set.add(() -> { calls[0]++; return "b"; });
        // Providers added to a LazySet are not called until get, and one added after get still
        // shows up in the next get.
        assertEquals(0, calls[0]);
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), set.get());
        set.add(() -> "c");
        assertTrue(set.get().contains("c"));
    }

    @Test
    public void messagingBroadcastsAndCompletesEvenWhenProcessingThrows() {
        Handler main = new Handler(Looper.getMainLooper());
        TaskSource done = new IntentProcessor(direct, main, new IntentHandler(app)).submit(new Intent("msg.RECEIVED"));
        // With the direct executor, the done latch is already released; the broadcast waits on the
        // main handler.
        assertEquals(0, done.done.getCount());
        idleMain();
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("msg.RECEIVED", sent.getAction());
        // The broadcast is limited to the app's own package.
        assertEquals(app.getPackageName(), sent.getPackage());

        TaskSource completion = new TaskSource();
        // With no handler or intent handler, processing throws, yet the completion latch is still
        // released.
        assertThrows(NullPointerException.class,
                new DispatchRunner(new IntentProcessor(direct, null, null), new Intent(), completion, 1)::run);
        assertEquals(0, completion.done.getCount());
    }

    @Test
    public void fontResultsReachCallbackAndEmojiWithoutProviderFails() {
        fonts.FontCallback font = new fonts.FontCallback(new TextView(app));
        // No provider exists for this authority, so after idling the callback records
        // FAIL_REASON_PROVIDER_NOT_FOUND.
        font.request(app, new FontRequest("no.fonts", "no.fonts", "x", Collections.emptyList()), new Handler(Looper.getMainLooper()));
        idleMain();
        assertEquals(FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND, font.failureReason);
        // Kind 9 delivers a typeface, which is set on the callback's text view.
        new TaskRunner(9, font, Typeface.MONOSPACE).run();
        assertSame(Typeface.MONOSPACE, font.view.getTypeface());

        SharedState emojiCallback = new SharedState();
        // The pool keeps no core threads. The emoji load reports that no font provider is
        // available and shuts the executor down.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new DispatchRunner(new emoji.FontLoadTask(app), emojiCallback, executor, 4).run();
        assertTrue(emojiCallback.failure.getMessage().contains("font provider not available"));
        assertTrue(executor.isShutdown());
    }

    @Test
    public void fragmentChangeCompletesWhenItsLastEffectEnds() {
        FragmentChange change = new FragmentChange(new TransitionFragment());
        AnimationEffect first = new AnimationEffect(new EffectInfo(change));
        AnimationEffect second = new AnimationEffect(new EffectInfo(change));
        FrameLayout container = new FrameLayout(app);
        TextView view = new TextView(app);
        container.addView(view);
        new DispatchRunner(container, view, first, 2).run();
        assertFalse(change.complete);
        // The change completes only when the second of its two effects ends.
        new DispatchRunner(container, view, second, 2).run();
        assertTrue(change.complete);
        // Kind 3 only reads a side's enter callback, and needs both fragments.
        new DispatchRunner(change, change, new TransitionEffect(true), 3).run();
        try {
            // With a null incoming fragment, kind 3 throws a NullPointerException that names
            // "inFragment".
            new DispatchRunner(new FragmentChange(null), change, new TransitionEffect(false), 3).run();
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().contains("inFragment"));
        }
    }

    @Test
    public void jobServiceFinishesWithoutRescheduling() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // Kind 12 tells the service its job is finished and asks for no reschedule.
        new TaskRunner(12, service, null).run();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void backCallbackRegisteredOnHostRunsUntilItsFlagDisablesIt() {
        navigation.ComponentHost host = Robolectric.buildActivity(navigation.ComponentHost.class).setup().get();
        int[] backs = new int[1];
        navigation.BackCallback callback = new navigation.BackCallback(true) {
            @Override
            public void onBack() {
                backs[0]++;
            }
        };
        // Kind 15 adds the callback to the host's back dispatcher. After the flag is cleared and
        // enabledChanged runs, the dispatcher has no enabled callbacks, and a back press no longer
        // reaches onBack.
        new TaskRunner(15, host, callback).run();
        host.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, backs[0]);
        callback.enabled = false;
        callback.enabledChanged.run();
        assertFalse(host.getOnBackPressedDispatcher().hasEnabledCallbacks());
        host.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, backs[0]);
    }
}
