// Stand-in for the navigation core (navcore.*): the SDK is not served; the answers of route requests.
package navcore;

import java.util.List;

public interface NavCallbacks {

    interface CalculateRouteCallback {
        void onSuccess(List<NavRoute> routes);

        void onFail(int code, String message);
    }

    interface ChangeDestinationCallback {
        void onChanged(boolean success);
    }

    interface RefreshRouteCallback {
        void onRefreshed(NavRoute route);
    }

    /** Traffic along the route: jams ahead and their length in metres. */
    class TrafficInfo {
        public int jamCount;
        public int jamLength;
    }
}
