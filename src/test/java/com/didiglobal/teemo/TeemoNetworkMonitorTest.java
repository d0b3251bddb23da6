package com.didiglobal.teemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Looper;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeemoNetworkMonitorTest {

    @Test
    public void networkChangesAndSignalAreReportedToTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("Carrier One");
        List<Teemo.NetworkInfo> reports = new ArrayList<>();

        Teemo.startNetworkMonitor(app, info -> { reports.add(info); return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reports.size());
        assertEquals("Carrier One", reports.get(0).getCarrier());

        // The signal gets stronger: the level is kept for the next report.
        CellSignalStrengthLte lte = CellSignalStrengthLteBuilder.newBuilder().setRsrp(-80).setRssnr(300).build();
        SignalStrength strength = SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(Collections.singletonList(lte)).build();
        shadowOf(tm).setSignalStrength(strength);
        shadowOf(Looper.getMainLooper()).idle();

        // A VPN comes up on the default network.
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        Network network = ShadowNetwork.newInstance(42);
        LinkProperties link = new LinkProperties();
        link.setInterfaceName("tun0");
        callback.onLinkPropertiesChanged(network, link);
        shadowOf(Looper.getMainLooper()).idle();

        Teemo.NetworkInfo last = reports.get(reports.size() - 1);
        assertEquals("tun0", last.getVpnName());
        assertEquals(strength.getLevel(), last.getSignalLevel());
        assertTrue(last.getSignalLevel() > 0);

        callback.onLost(network);
        assertFalse(NetworkMonitor.INSTANCE.isConnected());
        assertEquals("", NetworkMonitor.INSTANCE.getVpnName());
        Teemo.stopNetworkMonitor();
    }
}
