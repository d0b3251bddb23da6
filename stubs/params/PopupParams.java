// Stand-in for the key-report popup SDK's parameters (params.PopupParams): not in the tree; what the caller hands the popup.
package params;

import java.io.Serializable;

/** What the caller hands the event popup: the event, and how the popup shows and closes. */
public class PopupParams implements Serializable {
    /** The reported event the popup is about. */
    public String eventId;
    /** The popup's group (the events shown together). */
    public String groupId;
    /** Code of the report, for tracking. */
    public String reportCode;
    /** The event's extra data (its quick comments, as JSON). */
    public String extra;
    /** Shows the commit (quick update) button. */
    public boolean showCommit;
    public boolean fullscreen;
    /** Shows the close button of the panel. */
    public boolean showAutoClose;
    /** A touch outside the panel closes the popup. */
    public boolean interceptTouch;
    /** Handed back to the caller's callback when the popup closes. */
    public Serializable dismissData;

    @Override
    public String toString() {
        return "PopupParams{eventId=" + eventId + ", groupId=" + groupId + ", reportCode=" + reportCode
                + ", showCommit=" + showCommit + ", fullscreen=" + fullscreen + "}";
    }
}
