// Stand-in for the map SDK's BitmapDescriptor: the map renderer SDK is not served; holds the bitmap of an icon.
package com.didi.common.map.model;

import android.graphics.Bitmap;

/** The image of a marker or the location icon. */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
