// Stand-in for the executors SDK's task wrappers (tasks.CallableTask): not in the first commit; wraps a Callable or a Kotlin block as a TheOneCallable.
package tasks;

import com.didi.sdk.the_one_executors.job.TheOneCallable;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

public final class CallableTask<T> implements TheOneCallable<T> {
    private final Callable<T> callable;
    private final Function0<T> block;

    public CallableTask(Callable<T> callable) {
        this.callable = callable;
        this.block = null;
    }

    public CallableTask(Function0<T> block) {
        this.callable = null;
        this.block = block;
    }

    @Override
    public T call() throws Exception {
        return callable != null ? callable.call() : block == null ? null : block.invoke();
    }
}
