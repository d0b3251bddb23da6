package com.peltelin.driver.other.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options {@link DriverRequestManager} keeps (Glide's generated options class of the
 * app).
 */
public final class DriverRequestOptions extends RequestOptions {
}
