package com.peltelin.driver.util.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import backend.BackendStandIn;

import com.peltelin.driver.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DownloadManager hands a download to DownloadService, which fetches the file the backend serves. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        BackendStandIn.start();
        // LocalBroadcastManager outlives a test: the last test's manager stops listening
        if (DownloadManager.instance != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .unregisterReceiver(DownloadManager.instance.progressReceiver);
        }
        DownloadManager.instance = null;
    }

    @Test
    public void downloadsTheServedFileAndRefusesASecondTaskForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        BackendStandIn.seedBytes("/release/driver-9.1.apk", apk);
        String url = "https://download.driver.example/release/driver-9.1.apk";
        File target = new File(app.getCacheDir(), "upgrade/driver-9.1.apk");

        DownloadManager manager = DownloadManager.getInstance(app);
        manager.setListener(new DownloadManager.DownloadListener() {
            @Override public void onStop(String u) { events.add("stop"); }
            @Override public void onComplete(String u) { events.add("complete " + u); }
            @Override public void onError(String u, String eMsg) { events.add("error " + eMsg); }
            @Override public void onProgress(String u, long total, long progress) { }
            @Override public void onDelete(String u) { events.add("delete"); }
        });
        assertNull(manager.addTask(url, target.getPath()));
        assertEquals(app.getString(R.string.hh_main_same_task_exists), manager.addTask(url, target.getPath()));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("add_task", started.getAction());
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 250 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, events.size());
        assertEquals("complete " + url, events.get(0));
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        assertNull(manager.currentTask);
        assertEquals(target.getPath(), DownloadService.getDownloadPath(app, url));
    }

    @Test
    public void aMissingFileIsReportedAsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = DownloadManager.getInstance(app);
        manager.setListener(new DownloadManager.DownloadListener() {
            @Override public void onStop(String u) { }
            @Override public void onComplete(String u) { events.add("complete"); }
            @Override public void onError(String u, String eMsg) { events.add("error " + eMsg); }
            @Override public void onProgress(String u, long total, long progress) { }
            @Override public void onDelete(String u) { }
        });
        String url = "https://download.driver.example/release/missing.apk";
        manager.addTask(url, new File(app.getCacheDir(), "missing.apk").getPath());
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        for (int i = 0; i < 250 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error HTTP 404"));
        assertEquals(1, manager.stoppedTasks.size());
    }
}
