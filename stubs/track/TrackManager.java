// Stand-in for the track upload SDK's facade (track.*): the SDK is not served; keeps the set-up and makes clients.
package track;

import android.content.Context;

import com.didi.trackupload.sdk.TrackClient;
import com.didi.trackupload.sdk.TrackClientType;

public final class TrackManager {

    private static final TrackManager INSTANCE = new TrackManager();

    private volatile TrackInit init;

    private TrackManager() {
    }

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, TrackInit init) {
        this.init = init;
    }

    public TrackClient createClient(TrackClientType type, String tag) {
        return new TrackClient(type, tag);
    }
}
