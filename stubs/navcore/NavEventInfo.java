// Stand-in for the navigation core (navcore.*): the SDK is not served; an event on the route.
package navcore;

public class NavEventInfo {
    public int type;
    public String text;
    public int distance;
}
