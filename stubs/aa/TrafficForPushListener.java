// Stand-in for the navigation SDK's traffic push listener (aa.TrafficForPushListener): the SDK is not served; the map router only keeps it.
package aa;

public interface TrafficForPushListener {
}
