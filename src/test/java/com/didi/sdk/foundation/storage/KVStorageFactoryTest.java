package com.didi.sdk.foundation.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.KVStorageConfig;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.foundation.storage.core.hundredtwentytwotbrzim.KVStorageFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KVStorageFactoryTest {

    @Test
    public void theProgramsStorageFacadeHandsOutTheFoundationStores() {
        ServiceHub.getInstance().unregister(KVStorageServiceProvider.class);
        // registered in META-INF/services: ServiceHub finds the foundation factory
        assertTrue(ServiceHub.getInstance().get(KVStorageServiceProvider.class) instanceof KVStorageFactory);
        KVStorageServiceProvider.Storage facade = KVStorageService.getInstance().getStorage("hub_prefs");
        facade.putString("city", "4");
        assertEquals("4", new KVStorageFactory().create("hub_prefs").getString("city", null));
    }

    @Test
    public void storesAndReadsBackAcrossInstances() {
        KVStorageServiceProvider.KVStorage store = new KVStorageFactory().create("driver_prefs");
        store.putString("name", "Li");
        store.putInt("count", 3);
        store.put("online", true);
        store.putStringSet("tags", Collections.singleton("vip"));

        KVStorageServiceProvider.KVStorage again = new KVStorageFactory().create("driver_prefs", true);
        assertEquals("Li", again.getString("name", null));
        assertEquals(3, again.getInt("count", 0));
        assertTrue(again.getBoolean("online", false));
        assertEquals(Collections.singleton("vip"), again.getStringSet("tags", null));

        again.remove("name");
        assertFalse(store.contains("name"));
        // put(null) removes the key too.
        store.put("count", null);
        assertEquals(-1, again.getInt("count", -1));
    }

    @Test
    public void commitReportsOnMainThread() throws Exception {
        // storageType 1 is SharedPreferences (Android 10 and 11 in the default config); only the
        // first init counts, so an earlier test may have chosen MMKV already.
        Application app = RuntimeEnvironment.getApplication();
        KVStorageFactory.init(new KVStorageConfig(app, true, 1, false));
        KVStorageServiceProvider.KVStorage store = new KVStorageFactory().create("commit_prefs");
        store.putLong("ts", 42L);
        AtomicReference<Boolean> result = new AtomicReference<>();
        store.commit(result::set);
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(Boolean.TRUE, result.get());
        assertEquals(42L, new KVStorageFactory().create("commit_prefs").getLong("ts", 0));
    }
}
