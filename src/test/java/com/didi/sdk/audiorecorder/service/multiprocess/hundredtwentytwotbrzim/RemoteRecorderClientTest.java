package com.didi.sdk.audiorecorder.service.multiprocess.hundredtwentytwotbrzim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.audiorecorder.AudioRecordManager;
import com.didi.sdk.audiorecorder.AudioRecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The remote recorder client binds the recorder process's service; once the service hands it a
 * token and it has a listener, the microphone's pcm reaches the listener in 6400-byte blocks;
 * clearing the listener stops the feed and releases the microphone.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteRecorderClientTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<RecorderProcessService> serviceController;
    /** Next byte value the microphone produces: the pcm is a running counter. */
    private int next;

    @Before
    public void setUp() {
        AudioRecorder.getInstance().stop();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        next = 0;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i < sizeInBytes; i++) {
                    audioData[offsetInBytes + i] = (byte) next++;
                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        // The service process as Robolectric runs it: in this process, bound through its onBind.
        Intent intent = new Intent(app, RecorderProcessService.class);
        serviceController = Robolectric.buildService(RecorderProcessService.class, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, RecorderProcessService.class), serviceController.get().onBind(intent));
    }

    @After
    public void tearDown() {
        serviceController.destroy();
        AudioRecorder.getInstance().stop();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void pcmReachesListenerThroughServiceUntilListenerCleared() throws InterruptedException {
        List<byte[]> blocks = new CopyOnWriteArrayList<>();
        List<Integer> lengths = new CopyOnWriteArrayList<>();
        RemoteRecorderClient client = new RemoteRecorderClient();
        client.setPcmListener((buff, length) -> {
            lengths.add(length);
            blocks.add(buff);
        });
        assertFalse(AudioRecorder.getInstance().isRecording());

        shadowOf(Looper.getMainLooper()).idle(); // connected: the token arrives and the feed starts
        assertTrue(AudioRecorder.getInstance().isRecording());
        waitFor(blocks, 3);

        client.setPcmListener(null);
        assertFalse(AudioRecorder.getInstance().isRecording());
        int received = blocks.size();
        Thread.sleep(100);
        assertEquals(received, blocks.size());

        // The blocks are the microphone's bytes in 6400-byte pieces, whole and in order.
        for (int length : lengths) {
            assertEquals(6400, length);
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] block : blocks) {
            all.write(block, 0, block.length);
        }
        byte[] pcm = all.toByteArray();
        for (int i = 0; i < pcm.length; i++) {
            assertEquals((byte) i, pcm[i]);
        }
    }

    @Test
    public void stoppingTheClientLeavesARecordingItDidNotStart() throws InterruptedException {
        assertTrue(AudioRecordManager.getInstance().startRecord()); // the serving recording
        List<byte[]> blocks = new CopyOnWriteArrayList<>();
        RemoteRecorderClient client = new RemoteRecorderClient();
        client.setPcmListener((buff, length) -> blocks.add(buff));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(blocks, 1);

        client.setPcmListener(null);
        assertTrue(AudioRecordManager.getInstance().isRecording());
        AudioRecordManager.getInstance().stopRecord();
    }

    @Test
    public void destroyingTheServiceStopsTheFeedAndTheMicrophone() throws InterruptedException {
        List<byte[]> blocks = new CopyOnWriteArrayList<>();
        RemoteRecorderClient client = new RemoteRecorderClient();
        client.setPcmListener((buff, length) -> blocks.add(buff));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(blocks, 1);

        serviceController.destroy();
        assertFalse(AudioRecorder.getInstance().isRecording());
        int received = blocks.size();
        Thread.sleep(100);
        assertEquals(received, blocks.size());
    }

    private static void waitFor(List<byte[]> blocks, int count) throws InterruptedException {
        for (int i = 0; i < 500 && blocks.size() < count; i++) {
            Thread.sleep(10);
        }
        assertTrue("pcm blocks received: " + blocks.size(), blocks.size() >= count);
    }
}
