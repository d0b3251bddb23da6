// Stand-in for the fusion engine SDK's provider status (flp.FlpStatusHolder): not served; the engine asks for network fixes through it and gets them back.
package flp;

import android.location.Location;

import com.didi.flp.data_structure.NetLocation;

import java.util.ArrayList;
import java.util.List;

public final class FlpStatusHolder {
    private FlpStatusHolder() {
    }

    /** The engine's side of a network request: the fixes the app found for it, or a bare status. */
    public static class ProviderStatus {
        private volatile int status;
        private volatile long lastEventTime;
        private volatile List<NetLocation> locations = new ArrayList<>();

        public void onProviderLocations(long eventTime, List<NetLocation> netLocations) {
            lastEventTime = eventTime;
            locations = new ArrayList<>(netLocations);
            status = netLocations.isEmpty() ? 0 : 1;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public long getLastEventTime() {
            return lastEventTime;
        }

        public List<NetLocation> getLocations() {
            return locations;
        }
    }

    public interface StatusListener {
        void onProviderStatus(ProviderStatus status);

        /** The engine wants a network fix around this GPS fix (time of the event). */
        void onLocationUpdate(long time, Location location);
    }
}
