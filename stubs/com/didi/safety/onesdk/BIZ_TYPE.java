// Stand-in for the one-SDK's collection types (com.didi.safety.onesdk.BIZ_TYPE): the one-SDK is not served.
package com.didi.safety.onesdk;

public enum BIZ_TYPE {
    /** Face collection and compare. */
    TYPE_FACE,
    /** Mask (face covering) recognition. */
    TYPE_MASK,
    /** Car face (plate and car) collection. */
    TYPE_CAR_FACE
}
