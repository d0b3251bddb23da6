// Stand-in for the navigation core (navcore.*): the SDK is not served; where the navigation is.
package navcore;

public enum NavStatus {
    IDLE, NAVIGATING, OFF_ROUTE, ARRIVED
}
