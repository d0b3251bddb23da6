// Stand-in for the dead-reckoning engine's slope (tunnel) detector (vdr.SlopeDetector): not served; the tunnel in/out status comes with the engine's fused fixes, so the callbacks are handed to the app's VDRLocationPlugin, which reports it.
package vdr;

import com.didi.flp.v3.VDRLocationPlugin;

public final class SlopeDetector {
    private static final SlopeDetector INSTANCE = new SlopeDetector();

    public static SlopeDetector getInstance() {
        return INSTANCE;
    }

    public void addSlopeStatusCallBack(VDRLocationPlugin.SlopeStatusCallBack callBack) {
        VDRLocationPlugin.Companion.getInstance().setSlopeStatusCallBack(callBack);
    }

    public void removeSlopeStatusCallBack(VDRLocationPlugin.SlopeStatusCallBack callBack) {
        VDRLocationPlugin.Companion.getInstance().removeSlopeStatusCallBack(callBack);
    }
}
