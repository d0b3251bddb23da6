// Stand-in for the transfer SDK's driving-recorder service type (transfer.DriverRecorderService): not served; an app that has a recorder device registers one.
package transfer;

import android.content.Context;

/** Whether the driving recorder (the Bluetooth peer) is in use in this app. */
public interface DriverRecorderService {
    boolean isEnabled(Context context);
}
