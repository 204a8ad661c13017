package messaging;

import android.content.Intent;
import android.os.Handler;

import app.tasks.DispatchRunner;
import app.tasks.TaskRunner;

import java.util.concurrent.Executor;

import tasks.TaskSource;

/** Takes received intents off the caller's thread and has the handler's thread handle them. */
public final class IntentProcessor {
    public final Executor executor;
    public final Handler handler;
    public final IntentHandler intentHandler;

    public IntentProcessor(Executor executor, Handler handler, IntentHandler intentHandler) {
        this.executor = executor;
        this.handler = handler;
        this.intentHandler = intentHandler;
    }

    /** Processes intent on the executor (DispatchRunner 1); the source completes when that is done. */
    public TaskSource submit(Intent intent) {
        TaskSource completion = new TaskSource();
        executor.execute(new DispatchRunner(this, intent, completion, 1));
        return completion;
    }

    /** Posts the intent to the handler's thread, where the intent handler takes it (TaskRunner 10). */
    public void processIntent(Intent intent) {
        handler.post(new TaskRunner(10, intentHandler, intent));
    }
}
