// Stand-in for the navigation engine's traffic model (trafficmodel.*): the engine is not served; the traffic of one route.
package trafficmodel;

import java.util.ArrayList;
import java.util.List;

/** A route's traffic: its version and the colour of each section. */
public class RouteTraffic {
    public long routeId;
    public long version;
    public final List<Integer> colors = new ArrayList<>();
}
