// Stand-in for the face SDK's appeal module (com.didi.security.diface): only its photo page is in the first commit; not served.
package com.didi.security.diface.appeal.event;

/** Posted by the photo page: where the photo was saved and its JPEG bytes. */
public class TakePhotoDoneEvent {
    public final String filePath;
    public final byte[] photoData;

    public TakePhotoDoneEvent(String filePath, byte[] photoData) {
        this.filePath = filePath;
        this.photoData = photoData;
    }
}
