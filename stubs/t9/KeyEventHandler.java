// Stand-in for the map router SDK's key handler (t9.KeyEventHandler): the SDK is not served; a business view that takes key presses.
package t9;

import android.view.KeyEvent;

public interface KeyEventHandler {
    boolean isOnKeyDownAction();

    boolean onKeyDown(int keyCode, KeyEvent event);
}
