// Stand-in for the map SDK's MapOverlay: the map/navigation engine SDK is not served; an overlay drawn on the map (a passenger's position marker) that the map keeps.
package com.didi.map.outer.model;

public class MapOverlay extends Overlay {
}
