// Stand-in for the executors SDK's task wrappers (tasks.RunnableJob): not in the first commit; wraps a Runnable or a Kotlin block as a TheOneJob.
package tasks;

import com.didi.sdk.the_one_executors.job.TheOneJob;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunnableJob implements TheOneJob {
    private final Runnable runnable;
    private final Function0<Unit> block;

    public RunnableJob(Runnable runnable) {
        this.runnable = runnable;
        this.block = null;
    }

    public RunnableJob(Function0<Unit> block) {
        this.runnable = null;
        this.block = block;
    }

    @Override
    public void run() {
        if (runnable != null) {
            runnable.run();
        } else if (block != null) {
            block.invoke();
        }
    }
}
