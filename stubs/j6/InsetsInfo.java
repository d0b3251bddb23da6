// Stand-in for the window insets SDK (j6.InsetsInfo): the SDK is not served; the insets of a window as an event.
package j6;

import android.graphics.Rect;

public class InsetsInfo {
    public final Rect insets;

    public InsetsInfo(Rect insets) {
        this.insets = new Rect(insets);
    }
}
