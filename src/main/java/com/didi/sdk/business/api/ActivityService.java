package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Page questions of the SDK, answered from {@link ActivityRouter}'s registry. */
public class ActivityService {

    private static final ActivityService INSTANCE = new ActivityService();

    protected ActivityService() {
    }

    public static ActivityService getInstance() {
        return INSTANCE;
    }

    /** Whether the activity shows an order (order or serving page). */
    public boolean isShowingOrder(Activity activity) {
        ActivityRouter r = ActivityRouter.getInstance();
        return r.isOrderActivity(activity) || r.isServingActivity(activity);
    }

    /** The home page class (else the launcher). */
    public Class<? extends Activity> getActivityClass() {
        Class<? extends Activity> home = ActivityRouter.getInstance().getPage(ActivityRouter.PAGE_HOME);
        return home != null ? home : ActivityRouter.getInstance().getLauncherPageClz();
    }

    /** After a sign-in: opens the home page (intent extras may be given). */
    public void handleLogin(Context context, Intent extras) {
        Class<? extends Activity> page = getActivityClass();
        if (context == null || page == null) {
            return;
        }
        Intent intent = new Intent(context, page);
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
