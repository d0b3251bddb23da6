package com.didi.sdk.business.core.locationreport.upload;

import android.content.Context;
import android.os.Bundle;

/**
 * One kind of upload of the location report; an implementation is registered for UploadTask
 * (META-INF/services) under the action it handles (its ServiceRegistration alias) and run by
 * {@link UploadServiceController}.
 */
public abstract class UploadTask {

    public abstract void execute(Context context, Bundle bundle);
}
