// Stand-in for the fusion engine SDK (flp.FlpProvider): not served; no native fusion here. While started it runs the app's dead-reckoning plugin (VDRLocationPlugin) and passes each GPS fix it is given to the plugin's data centre; the plugin's fused fixes come back as DLocations through the callback.
package flp;

import android.content.Context;
import android.location.Location;

import com.didi.flp.v3.LocationDataCenter;
import com.didi.flp.v3.VDRLocationPlugin;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

public class FlpProvider {
    private static volatile FlpProvider instance;

    private final Context context;
    private volatile FlpLogListener logListener;
    private volatile FlpLocationCallback callback;
    private volatile FlpStatusHolder.StatusListener statusListener;
    private final FlpStatusHolder.ProviderStatus providerStatus = new FlpStatusHolder.ProviderStatus();
    private volatile boolean started;
    private volatile int gpsState;
    private volatile int naviStopInfo;
    private volatile int bizState = -1;
    private volatile Object traceConfig;

    private final DLocationListener fusedListener = new DLocationListener() {
        @Override
        public void onLocationChanged(DLocation location) {
            FlpLocationCallback c = callback;
            if (started && c != null) {
                c.onDLocation(location);
            }
        }
    };

    private FlpProvider(Context context) {
        this.context = context;
    }

    public static FlpProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (FlpProvider.class) {
                if (instance == null) {
                    instance = new FlpProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void setLogListener(FlpLogListener listener) {
        logListener = listener;
    }

    public void setLocationCallback(FlpLocationCallback callback) {
        this.callback = callback;
    }

    public void setStatusCallback(FlpStatusHolder.StatusListener listener) {
        statusListener = listener;
        if (listener != null) {
            listener.onProviderStatus(providerStatus);
        }
    }

    public void setTraceConfig(Object config) {
        traceConfig = config;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        VDRLocationPlugin plugin = VDRLocationPlugin.Companion.getInstance();
        plugin.setLocationListener(fusedListener);
        plugin.start();
        log("flp provider start");
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        VDRLocationPlugin plugin = VDRLocationPlugin.Companion.getInstance();
        plugin.removeLocationListener(fusedListener);
        plugin.stop();
        log("flp provider stop");
    }

    public boolean isStarted() {
        return started;
    }

    public void setGpsPosition(double latitude, double longitude) {
    }

    /** A GPS fix: to the engine (through the data centre) and, as the engine's request, for a network fix around it. */
    public void setGpsLocation(Location location) {
        if (!started || location == null) {
            return;
        }
        LocationDataCenter.INSTANCE.updateLocation(new Location(location));
        FlpStatusHolder.StatusListener l = statusListener;
        if (l != null) {
            l.onLocationUpdate(location.getTime(), location);
        }
    }

    /** A fix from another source (the Bluetooth peer): handled as a GPS fix. */
    public void pushLocation(Location location) {
        setGpsLocation(location);
    }

    public void pushWifiLocation(DidiWifiLocation location) {
        if (started && location != null) {
            LocationDataCenter.INSTANCE.updateWifiLocation(location);
        }
    }

    public void setGpsState(int state) {
        gpsState = state;
    }

    public void setNaviStopInfo(int stopInfo) {
        naviStopInfo = stopInfo;
    }

    public void setNaviStop(int stopInfo) {
        naviStopInfo = stopInfo;
    }

    public void setExtendInfo(long timeNano, String extendInfo) {
    }

    public void setBizState(int code, String orderId, String stateText) {
        bizState = code;
        LocationDataCenter.INSTANCE.setOrderStage(code);
    }

    /** The engine's status: 0 while it has no network fix for the last request, 1 when it has. */
    public int getStatusCode() {
        return providerStatus.getStatus();
    }

    private void log(String msg) {
        FlpLogListener l = logListener;
        if (l != null) {
            l.log(msg);
        }
    }
}
