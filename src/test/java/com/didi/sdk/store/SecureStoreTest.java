package com.didi.sdk.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.cache.Cache;
import com.didi.sdk.store.util.LongCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SecureStoreTest {

    private static Cache.Entry entry(byte[] data) {
        Cache.Entry e = new Cache.Entry();
        e.data = data;
        return e;
    }

    @Test
    public void storedLongIsReadBackAcrossInstances() {
        Context c = RuntimeEnvironment.getApplication();
        new SecureStore(c, "secure").put("driver_id", entry(LongCodec.toBytes(565123456789L)));

        Cache.Entry read = new SecureStore(c, "secure").get("driver_id");
        assertEquals(565123456789L, LongCodec.fromBytes(read.data));
    }

    @Test
    public void valuesAreNotKeptInPlainTextOnDisk() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        byte[] secret = "ticket-ABCDEF-123".getBytes(StandardCharsets.UTF_8);
        new SecureStore(c, "secure2").put("ticket", entry(secret));
        File dir = new File(c.getFilesDir(), "secure2");
        for (File f : dir.listFiles()) {
            String raw = new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
            assertFalse(raw.contains("ticket-ABCDEF-123"));
        }
        assertArrayEquals(secret, new SecureStore(c, "secure2").get("ticket").data);
    }

    @Test
    public void removedAndUnknownKeysReadAsNull() {
        Context c = RuntimeEnvironment.getApplication();
        SecureStore store = new SecureStore(c, "secure3");
        assertNull(store.get("nothing"));
        assertNull(store.get(null));
        store.put("k", entry(LongCodec.toBytes(7L)));
        store.remove("k");
        assertNull(store.get("k"));
        store.put("a", entry(LongCodec.toBytes(1L)));
        store.clear();
        assertNull(store.get("a"));
    }

    @Test
    public void anotherDevicesKeyCannotReadTheData() {
        Context c = RuntimeEnvironment.getApplication();
        new SecureStore(c, "secure4").put("k", entry(LongCodec.toBytes(42L)));
        // a new key chain (as after the app's data was wiped) cannot decrypt what the old key wrote
        c.getSharedPreferences("crypto", Context.MODE_PRIVATE).edit().clear().commit();
        assertNull(new SecureStore(c, "secure4").get("k"));
    }
}
