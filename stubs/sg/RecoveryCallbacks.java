// Stand-in for the recovery SDK's callback types (package sg): how a recovery of the driver's state after a restart ended.
package sg;

import androidx.annotation.NonNull;

public final class RecoveryCallbacks {

    private RecoveryCallbacks() {
    }

    public interface RecoveryListener {
        void onRecoverSucceed();

        void onRecoverFailed(@NonNull String error);

        void onRecoverTimeout();
    }
}
