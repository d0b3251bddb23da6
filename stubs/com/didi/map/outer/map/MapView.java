// Stand-in for the map SDK's MapView: the map renderer is not served; a view that holds one DidiMap and draws nothing.
package com.didi.map.outer.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends FrameLayout {

    public interface OnSizeChangedListener {
        void onSizeChanged(int width, int height);
    }

    private final DidiMap map = new DidiMap();
    private final CopyOnWriteArrayList<OnSizeChangedListener> sizeListeners = new CopyOnWriteArrayList<>();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, MapOptions options) {
        super(context);
        if (options != null) {
            map.moveCamera(options.center, options.zoom);
            map.setTrafficEnabled(options.trafficEnabled);
        }
    }

    public DidiMap getMap() {
        return map;
    }

    /** The map is ready at once; the callback runs on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        sizeListeners.clear();
        if (listener != null) sizeListeners.add(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.setSize(w, h);
        for (OnSizeChangedListener l : sizeListeners) l.onSizeChanged(w, h);
    }

    public void onStart() { map.onStart(); }
    public void onResume() { map.onResume(); }
    public void onPause() { map.onPause(); }
    public void onStop() { map.onStop(); }
    public void onDestroy() { map.onDestroy(); }
}
