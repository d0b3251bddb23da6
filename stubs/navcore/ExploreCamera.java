// Stand-in for the navigation core (navcore.*): the SDK is not served; an electronic-eye camera ahead.
package navcore;

import com.didi.map.outer.model.LatLng;

public class ExploreCamera {
    public int type;
    public int limitSpeed;
    public LatLng point;
    public int distance;
}
