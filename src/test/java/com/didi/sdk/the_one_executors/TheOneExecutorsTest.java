package com.didi.sdk.the_one_executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.the_one_executors.config.ConfigManager;
import com.didi.sdk.the_one_executors.job.Call;
import com.didi.sdk.the_one_executors.job.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TheOneExecutorsTest {

    private static void waitFor(Future<?> f) throws Exception {
        try {
            f.get(5, TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException ignored) {
            // the error is reported through the callback
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void submittedCallRunsOffTheMainThreadAndCallsBackOnIt() throws Exception {
        TheOneExecutors.init(RuntimeEnvironment.getApplication());
        AtomicReference<String> worker = new AtomicReference<>();
        List<String> results = new ArrayList<>();
        List<String> callbackThreads = new ArrayList<>();
        Future<String> f = TheOneExecutors.submit(new Call<>((java.util.concurrent.Callable<String>) () -> {
            worker.set(Thread.currentThread().getName());
            return "done";
        }), ExecutorUtilsKtKt.TYPE_IO, new TheOneExecutors.Callback<String>() {
            @Override
            public void onResult(String result) {
                results.add(result);
                callbackThreads.add(Thread.currentThread().getName());
            }

            @Override
            public void onError(Throwable e) {
                results.add("error");
            }
        });
        waitFor(f);
        assertEquals("done", f.get());
        assertTrue(worker.get().startsWith("one-io"));
        assertEquals(1, results.size());
        assertEquals("done", results.get(0));
        assertEquals(Looper.getMainLooper().getThread().getName(), callbackThreads.get(0));
    }

    @Test
    public void aFailingCallReportsItsError() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        Future<Integer> f = TheOneExecutors.submit(new Call<Integer>((java.util.concurrent.Callable<Integer>) () -> {
            throw new IllegalStateException("boom");
        }), ExecutorUtilsKtKt.TYPE_CPU, new TheOneExecutors.Callback<Integer>() {
            @Override
            public void onResult(Integer result) {
            }

            @Override
            public void onError(Throwable e) {
                errors.add(e);
            }
        });
        waitFor(f);
        assertEquals(1, errors.size());
        assertEquals("boom", errors.get(0).getMessage());
    }

    @Test
    public void jobsRunOnTheCpuPool() throws Exception {
        CountDownLatch done = new CountDownLatch(2);
        List<String> names = java.util.Collections.synchronizedList(new ArrayList<>());
        TheOneExecutors.execute(new Job((Runnable) () -> { names.add(Thread.currentThread().getName()); done.countDown(); }));
        TheOneExecutors.execute(() -> { names.add(Thread.currentThread().getName()); done.countDown(); });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        for (String n : names) {
            assertTrue(n, n.startsWith("one-cpu"));
            assertNotEquals(Looper.getMainLooper().getThread().getName(), n);
        }
    }

    @Test
    public void savedConfigIsReadBackAndDefaultsWithoutIt() {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences(ConfigManager.SP_CONFIG_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(ConfigManager.INSTANCE.getDefaultConfig(), ConfigManager.INSTANCE.getConfigFromSp(c));
        c.getSharedPreferences(ConfigManager.SP_CONFIG_NAME, Context.MODE_PRIVATE).edit()
                .putInt("cpuCoreOpt", 3).putInt("io_max_size", 16).commit();
        TheOneExecutors.init(c);
        assertEquals(3, TheOneExecutors.INSTANCE.getConfig().getCpuCoreOpt());
        assertEquals(16, TheOneExecutors.INSTANCE.getConfig().getIoMaxSize());
    }
}
