package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The map as the home screen starts it: {@link #init()} runs the map part's start-up that was
 * set with {@link #setInitializer}, once.
 */
public final class MapService {

    private static final MapService INSTANCE = new MapService();

    private Runnable initializer;
    private boolean initialized;

    private MapService() {
    }

    public static MapService getInstance() {
        return INSTANCE;
    }

    public synchronized void setInitializer(Runnable initializer) {
        this.initializer = initializer;
    }

    public synchronized void init() {
        if (initialized || initializer == null) {
            return;
        }
        initialized = true;
        initializer.run();
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    /** The map part's navigation: starts navigating to a target. */
    public interface Navigator {
        boolean navigate(Context context, MapServiceProvider.NavInfo navInfo);
    }

    /**
     * Starts navigation to navInfo: through the {@link Navigator} registered in {@link ServiceHub},
     * else with a geo intent for the target. False without a target or when nothing could start.
     */
    public boolean navigate(Context context, MapServiceProvider.NavInfo navInfo) {
        if (navInfo == null) {
            return false;
        }
        Context c = context != null ? context : ActivityStackHelper.getInstance().getContext();
        if (c == null) {
            return false;
        }
        Navigator navigator = ServiceHub.getInstance().get(Navigator.class);
        if (navigator != null && navigator.navigate(c, navInfo)) {
            return true;
        }
        String label = navInfo.name == null ? "" : "(" + Uri.encode(navInfo.name) + ")";
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + navInfo.lat + "," + navInfo.lng + "?q=" + navInfo.lat + "," + navInfo.lng + label));
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            c.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logger2.getInstance().warn("MapService", "no navigation for " + navInfo.lat + "," + navInfo.lng, e);
            return false;
        }
    }
}
