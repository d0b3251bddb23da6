package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's own deep links (scheme {@link #SCHEME}): the link is handed to the app's
 * activity that declares it; a link no activity of the app declares is dropped.
 */
public final class SchemeJumpManager {

    public static final String SCHEME = "peltelindriver";

    private static final SchemeJumpManager INSTANCE = new SchemeJumpManager();

    private SchemeJumpManager() {
    }

    public static SchemeJumpManager getInstance() {
        return INSTANCE;
    }

    public String getScheme() {
        return SCHEME;
    }

    /** Returns whether an activity of the app took the link. */
    public boolean handleUri(Uri uri) {
        Context context = ActivityStackHelper.getInstance().getCurrentContext();
        if (uri == null || context == null || !SCHEME.equals(uri.getScheme())) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            AppLogger.getInstance().w("SchemeJumpManager", "no page for " + uri);
            return false;
        }
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
