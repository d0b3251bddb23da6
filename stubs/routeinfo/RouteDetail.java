// Stand-in for the navigation SDK's route detail (routeinfo.RouteDetail): the SDK is not served.
package routeinfo;

public class RouteDetail {
    public String routeId;
    public int distance;
    public int time;
    public int trafficLights;
    public String toll;
}
