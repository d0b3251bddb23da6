// Stand-in for the one-SDK's bridge entry (bridge.SdkBridge): not served; hands the collection to the one-SDK stand-in.
package bridge;

import com.didi.safety.onesdk.OneSdkParam;

import collect.CollectResultListener;
import onesdk.OneSdkManager;

public final class SdkBridge {
    private SdkBridge() {}

    public static void startCollect(OneSdkParam param, CollectResultListener listener) {
        OneSdkManager.start(param, listener);
    }
}
