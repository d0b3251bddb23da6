// Stand-in for the navigation engine's traffic value type (trafficinfo.*): the engine is not served; the traffic colours of one route.
package trafficinfo;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Colour of each traffic section of a route, the route point index it starts at and the point it starts at. */
public class TrafficSegmentInfo {
    public List<Integer> trafficColors = new ArrayList<>();
    public List<Integer> trafficIndexes = new ArrayList<>();
    public List<LatLng> trafficPoints = new ArrayList<>();
}
