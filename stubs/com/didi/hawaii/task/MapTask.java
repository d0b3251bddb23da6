// Stand-in for the hawaii map SDK's background task (com.didi.hawaii.task.MapTask): the SDK is not served; a task runs its work once on an executor and can be cancelled.
package com.didi.hawaii.task;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/** One piece of background work of the map SDK (a route plan, a traffic fetch). */
public abstract class MapTask<R> {
    private final FutureTask<R> future = new FutureTask<>(this::doInBackground);

    protected abstract R doInBackground() throws Exception;

    public MapTask<R> execute(Executor executor) {
        executor.execute(future);
        return this;
    }

    /** Cancels the work; with mayInterrupt a running task is interrupted. */
    public boolean cancel(boolean mayInterrupt) {
        return future.cancel(mayInterrupt);
    }

    public boolean isCancelled() {
        return future.isCancelled();
    }
}
