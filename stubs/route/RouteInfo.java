// Stand-in for the navigation engine's route summary (route.RouteInfo): the engine is not served.
package route;

/** One planned route as the multi-route cards show it. */
public class RouteInfo {
    public String routeId;
    /** Label such as "推荐" or "时间短"; may be empty. */
    public String tag;
    /** Metres of the route. */
    public long edaDistance;
    /** Minutes the route takes. */
    public double etaMinutes;
    public long trafficLights;
    /** Toll in yuan as text; empty when free. */
    public String toll;
}
