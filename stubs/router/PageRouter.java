// Stand-in for the host's page router (router.PageRouter), which is not in this source: its navigator goes back from the current page.
package router;

import android.app.Activity;

import com.didi.sdk.business.api.ActivityStackHelper;

public final class PageRouter {

    private static final PageRouter INSTANCE = new PageRouter();
    private final Navigator navigator = new Navigator();

    private PageRouter() {
    }

    public static PageRouter getInstance() {
        return INSTANCE;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public static final class Navigator {
        /** Closes the current page unless it is already closing; result is handed to no one here. */
        public void navigateBack(Object result) {
            Activity current = ActivityStackHelper.getInstance().getCurrentActivity();
            if (current != null && !current.isFinishing()) {
                current.finish();
            }
        }
    }
}
