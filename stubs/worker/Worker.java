// Stand-in for the maker's shared background worker (package worker): not in the first commit; one background looper thread runs the posted tasks.
package worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class Worker {
    private static Handler handler;

    private Worker() {
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("Worker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static Looper getLooper() {
        return handler().getLooper();
    }

    public static void post(Runnable task) {
        handler().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }

    public static void remove(Runnable task) {
        handler().removeCallbacks(task);
    }
}
