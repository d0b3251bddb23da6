/*
 * Runs one shared Bluetooth discovery for any number of waiting callers and hands each of them the
 * devices found. requestScan queues a callback in a static list and starts discovery only if no
 * scan is running. startScan registers a receiver for ACTION_FOUND, converts each device through
 * toDeviceInfo inside a Worker task and collects it. It also schedules a timeout task that stops
 * discovery, unregisters the receiver and passes the results to every queued callback. stopScan
 * withdraws one caller and, once none remain, ends the scan early through that same task; the
 * scanning flag and callback list are static and shared by all instances.
 */
package com.didichuxing.security.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.LinkedList;
import java.util.List;

import worker.Worker;

public class BtScanner {

    public Context context;
    public BluetoothAdapter adapter;
    /**
     * Static, so callbacks from every instance wait on the same scan; dispatchError and
     * dispatchResults drain it in arrival order.
     */
    public static final List<ScanCallback2> pendingCallbacks = new LinkedList<ScanCallback2>();
    /**
     * Set by startScan once discovery starts; stopScan runs it early to finish the scan.
     */
    public Runnable timeoutTask = null;

    public interface ScanCallback2 {
        void onSuccess(List<BtResult.BtDeviceInfo> results);

        void onError(String msg);
    }

    /**
     * Static like pendingCallbacks; true from a successful startScan until the timeout task runs
     * or stopScan cancels discovery.
     */
    public static boolean scanning = false;

    public BtScanner(Context ctx, BluetoothAdapter adapter) {
        this.context = ctx;
        this.adapter = adapter;

    }

    /**
     * The callback is queued first, so during a running scan it simply waits for that scan's
     * results; if starting returns false or throws, every queued callback, this one included, gets
     * onError.
     */
    public void requestScan(ScanCallback2 paramScanCallback) {
        pendingCallbacks.add(paramScanCallback);
        if (scanning) {
            return;
        }
        try {
            scanning = startScan();
            if (!scanning) {
                dispatchError("perhaps due to a lack of nearby device permissions");
            }
        } catch (Throwable e) {
            dispatchError(e.toString());
        }
    }

    @SuppressLint("MissingPermission")
    public void stopScan(ScanCallback2 callback) {
        // Does nothing for a null callback or when no scan is running; if cancelDiscovery returns
        // false or throws, scanning stays true and the timeout task is left to end the scan.
        if (callback != null && scanning) {
            pendingCallbacks.remove(callback);
            if (pendingCallbacks.isEmpty()) {
                boolean result = false;
                try {
                    if (adapter != null) {
                        result = adapter.cancelDiscovery();
                    }
                } catch (Throwable ignore) {
                }
                if (result) {
                    if (timeoutTask != null) {
                        // Running the task now unregisters the receiver and dispatches results,
                        // but since pendingCallbacks is empty nobody receives them.
                        Worker.remove(timeoutTask);
                        timeoutTask.run();
                    }
                    scanning = false;
                }
            }
        }
    }

    public final void dispatchError(String msg) {
        // Null entries are removed but skipped.
        while (!pendingCallbacks.isEmpty()) {
            ScanCallback2 callback = pendingCallbacks.remove(0);
            if (callback != null) {
                callback.onError(msg);
            }
        }
    }

    @SuppressLint("MissingPermission")
    public final boolean startScan() {
        // Filled only by the Worker tasks below and read by the timeout task; final so both inner
        // classes can capture it.
        final List<BtResult.BtDeviceInfo> results = new LinkedList<BtResult.BtDeviceInfo>();
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            @SuppressLint("MissingPermission")
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        // Devices reported without an RSSI extra get 0.
                        final short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0);
                        Worker.post(new Runnable() {
                            @Override
                            public void run() {
                                BtResult.BtDeviceInfo r = toDeviceInfo(new BtDeviceWrapper(device));
                                r.rssi = rssi;
                                results.add(r);
                            }
                        });
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        context.registerReceiver(receiver, filter);
        // The receiver is registered before discovery starts, so early results are not missed. If
        // starting fails, the receiver is unregistered again.
        boolean started = false;
        try {
            started = adapter.startDiscovery();
        } finally {
            if (!started) {
                context.unregisterReceiver(receiver);
            }
        }
        if (started) {
            timeoutTask = new Runnable() {
                @Override
                @SuppressLint("MissingPermission")
                public void run() {
                    try {
                        // Errors from cancelling, or from unregistering a receiver already
                        // removed, are swallowed so results are still dispatched.
                        if (adapter != null && adapter.isDiscovering()) {
                            adapter.cancelDiscovery();
                        }
                        context.unregisterReceiver(receiver);
                    } catch (Throwable ignore) {
                    }
                    dispatchResults(results);
                    scanning = false;
                }
            };
            // The scan's time limit: 15000 is passed as the delay to Worker.postDelayed.
            Worker.postDelayed(timeoutTask, 15000L);
        }
        return started;
    }

    @SuppressLint("MissingPermission")
    public static BtResult.BtDeviceInfo toDeviceInfo(BtDeviceWrapper device) {
        BtResult.BtDeviceInfo info = new BtResult.BtDeviceInfo();
        info.name = device.getName();
        info.alias = device.getAlias();
        info.bondState = bondStateToString(device.getBondState());
        info.address = device.getAddress();
        info.type = typeToString(device.getType());
        // Without a Bluetooth class, majorCls and cls keep whatever BtDeviceInfo starts them with.
        BluetoothClass cls = device.getBluetoothClass();
        if (cls != null) {
            info.majorCls = cls.getMajorDeviceClass();
            info.cls = cls.getDeviceClass();
        }
        return info;
    }

    public static String bondStateToString(int state) {
        switch (state) {
            case BluetoothDevice.BOND_BONDING:
                return "bonding";
            case BluetoothDevice.BOND_BONDED:
                return "bonded";
        }
        // Any state other than the two above, including BOND_NONE and unexpected values, maps to
        // unbonded.
        return "unbonded";
    }

    public static String typeToString(int type) {
        switch (type) {
            case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                return "classic";
            case BluetoothDevice.DEVICE_TYPE_LE:
                return "le";
            case BluetoothDevice.DEVICE_TYPE_DUAL:
                return "dual";
            case BluetoothDevice.DEVICE_TYPE_UNKNOWN:
            default:
                return "unknown";
        }
    }

    public final void dispatchResults(List<BtResult.BtDeviceInfo> results) {
        while (!pendingCallbacks.isEmpty()) {
            ScanCallback2 callback = pendingCallbacks.remove(0);
            if (callback != null) {
                // Each callback gets its own copy, so one caller changing its list cannot affect
                // another's.
                callback.onSuccess(new LinkedList<BtResult.BtDeviceInfo>(results));
            }
        }
    }
}
