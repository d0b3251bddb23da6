// Stand-in for the map SDK's pin location value (pinloc.PinLocation): not in the first commit; where the pin stands and in which coordinates.
package pinloc;

import com.didi.common.map.model.LatLng;

/** The pin's point and its coordinate type ("wgs84", "gcj02"). */
public class PinLocation {
    public LatLng latLng;
    public String coordinateType;
}
