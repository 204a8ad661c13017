/*
 * Runs one of several actions, chosen by kind, over three objects whose types depend on that kind.
 * Kind 0 allocates a target id from a DocumentStore and registers a LISTEN session for a query.
 * Kind 1 processes an intent and then completes a task source. Kinds 2 and 3 finish fragment
 * animation and transition effects. Kind 4 starts loading the emoji font on a given pool. Any
 * other kind runs a callable and hands its result to the main-thread poster through TaskRunner.
 */
package app.tasks;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentChange;

import com.google.android.gms.internal.measurement.AssertHelpers;
import com.google.android.gms.internal.measurement.SharedState;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

public final class DispatchRunner implements Runnable {
    public final Object third;
    public final Object second;
    public final Object first;
    public final int kind;

    public DispatchRunner(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DocumentStore documentStore = (DocumentStore) this.first;
                androidx.work.TargetIdGenerator idGenerator = documentStore.targetIdGenerator;
                // Ids advance by two, so a generator at 4 hands out 4 and moves to 6. Ids from one
                // generator therefore keep the parity of its starting value.
                int targetId = idGenerator.nextId;
                idGenerator.nextId = targetId + 2;
                TargetAllocation allocation = (TargetAllocation) this.second;
                allocation.targetId = targetId;
                // The new session is stamped with the reference delegate's current sequence
                // number.
                SessionState sessionState = new SessionState((core.QueryTarget) this.third, targetId, documentStore.persistence.referenceDelegate().currentSequenceNumber(), Purpose.LISTEN);
                // The allocation is filled before the cache write, so a caller reading it after
                // run() sees both the id and the state.
                allocation.state = sessionState;
                documentStore.targetCache.addTarget(sessionState);
                return;
            case 1:
                Intent intent = (Intent) this.second;
                tasks.TaskSource completion = (tasks.TaskSource) this.third;
                messaging.IntentProcessor processor = (messaging.IntentProcessor) this.first;
                // getClass() throws NullPointerException when the processor is null. This happens
                // before the try, so the completion is then never set.
                processor.getClass();
                try {
                    processor.processIntent(intent);
                    return;
                } finally {
                    // The completion gets a null result whether processIntent returns or throws. A
                    // throw still propagates after this runs.
                    completion.setResult(null);
                }
            case 2:
                ViewGroup container = (ViewGroup) this.first;
                checks.NullChecks.requireParam(container, "$container");
                androidx.fragment.app.AnimationEffect effect = (androidx.fragment.app.AnimationEffect) this.third;
                checks.NullChecks.requireParam(effect, "this$0");
                // The view transition on the container is ended before the effect's change is told
                // the effect is complete.
                container.endViewTransition((View) this.second);
                effect.info.change.completeEffect(effect);
                return;
            case 3:
                androidx.fragment.app.TransitionEffect transitionEffect = (androidx.fragment.app.TransitionEffect) this.third;
                checks.NullChecks.requireParam(transitionEffect, "this$0");
                androidx.fragment.app.TransitionFragment inFragment = ((FragmentChange) this.first).fragment;
                androidx.fragment.app.TransitionFragment outFragment = ((FragmentChange) this.second).fragment;
                checks.NullChecks.requireParam(inFragment, "inFragment");
                checks.NullChecks.requireParam(outFragment, "outFragment");
                // isPop decides which fragment is asked: the outgoing one on a pop, the incoming
                // one otherwise.
                if (transitionEffect.isPop) {
                    outFragment.getEnterTransitionCallback();
                    return;
                } else {
                    inFragment.getEnterTransitionCallback();
                    return;
                }
            case 4:
                emoji.FontLoadTask loadTask = (emoji.FontLoadTask) this.first;
                SharedState callback = (SharedState) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                loadTask.getClass();
                try {
                    emoji.FontConfig fontConfig = AssertHelpers.loadFontConfig(loadTask.context);
                    if (fontConfig != null) {
                        emoji.FontLoader fontLoader = (emoji.FontLoader) fontConfig.loader;
                        // The loader's executor is set under its lock before load() is called.
                        // This way the loader and the LoaderCallback work on the same pool.
                        synchronized (fontLoader.lock) {
                            fontLoader.executor = threadPoolExecutor;
                        }
                        fontConfig.loader.load(new emoji.LoaderCallback(callback, threadPoolExecutor));
                        return;
                    }
                    // A missing config becomes an exception that the catch below reports.
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    callback.onFailed(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            default:
                Callable callable = (Callable) this.second;
                data.ResultCallback resultCallback = (data.ResultCallback) this.third;
                handlers.MainThreadPoster poster = (handlers.MainThreadPoster) this.first;
                poster.getClass();
                // The callable runs on the current thread, and its result is posted to the
                // handler's thread through TaskRunner kind 16. If it throws, the exception goes to
                // the callback, which releases its waiters.
                try {
                    poster.handler.post(new TaskRunner(16, resultCallback, callable.call()));
                    return;
                } catch (Exception e) {
                    resultCallback.setException(e);
                    return;
                }
        }
    }
}
