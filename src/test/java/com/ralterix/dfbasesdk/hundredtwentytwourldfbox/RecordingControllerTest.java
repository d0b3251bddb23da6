package com.ralterix.dfbasesdk.hundredtwentytwourldfbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/** The screen-side recorder: frames drawn while it records go to the video file, at most frameRate a second. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordingControllerTest {

    /** The view's GL thread, run in place (no GL surface under Robolectric). */
    static class InPlaceGlView extends GLSurfaceView {
        InPlaceGlView(Context context) {
            super(context);
        }

        @Override
        public void queueEvent(Runnable r) {
            r.run();
        }
    }

    @Test
    public void recordsTheDrawnFramesIntoTheVideoFile() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        RecordingController c = new RecordingController(640, 480, true, new InPlaceGlView(ctx), 0.25f, 20);
        final List<String> errors = new ArrayList<>();
        c.setListener(new RecordListener() {
            @Override public void onStartFailed(String message) { errors.add(message); }
            @Override public void onError(String message) { errors.add(message); }
        });
        float[] tex = new float[16];
        Matrix.setIdentityM(tex, 0);

        c.startRecording(ctx, 7);
        assertTrue(c.isRecording());
        for (int i = 0; i < 3; i++) {
            c.drawFrame(tex);
            c.drawFrame(tex); // too soon after the last one at 20 fps: dropped
            SystemClock.sleep(60);
        }
        c.stopRecording();
        assertFalse(c.isRecording());
        String path = c.finishRecording();

        assertTrue(errors.toString(), errors.isEmpty());
        assertNotNull(path);
        File video = new File(path);
        try (DataInputStream in = new DataInputStream(new FileInputStream(video))) {
            byte[] magic = new byte[8];
            in.readFully(magic);
            assertEquals("DFVIDEO1", new String(magic, "US-ASCII"));
            assertEquals(480, in.readInt()); // portrait: width and height swapped
            assertEquals(640, in.readInt());
            assertEquals(20, in.readInt());
        }
        int header = 8 + 4 * 4, frame = 8 + 4 + 2 * 16 * 4;
        assertEquals(3, (video.length() - header) / frame);
        assertNull(c.finishRecording());
    }

    @Test
    public void nothingDrawnGivesNoVideo() {
        Context ctx = RuntimeEnvironment.getApplication();
        RecordingController c = new RecordingController(640, 480, false, new InPlaceGlView(ctx), 0.25f, 20);
        c.startRecording(ctx, 7);
        c.stopRecording();
        assertNull(c.finishRecording());
    }
}
