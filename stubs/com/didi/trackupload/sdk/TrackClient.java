// Stand-in for the track upload SDK (com.didi.trackupload.sdk): the SDK is not served; a client that, once started, takes its source's bytes for the next upload.
package com.didi.trackupload.sdk;

import track.TrackDataSource;

public class TrackClient {
    public final TrackClientType type;
    public final String tag;
    private TrackOptions options;
    private TrackDataSource dataSource;
    private boolean started;
    private byte[] pendingData;

    public TrackClient(TrackClientType type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public void setOptions(TrackOptions options) {
        this.options = options;
    }

    public void setDataSource(TrackDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void start() {
        started = true;
        pendingData = dataSource != null ? dataSource.getBytes() : null;
    }

    public void stop() {
        started = false;
        pendingData = null;
    }
}
