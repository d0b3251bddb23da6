// Stand-in for the navigation engine's guidance data (guide.TurnInfo): the engine is not served; the next turn.
package guide;

public class TurnInfo {
    public int turnType;
    /** Metres to the turn. */
    public int distance;
    public String nextRoadName;
    public String exitName;
}
