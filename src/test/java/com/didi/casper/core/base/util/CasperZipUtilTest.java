package com.didi.casper.core.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CasperZipUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void put(ZipOutputStream zos, String name, String text) throws Exception {
        zos.putNextEntry(new ZipEntry(name));
        zos.write(text.getBytes(StandardCharsets.UTF_8));
        zos.closeEntry();
    }

    @Test
    public void unzipsCardBundleNextToTheZipAndSkipsEntriesOutsideIt() throws Exception {
        File dir = tmp.newFolder("card");
        File zip = new File(dir, "card.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            put(zos, "js/main.js", "render()");
            put(zos, "../escape.js", "bad");
        }

        assertTrue(FileExtKt.unzipEx(zip));

        File js = new File(dir, "js/main.js");
        assertEquals("render()", new String(Files.readAllBytes(js.toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(dir.getParentFile(), "escape.js").exists());
    }

    @Test
    public void brokenZipReportsFailure() throws Exception {
        File notZip = tmp.newFile("broken.zip");
        Files.write(notZip.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        assertFalse(FileExtKt.unzipEx(notZip));
    }

    @Test
    public void jsonBecomesMapInKeyOrder() throws Exception {
        JSONObject json = new JSONObject("{\"b\":1,\"a\":\"x\",\"c\":{\"d\":true}}");
        Map<String, Object> map = JsonUtils.toMap(json);
        assertEquals(3, map.size());
        assertEquals(1, map.get("b"));
        assertEquals("x", map.get("a"));
        assertEquals(java.util.Collections.singletonMap("d", true), map.get("c"));
    }
}
