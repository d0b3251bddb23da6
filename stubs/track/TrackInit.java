// Stand-in for the track upload SDK's facade (track.*): the SDK is not served; the SDK's set-up.
package track;

import java.io.File;

public final class TrackInit {
    public final TrackCallback listener;
    public final TrackInfoProvider infoProvider;
    public final boolean debug;
    public final File cacheDir;

    private TrackInit(Builder b) {
        listener = b.listener;
        infoProvider = b.infoProvider;
        debug = b.debug;
        cacheDir = b.cacheDir;
    }

    public static final class Builder {
        private TrackCallback listener;
        private TrackInfoProvider infoProvider;
        private boolean debug;
        private File cacheDir;

        public Builder setListener(TrackCallback listener) { this.listener = listener; return this; }
        public Builder setInfoProvider(TrackInfoProvider infoProvider) { this.infoProvider = infoProvider; return this; }
        public Builder setDebug() { this.debug = true; return this; }
        public Builder setCacheDir(File cacheDir) { this.cacheDir = cacheDir; return this; }
        public TrackInit build() { return new TrackInit(this); }
    }
}
