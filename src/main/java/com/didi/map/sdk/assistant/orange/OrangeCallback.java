package com.didi.map.sdk.assistant.orange;

/** What the page hosting an assistant presenter is told and asked. */
public interface OrangeCallback {
    void onStatusChanged(int status);

    Latlng getLatLng();

    void onPermissionGranted();
}
