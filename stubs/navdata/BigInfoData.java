// Stand-in for the navigation engine's guidance data (navdata.*): the engine is not served; what the big info card shows.
package navdata;

public class BigInfoData {
    public String roadName;
    /** Metres to the next action. */
    public int distance;
    public String actionText;
}
