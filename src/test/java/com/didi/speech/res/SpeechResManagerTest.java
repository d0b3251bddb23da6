package com.didi.speech.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.speech.res.store.AssistantRes;
import com.didi.speech.res.store.TTSRes;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendStandIn;

@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechResManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackendStandIn.reset();
        BackendStandIn.start();
        Omega.clearTrackedEvents();
        Apollo.instance = new ApolloImpl();
        Apollo.init(app);
    }

    private static byte[] zip(String name, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
            zos.putNextEntry(new ZipEntry(name));
            zos.write(content.getBytes(StandardCharsets.UTF_8));
            zos.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    private static JSONObject model(String type, int mode, int version, String path, String md5) throws Exception {
        return new JSONObject().put("resType", type).put("mode", mode).put("version", version).put("minSDK", 1)
                .put("url", "https://speech.res.example" + path).put("md5", md5).put("resName", "model.bin");
    }

    /** Seeds the speech resource switch with the given resList and starts Apollo. */
    private static void startApollo(JSONArray resList) throws Exception {
        JSONObject toggle = new JSONObject().put("name", "Android_detect_res_download").put("allow", 1)
                .put("experiment", new JSONObject().put("params",
                        new JSONObject().put("resList", resList.toString()).put("resEnableTrack", 1)));
        BackendStandIn.seed("/ep/as/toggles", new JSONObject().put("errno", 0)
                .put("data", new JSONObject().put("toggles", new JSONArray().put(toggle))).toString());
        AtomicBoolean done = new AtomicBoolean();
        Apollo.start(false, ok -> done.set(ok));
        await(done::get);
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    private static List<Event> statusEvents() {
        List<Event> events = Omega.getTrackedEvents();
        events.removeIf(e -> !"tech_speech_res_download_status".equals(e.getEventId()));
        return events;
    }

    @Test
    public void launchDownloadsTheConfiguredResourcesAndLazyOnesOnFirstUse() throws Exception {
        byte[] tts = zip("model.bin", "tts model v2");
        byte[] word = zip("model.bin", "assistant words v1");
        BackendStandIn.seedBytes("/speech/tts_new_2.zip", tts);
        BackendStandIn.seedBytes("/speech/assistant_word_1.zip", word);
        startApollo(new JSONArray()
                .put(model("tts_new", 1, 2, "/speech/tts_new_2.zip", md5(tts)))
                .put(model("assistant_word", 2, 1, "/speech/assistant_word_1.zip", md5(word))));

        SpeechResManager.Companion.getInstance().init(app);
        await(() -> new File(SpeechResManager.Companion.getInstance().getTTSRes("tts_new", false).getPath()).isFile());

        TTSRes res = SpeechResManager.Companion.getInstance().getTTSRes("tts_new", false);
        assertEquals(2, res.getVersion());
        assertEquals("tts model v2", new String(Files.readAllBytes(new File(res.getPath()).toPath()), StandardCharsets.UTF_8));
        // The lazy resource (mode 2) was not fetched at launch; reading it starts its download.
        assertTrue(BackendStandIn.requests("/speech/assistant_word_1.zip").isEmpty());
        AssistantRes first = SpeechResManager.Companion.getInstance().getAssistantRes("assistant_word", true);
        assertFalse(new File(first.getPath()).exists());
        await(() -> new File(SpeechResManager.Companion.getInstance().getAssistantRes("assistant_word", false).getPath()).isFile());
        await(() -> statusEvents().size() == 2);
        assertEquals(0, statusEvents().get(0).getAttr("download_status"));
        // The zip is removed once unpacked.
        assertFalse(new File(app.getFilesDir(), "speech_res/tts_new_2.zip").exists());
    }

    @Test
    public void aFileWithTheWrongMd5IsNotKeptAndIsReported() throws Exception {
        byte[] tts = zip("model.bin", "tampered");
        BackendStandIn.seedBytes("/speech/tts_hts_1.zip", tts);
        startApollo(new JSONArray().put(model("tts_hts", 0, 1, "/speech/tts_hts_1.zip", md5("other".getBytes()))));

        SpeechResManager.Companion.getInstance().init(app);
        await(() -> statusEvents().size() == 1);

        assertEquals(com.weltetor.speech.download.DownloadError.MD5_ERROR.code, statusEvents().get(0).getAttr("download_status"));
        assertEquals(3, BackendStandIn.requests("/speech/tts_hts_1.zip").size());
        assertEquals("", SpeechResManager.Companion.getInstance().getTTSRes("tts_hts", false).getPath());
    }
}
