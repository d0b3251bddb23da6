package com.didi.sdk.business.core.locationreport.upload;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.api.AppContext;
import com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import serviceloader.ServiceRegistration;

/**
 * Runs the upload task registered for an action, one upload at a time on the upload thread, in
 * the order the actions were sent.
 */
public final class UploadServiceController {

    private static final String TAG = "UploadServiceController -> ";

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "LocationUploadThread");
        thread.setDaemon(true);
        return thread;
    });

    private UploadServiceController() {
    }

    /** The task registered under action, null when there is none. */
    public static UploadTask findTask(String action) {
        for (UploadTask task : ServiceLoader.load(UploadTask.class)) {
            ServiceRegistration registration = task.getClass().getAnnotation(ServiceRegistration.class);
            if (registration != null && registration.alias().equals(action)) {
                return task;
            }
        }
        return null;
    }

    public static void sendAction(final String action, final Bundle bundle) {
        final UploadTask task = findTask(action);
        if (task == null) {
            LocationReportBusinessServiceProviderImpl.logInfo(TAG, "no upload task for " + action);
            return;
        }
        final Context context = AppContext.getInstance().getContext();
        EXECUTOR.execute(() -> {
            try {
                task.execute(context, bundle == null ? new Bundle() : bundle);
            } catch (Throwable t) {
                LocationReportBusinessServiceProviderImpl.logError(TAG, "upload " + action + " failed", t);
            }
        });
    }
}
