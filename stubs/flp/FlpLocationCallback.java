// Stand-in for the fusion engine SDK's result callback (flp.FlpLocationCallback): not served; raw, FLP and fused (DLocation) fixes and the engine state.
package flp;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

public interface FlpLocationCallback {
    void onLocationChanged(Location location);

    void onFlpLocation(FLPLocation location);

    void onDLocation(DLocation location);

    void onStateChanged(int state);
}
