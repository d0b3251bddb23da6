// Stand-in for the map router SDK's events (w8.BottomMarginEvent): the SDK is not served; the new best-view bottom margin.
package w8;

public class BottomMarginEvent {
    public final int bottomMargin;

    public BottomMarginEvent(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
