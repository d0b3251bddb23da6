package com.didichuxing.security.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import worker.Worker;

@RunWith(RobolectricTestRunner.class)
public class BtScannerTest {

    private static class Collect implements BtScanner.ScanCallback2 {
        final CountDownLatch done = new CountDownLatch(1);
        List<BtResult.BtDeviceInfo> results;
        String error;

        @Override
        public void onSuccess(List<BtResult.BtDeviceInfo> r) {
            results = r;
            done.countDown();
        }

        @Override
        public void onError(String msg) {
            error = msg;
            done.countDown();
        }
    }

    private static void idleWorker() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        Worker.post(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void scanReportsFoundDevicesAfterTimeout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.enable();
        BtScanner scanner = new BtScanner(context, adapter);
        Collect first = new Collect();
        Collect second = new Collect();

        scanner.requestScan(first);
        scanner.requestScan(second);
        assertTrue(BtScanner.scanning);

        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("Car kit");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -61);
        context.sendBroadcast(found);
        ShadowLooper.idleMainLooper();
        idleWorker();

        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        shadowOf(Worker.getLooper()).idle();
        assertTrue(first.done.await(5, TimeUnit.SECONDS));
        assertTrue(second.done.await(5, TimeUnit.SECONDS));

        assertNull(first.error);
        assertEquals(1, first.results.size());
        BtResult.BtDeviceInfo info = first.results.get(0);
        assertEquals("00:11:22:33:44:55", info.address);
        assertEquals("Car kit", info.name);
        assertEquals("bonded", info.bondState);
        assertEquals(-61, info.rssi);
        assertEquals(1, second.results.size());
        assertTrue(first.results != second.results);
        assertTrue(!BtScanner.scanning);
    }

    @Test
    public void stateNamesCoverUnknownValues() {
        assertEquals("unbonded", BtScanner.bondStateToString(12345));
        assertEquals("le", BtScanner.typeToString(BluetoothDevice.DEVICE_TYPE_LE));
        assertEquals("unknown", BtScanner.typeToString(99));
    }
}
