// Stand-in for the upgrade SDK's helper (com.didichuxing.upgrade.helper): no upgrade server here; it holds the listeners the app registered and lets them go on release.
package com.didichuxing.upgrade.helper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The upgrade SDK's process-wide helper: screens register to hear about a new version and the
 * home screen releases them when it goes away.
 */
public final class UpgradeHelper {

    /** Hears that a new version is there. */
    public interface UpgradeListener {
        void onNewVersion(String version, String downloadUrl);
    }

    private static final UpgradeHelper INSTANCE = new UpgradeHelper();

    private final List<UpgradeListener> listeners = new CopyOnWriteArrayList<>();

    private UpgradeHelper() {
    }

    public static UpgradeHelper getInstance() {
        return INSTANCE;
    }

    public void addListener(UpgradeListener listener) {
        listeners.add(listener);
    }

    public void notifyNewVersion(String version, String downloadUrl) {
        for (UpgradeListener l : listeners) {
            l.onNewVersion(version, downloadUrl);
        }
    }

    /** Lets go of every listener. */
    public void release() {
        listeners.clear();
    }
}
