// Stand-in for the window insets SDK (k6.InsetsListener): the SDK is not served; told the system bar insets of a window.
package k6;

import android.graphics.Rect;

public interface InsetsListener {
    void onInsetsChanged(Rect insets);
}
