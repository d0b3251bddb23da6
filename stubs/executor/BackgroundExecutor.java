// Stand-in for the one-SDK's background executor (executor.BackgroundExecutor): not served; one daemon worker thread.
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "onesdk-background");
        t.setDaemon(true);
        return t;
    });

    private BackgroundExecutor() {}

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
