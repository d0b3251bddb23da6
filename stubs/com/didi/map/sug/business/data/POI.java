// Stand-in for the sug service's POI model: the sug backend's model is not served; a place with a name, an address and a position.
package com.didi.map.sug.business.data;

import java.io.Serializable;

public class POI implements Serializable {
    public String poiId;
    public String displayName;
    public String address;
    public double lat;
    public double lng;
    public String cityName;
    public int cityId;
}
