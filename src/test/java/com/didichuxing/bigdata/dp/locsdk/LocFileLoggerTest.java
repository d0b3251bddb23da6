package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocFileLoggerTest {

    private final LocFileLogger logger = new LocFileLogger();

    @After
    public void tearDown() {
        logger.quit2();
    }

    @Test
    public void linesGoToTheDevicesFileOfTheDay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        File dir = new File(context.getCacheDir(), "loclog");
        logger.init(context);
        logger.setLogDir(dir);

        logger.logInfo("started %d", 1);
        logger.logError("gps lost");
        Shadows.shadowOf(logger.handler.getLooper()).idle();

        File file = new File(dir, "dev42_locsdk_" + LocFileLogger.getDateFormat().format(new Date()) + ".txt");
        assertTrue(file.exists());
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3} I/started 1"));
        assertTrue(lines.get(1).endsWith(" E/gps lost"));
    }

    @Test
    public void nothingIsWrittenWithoutALogDirOrAfterQuit() {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "loclog2");
        logger.init(context);
        logger.logInfo("no dir yet");
        logger.setLogDir(dir);
        logger.quit2();
        logger.logInfo("after quit");
        assertFalse(dir.exists());
        assertNull(LocFileLogger.formatLog(null, "x"));
    }
}
