package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UgcLogUploadManagerTest {

    private final UgcLogUploadManager manager = UgcLogUploadManager.getInstance();

    @Before
    public void setUp() {
        manager.logs.clear();
        manager.param = null;
        manager.readCount = 0;
    }

    @After
    public void tearDown() {
        UgcLogUploadManager.forceAllow = false;
        manager.logs.clear();
    }

    @Test
    public void linesOfTheLastTenSecondsAreKeptForTheUpload() throws Exception {
        UgcLogUploadManager.forceAllow = true;
        manager.logs.add(new UgcLogUploadManager.Log("stale fix", new Date(System.currentTimeMillis() - 20_000)));
        manager.addLog("gps fix 39.90,116.40");
        manager.addLog("nlp fix 39.91,116.41");

        JSONArray upload = new JSONArray(manager.getLogList());
        assertEquals(2, upload.length());
        assertTrue(upload.getString(0).endsWith("gps fix 39.90,116.40"));
        assertTrue(upload.getString(1).endsWith("nlp fix 39.91,116.41"));
    }

    @Test
    public void withoutTheUploadSwitchNothingIsKept() {
        manager.addLog("gps fix");
        assertEquals(0, manager.logs.size());
        assertEquals("", manager.getLogList());
    }
}
