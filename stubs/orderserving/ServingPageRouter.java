// Stand-in for the order-serving module's page router (package orderserving): which activity is the serving page, as the app's ActivityRouter registers it.
package orderserving;

import android.app.Activity;

import com.didi.sdk.business.api.ActivityRouter;

public final class ServingPageRouter {

    private static final ServingPageRouter INSTANCE = new ServingPageRouter();

    private ServingPageRouter() {
    }

    public static ServingPageRouter getInstance() {
        return INSTANCE;
    }

    public boolean isServingPage(Activity activity) {
        return ActivityRouter.getInstance().isServingActivity(activity);
    }
}
