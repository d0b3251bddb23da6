package com.peltelin.driver.other.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The request builder {@link DriverRequestManager} hands out (Glide's generated request class of
 * the app): a RequestBuilder of the app's manager.
 */
public class DriverRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    DriverRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                         @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
