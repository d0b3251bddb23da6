package com.didi.common.maptype;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.didi.common.map.MapVendor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The driver app (a package the selector does not name) keeps the vendor it asks for, DIDI by default. */
@RunWith(RobolectricTestRunner.class)
public class MapVendorSelectorTest {

    @Test
    public void theDriverAppGetsTheVendorItAsksFor() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(MapVendor.TENCENT, MapVendorSelector.selectMapVendor(MapVendor.TENCENT, context));
        assertEquals(MapVendor.DIDI, MapVendorSelector.selectMapVendor(null, context));
        assertEquals(MapVendor.GOOGLE, MapVendorSelector.selectMapVendor(MapVendor.GOOGLE, null));
    }
}
