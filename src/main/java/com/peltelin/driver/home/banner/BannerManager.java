package com.peltelin.driver.home.banner;

import com.peltelin.driver.home.model.NIndexMenuResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the home banners of the latest menu answer and hands them to the registered screens: a
 * screen that registers gets the current banners at once and every later update.
 */
public final class BannerManager {

    public interface Callback {
        void onBannersChanged(List<NIndexMenuResponse.Data.Banner> banners);
    }

    private static final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private static volatile List<NIndexMenuResponse.Data.Banner> banners = Collections.emptyList();

    private BannerManager() {
    }

    public static void register(Callback callback) {
        if (callback == null || callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
        callback.onBannersChanged(banners);
    }

    public static void unregister(Callback callback) {
        callbacks.remove(callback);
    }

    /** New banners from the home menu; null clears them. */
    public static void update(List<NIndexMenuResponse.Data.Banner> list) {
        banners = list == null ? Collections.emptyList()
                : Collections.unmodifiableList(new ArrayList<>(list));
        for (Callback callback : callbacks) {
            callback.onBannersChanged(banners);
        }
    }

    public static List<NIndexMenuResponse.Data.Banner> getBanners() {
        return banners;
    }

    /** Forgets the callbacks and banners when the home screen goes away. */
    public static void destroy() {
        callbacks.clear();
        banners = Collections.emptyList();
    }
}
