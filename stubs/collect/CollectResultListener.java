// Stand-in for the one-SDK's collection listener (collect.CollectResultListener): the one-SDK is not served.
package collect;

import com.didi.safety.onesdk.CollectResult;

/** Told the end of one collection; older callers override onResult, newer ones onCollectResult. */
public interface CollectResultListener {
    default void onCollectResult(CollectResult result) {
        onResult(result);
    }

    default void onResult(CollectResult result) {
    }
}
