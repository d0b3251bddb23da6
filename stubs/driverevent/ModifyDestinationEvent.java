// Stand-in for the navigation SDK's driver events (driverevent): the SDK is not served; the driver picked a new destination.
package driverevent;

import navmodel.PoiInfo;

public class ModifyDestinationEvent {
    private final PoiInfo poi;

    public ModifyDestinationEvent(PoiInfo poi) {
        this.poi = poi;
    }

    public PoiInfo getPoi() { return poi; }
}
