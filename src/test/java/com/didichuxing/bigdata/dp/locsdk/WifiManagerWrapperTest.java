package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.DIDIWifiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiManagerWrapperTest {

    private Context context;
    private WifiManager wifi;

    @Before
    public void setUp() {
        DIDIWifiManager.INSTANCE = null; // bound to the system service of an earlier test's app
        context = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    private static ScanResult ap(String bssid, int level) {
        ScanResult r = new ScanResult();
        r.BSSID = bssid;
        r.SSID = "ap-" + bssid;
        r.level = level;
        return r;
    }

    @Test
    public void scanOfTheWifiServiceReachesTheSdkThroughTheWrapper() {
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(ap("00:11:22:33:44:55", -40), ap("66:77:88:99:aa:bb", -70)));

        WifiManagerWrapper wrapper = WifiManagerWrapper.getInstance();
        wrapper.init(context);

        assertTrue(wrapper.isWifiEnabled());
        List<ScanResult> scan = wrapper.getScanResults();
        assertEquals(2, scan.size());
        assertEquals("00:11:22:33:44:55", scan.get(0).BSSID);
        assertEquals(-70, scan.get(1).level);
    }

    @Test
    public void wifiOffCountsAsEnabledOnlyWhenScanningIsAlwaysAvailable() {
        wifi.setWifiEnabled(false);
        shadowOf(wifi).setIsScanAlwaysAvailable(true);
        WifiManagerWrapper.getInstance().init(context);
        assertTrue(WifiManagerWrapper.getInstance().isWifiEnabled());

        DIDIWifiManager.INSTANCE = null;
        shadowOf(wifi).setIsScanAlwaysAvailable(false);
        WifiManagerWrapper.getInstance().init(context);
        assertFalse(WifiManagerWrapper.getInstance().isWifiEnabled());
    }
}
