// Stand-in for the one-SDK (com.didi.safety.onesdk): the maker's face and audio collection SDK, not served anywhere.
package com.didi.safety.onesdk;

/** Where the preview callbacks stand: not started, running, or the last one (frames after it are dropped). */
public enum PreviewCallbackStatus {
    CALLBACK_NONE,
    CALLBACK_RUNNING,
    CALLBACK_LAST
}
