// Stand-in for the track upload SDK (com.didi.trackupload.sdk): the SDK is not served; who uploads a track.
package com.didi.trackupload.sdk;

public enum TrackClientType {
    DRIVER_HEAT
}
