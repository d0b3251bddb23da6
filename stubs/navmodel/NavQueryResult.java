// Stand-in for the navigation SDK's panel models (navmodel.*): the SDK is not served.
package navmodel;

/** Text the navigation panel shows for this item. */
public class NavQueryResult {
    public String title;
    public String content;
}
