// Stand-in for the watermark SDK's protocol (protocol.Protocol), not available here: what the app tells the watermark module.
package protocol;

public interface Protocol {
    /** Where the watermark's content and image address are fetched. */
    String getRequestUrl();

    /** Factor the watermark image is scaled by. */
    float getScale();

    /** View.LAYOUT_DIRECTION_LTR or _RTL. */
    int getLayoutDirection();

    /** Build the watermark view on the application context rather than the activity. */
    boolean isUseApplicationContext();

    /** Largest gap (dp) allowed between window and content height; negative skips the check. */
    int getMinHeightDiff();
}
