// Stand-in for the sensor SDK's GNSS measurement callback (sensor.GnssCallback): not served; raw measurement events as text.
package sensor;

public interface GnssCallback {
    void onEvent(String eventArgs);
}
