// Stand-in for the map SDK's location value (maploc.MapLocation): not in the first commit; one device fix as the map's pin SDK takes it.
package maploc;

/** One device fix handed to the departure pin. */
public class MapLocation {
    public double longitude;
    public double latitude;
    public float accuracy;
    public String provider;
    public long time;
    public float bearing;
    public float speed;
    public double altitude;
    public int coordinateType;
}
