/*
 * Bridges phone locations and order state to a paired device through a TransferClient, and turns
 * location maps received from that device back into BluetoothLocation objects for registered
 * listeners. initialize must run first: it stores the context, registers this object for incoming
 * data, starts the client and subscribes to business-state changes. destroy undoes these steps and
 * nulls the client, after which sends are skipped. Outgoing fixes go through onLocation, which
 * posts to ThreadDispatcher and throttles by lastSendTime; pushLocation then filters each fix and
 * encodes it as a string map sent with type 1. Incoming type-1 maps are parsed with the same keys,
 * validated and handed to listeners on the dispatcher thread.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import transfer.DataReceivedListener;
import transfer.DriverRecorderService;
import transfer.TransferClient;
import transfer.TransferLogger;

public class BluetoothTransferManager implements DataReceivedListener, BizStateListener {

    /**
     * Minimum gap between two sent fixes, in elapsed-realtime milliseconds; onLocation drops any
     * fix that arrives 830 ms or less after the last send.
     */
    public static final long minIntervalMs = 830;
    /**
     * Read once when the class loads; InstanceHolder uses it to choose between a working manager
     * and the no-op subclass, so changing it later does not affect an instance already created.
     */
    public static final boolean startBluetoothTransfer = ApolloProxy.getInstance().isBluetoothTransferEnabled();
    /**
     * When false, business states are not sent while the driver-recorder service reports itself
     * disabled; see onBizStateChanged.
     */
    public static final boolean startAtUserOff = ApolloProxy.getInstance().isStartAtUserOffEnabled();
    /**
     * The encoder in pushLocation and the parser in onReceivedDataChanged both use these keys, so
     * both ends of the link must agree on them.
     */
    public static final String sourceKey = "source";
    public static final String lngKey = "lng";
    public static final String latKey = "lat";
    public static final String accuracyKey = "accuracy";
    public static final String bearingKey = "bearing";
    public static final String speedKey = "speed";
    public static final String altitudeKey = "altitude";
    public static final String timestampLocKey = "timestamp_loc";
    public static final String timestampMobileKey = "timestamp_mobile";
    /**
     * Looked up once through spi.ServiceLoader and may be null; in that case state sends are not
     * gated on it.
     */
    public static final DriverRecorderService driverRecorderService = spi.ServiceLoader.load(DriverRecorderService.class).get();
    public Context context;
    public TransferClient transferService;
    /**
     * Elapsed-realtime time of the last actual send; it starts at 0, so the first fix passes once
     * the device has been up longer than minIntervalMs.
     */
    public long lastSendTime = 0;

    public static boolean isStartAtUserOff() {
        return startAtUserOff;
    }

    /**
     * Logs the flag on every call, then returns the holder instance, which is created on first
     * use.
     */
    public static BluetoothTransferManager getInstance() {
        LogHelper.log("[Bluetooth] apollo : START_BLUETOOTH_TRANSFER = " + startBluetoothTransfer, true);
        return InstanceHolder.instance;
    }

    public static boolean isStartBluetoothTransfer() {
        return startBluetoothTransfer;
    }

    /**
     * Must be called before states or locations can be sent, because both paths return early while
     * transferService is null.
     */
    public void initialize(Context context) {
        this.context = context;
        transferService = TransferClient.getInstance();
        transferService.registerListener(this);
        transferService.setLogger(new TransferLogger() {
            @Override
            public void debug(String string) {
                LogHelper.debug(string);
            }

            @Override
            public void log(String string) {
                LogHelper.info(string);
            }
        });
        transferService.start();
        BizManager.getInstance().addListener(this);
    }

    @Override
    public void onBizStateChanged(BizState bizState, String s, String s1) {
        // The state is mapped on the caller's thread; an unmapped state becomes Integer.MIN_VALUE
        // and is dropped inside the runnable.
        final int statusCode = toStateCode(bizState);
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // transferService is read when the runnable runs, so a destroy that happens first
                // turns this into a no-op.
                if (transferService != null && statusCode != Integer.MIN_VALUE) {
                    // If the recorder service is disabled, the state is sent only when
                    // startAtUserOff is true; if there is no recorder service or no context, this
                    // check is skipped and the state is sent.
                    if (driverRecorderService != null && context != null) {
                        if (driverRecorderService.isEnabled(context)) {
                            LogHelper.debug("useDriverRecorderService: true");
                        } else {
                            LogHelper.debug("useDriverRecorderService: false");
                            if (!isStartAtUserOff()) {
                                LogHelper.debug("START_BLUETOOTH_TRANSFER_AT_USER_OFF:" + isStartAtUserOff());
                                return;
                            }
                        }
                    }
                    transferService.sendBizState(statusCode);
                }
            }
        });
    }

    // Maps a business state to the code sent to the transfer service; other states give Integer.MIN_VALUE.
    public final int toStateCode(BizState bizState) {
        switch (bizState) {
            case USER_DRIVER_START_OFF: {
                return 0;
            }
            case USER_DRIVER_END_OFF: {
                return 1;
            }
            case ORDER_PICKUP: {
                return 2;
            }
            case ORDER_WAIT: {
                return 3;
            }
            case ORDER_ONTRIP: {
                return 4;
            }
            case ORDER_COMPLETE: {
                return 5;
            }
            case ORDER_CANCEL: {
                return 6;
            }
            default:
                return Integer.MIN_VALUE;

        }
    }

    /**
     * Duplicates are ignored; listeners is a CopyOnWriteArrayList, so the dispatcher loop can
     * iterate while listeners are added or removed.
     */
    public synchronized void addListener(BluetoothLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(BluetoothLocationListener listener) {
        listeners.remove(listener);
    }

    public void onLocation(final DIDILocation location) {
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Example: with lastSendTime at 10,000 ms, a fix handled at 10,800 ms is dropped
                // and one handled at 10,831 ms is sent; dropped fixes are not queued.
                if (SystemClock.elapsedRealtime() - lastSendTime > minIntervalMs) {
                    pushLocation(location);
                }
            }
        });
    }

    public final void pushLocation(DIDILocation location) {
        if (transferService == null || location == null) {
            return;
        }
        if (!Utils.isLatLngAllowed(location)) {
            return;
        }
        // Only fixes of type 1 are forwarded.
        if (location.getType() != 1) {
            return;
        }
        byte source = BluetoothLocation.toSource(location);
        // A result of -1 from toSource means the location has no source that can be transferred.
        if (source == -1) {
            return;
        }
        Map<String, String> data = new HashMap<String, String>();
        // All values are sent as decimal strings; longitude, latitude and altitude first go
        // through Utils.floatToDouble.
        data.put(lngKey, String.valueOf(Utils.floatToDouble(location.getLongitude())));
        data.put(latKey, String.valueOf(Utils.floatToDouble(location.getLatitude())));
        data.put(sourceKey, String.valueOf(source));
        data.put(accuracyKey, String.valueOf(location.getAccuracy()));
        data.put(bearingKey, String.valueOf(location.getBearing()));
        data.put(speedKey, String.valueOf(location.getSpeed()));
        data.put(altitudeKey, String.valueOf(Utils.floatToDouble(location.getAltitude())));
        data.put(timestampLocKey, String.valueOf(location.getTimestampLoc()));
        data.put(timestampMobileKey, String.valueOf(location.getTimestampMobile()));
        // Sent as type 1, the only type that onReceivedDataChanged accepts.
        transferService.sendData(1, data);
        // Updated only after an actual send, so fixes rejected by the checks above do not start a
        // new throttle window.
        lastSendTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onReceivedDataChanged(int type, Map<String, String> data) {
        LogHelper.debug("[Bluetooth] onReceivedDataChanged:" + type + " " + data.toString());
        if (type != 1) { //only support location type
            return;
        }
        try {
            // A missing key makes valueOf throw, and so does a malformed number; either way the
            // catch below logs the error and drops the whole message.
            final BluetoothLocation bluetoothLocation = new BluetoothLocation();
            bluetoothLocation.setLongitude(Float.valueOf(data.get(lngKey)));
            bluetoothLocation.setLatitude(Float.valueOf(data.get(latKey)));
            bluetoothLocation.setAccuracy(Float.valueOf(data.get(accuracyKey)));
            bluetoothLocation.setBearing(Float.valueOf(data.get(bearingKey)));
            bluetoothLocation.setSpeed(Float.valueOf(data.get(speedKey)));
            bluetoothLocation.setAltitude(Float.valueOf(data.get(altitudeKey)));
            bluetoothLocation.setTimestampLoc(Long.valueOf(data.get(timestampLocKey)));
            bluetoothLocation.setTimestampMobile(Long.valueOf(data.get(timestampMobileKey)));
            bluetoothLocation.setSource(Byte.valueOf(data.get(sourceKey)));
            // The receive time is stamped locally in both clocks, separately from the sender's
            // timestamps.
            bluetoothLocation.setLocalElapsedRealtime(SystemClock.elapsedRealtime());
            bluetoothLocation.setTime(System.currentTimeMillis());
            // Rejects non-positive latitude or longitude, a timestamp_loc that fails
            // isTimestampLocValid, and any bearing outside 0 to 360 inclusive; for example, a
            // bearing of 361 or a latitude of 0 drops the fix.
            if (bluetoothLocation.getLatitude() <= 0
                    || bluetoothLocation.getLongitude() <= 0
                    || !bluetoothLocation.isTimestampLocValid()
                    || bluetoothLocation.getBearing() < 0 || bluetoothLocation.getBearing() > 360) {
                LogHelper.log("[Bluetooth] onReceivedDataChanged: location error", true);
                return;
            }

            // Listeners are called on the dispatcher thread, not on the transfer client's callback
            // thread.
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    for (BluetoothLocationListener listener : listeners) {
                        listener.onBluetoothLocation(bluetoothLocation);
                    }
                }
            });
        } catch (Exception e) {
            LogHelper.log("[Bluetooth] onReceivedDataChanged exception:" + e.getMessage(), true);
            return;
        }
    }

    /**
     * Expects initialize to have run, since transferService is used directly here; after this
     * call, send paths skip their work because they check for null.
     */
    public void destroy() {
        BizManager.getInstance().removeListener(this);
        transferService.unregisterListener(this);
        transferService.release();
        transferService = null;
        context = null;
    }

    public CopyOnWriteArrayList<BluetoothLocationListener> listeners = new CopyOnWriteArrayList<BluetoothLocationListener>();

    public static class InstanceHolder {
        /**
         * Chosen once, on the first getInstance; when the flag is off, every caller shares the
         * no-op wrapper.
         */
        public static final BluetoothTransferManager instance = BluetoothTransferManager.isStartBluetoothTransfer() ? new BluetoothTransferManager() : new EmptyBluetoothTransferManagerWrapper();

        private InstanceHolder() {
        }
    }

    /**
     * Replaces the entry points with empty bodies; because its initialize does nothing, it does
     * not register with the client or BizManager.
     */
    public static class EmptyBluetoothTransferManagerWrapper extends BluetoothTransferManager {

        private EmptyBluetoothTransferManagerWrapper() {
        }

        @Override
        public void initialize(Context context) {
        }

        @Override
        public synchronized void addListener(BluetoothLocationListener listener) {
        }

        @Override
        public synchronized void removeListener(BluetoothLocationListener listener) {
        }

        @Override
        public void onLocation(DIDILocation location) {
        }

        @Override
        public void destroy() {
        }
    }

    /**
     * Receives validated fixes decoded from the paired device.
     */
    public interface BluetoothLocationListener {
        void onBluetoothLocation(BluetoothLocation location);
    }

}
