// Stand-in for the hawaii map SDK's background task (com.didi.hawaii.task.MapTask): the SDK is not served; AsyncTask-shaped work run once on an executor, its result handed back on the main thread, cancellable.
package com.didi.hawaii.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/** One piece of background work of the map SDK (a route plan, a traffic fetch). */
public abstract class MapTask<Params, Progress, Result> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private FutureTask<Result> future;

    public void onPreExecute() {
    }

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    public void onCancelled(Result result) {
    }

    /** Runs onPreExecute here, the work on the executor, then onPostExecute (or onCancelled) on the main thread. */
    @SafeVarargs
    public final MapTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        onPreExecute();
        future = new FutureTask<Result>(() -> doInBackground(params)) {
            @Override
            protected void done() {
                Result result = null;
                if (!isCancelled()) {
                    try {
                        result = get();
                    } catch (Exception ignored) {
                        // the work failed: no result
                    }
                }
                final Result answer = result;
                MAIN.post(() -> {
                    if (MapTask.this.isCancelled()) {
                        onCancelled(answer);
                    } else {
                        onPostExecute(answer);
                    }
                });
            }
        };
        executor.execute(future);
        return this;
    }

    /** Cancels the work; with mayInterrupt a running task is interrupted. */
    public boolean cancel(boolean mayInterrupt) {
        cancelled.set(true);
        return future == null || future.cancel(mayInterrupt);
    }

    public boolean isCancelled() {
        return cancelled.get();
    }
}
