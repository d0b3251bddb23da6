package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's pages by role (launcher, home, order, serving, broad order): the app registers its
 * activity classes ({@link #register}); the SDK asks which page an activity is and opens pages
 * by role or class name.
 */
public class ActivityRouter extends ActivityStackHelper {

    public static final String PAGE_LAUNCHER = "launcher";
    public static final String PAGE_INNER_LAUNCHER = "inner_launcher";
    public static final String PAGE_HOME = "home";
    public static final String PAGE_ORDER = "order";
    public static final String PAGE_SERVING = "serving";
    public static final String PAGE_BROAD_ORDER = "broad_order";

    private static final ActivityRouter INSTANCE = new ActivityRouter();
    private static final Map<String, Class<? extends Activity>> PAGES = new ConcurrentHashMap<>();

    protected ActivityRouter() {
    }

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    public static ActivityRouter get() {
        return INSTANCE;
    }

    public void register(String role, Class<? extends Activity> page) {
        if (role != null && page != null) {
            PAGES.put(role, page);
        }
    }

    public Class<? extends Activity> getPage(String role) {
        return PAGES.get(role);
    }

    private boolean is(String role, Activity activity) {
        Class<? extends Activity> c = PAGES.get(role);
        return c != null && activity != null && c.isInstance(activity);
    }

    public boolean isOrderActivity(Activity activity) { return is(PAGE_ORDER, activity); }
    public boolean isServingActivity(Activity activity) { return is(PAGE_SERVING, activity); }
    public boolean isBroadOrderActivity(Activity activity) { return is(PAGE_BROAD_ORDER, activity); }
    public boolean isHomeActivity(Activity activity) { return is(PAGE_HOME, activity); }

    public Class<? extends Activity> getLauncherPageClz() { return PAGES.get(PAGE_LAUNCHER); }

    public Class<? extends Activity> getInnerLauncherPageClz() {
        Class<? extends Activity> c = PAGES.get(PAGE_INNER_LAUNCHER);
        return c != null ? c : getLauncherPageClz();
    }

    /** The live home page, or null. */
    public FragmentActivity getHomePage() {
        Class<? extends Activity> home = PAGES.get(PAGE_HOME);
        if (home == null) {
            return null;
        }
        for (Activity a : getActivities()) {
            if (home.isInstance(a) && !a.isFinishing() && a instanceof FragmentActivity) {
                return (FragmentActivity) a;
            }
        }
        return null;
    }

    public Activity currentActivity() {
        return getCurrentActivity();
    }

    /** The intent that opens the app as its launcher icon does: the registered launcher page, else the package's launch activity. */
    public Intent getLaunchIntent(Context context) {
        Class<? extends Activity> launcher = getLauncherPageClz();
        Intent intent = launcher != null ? new Intent(context, launcher)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Starts intent from context; false when no page takes it. */
    public boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logger2.getInstance().warn("ActivityRouter", "cannot start " + intent, e);
            return false;
        }
    }

    /** Opens the page registered under the role, or the activity class of that name. */
    public boolean openPage(String roleOrClassName) {
        Context c = getContext();
        if (c == null || roleOrClassName == null || roleOrClassName.isEmpty()) {
            return false;
        }
        Intent intent = new Intent();
        Class<? extends Activity> page = PAGES.get(roleOrClassName);
        if (page != null) {
            intent.setClass(c, page);
        } else {
            intent.setClassName(c, roleOrClassName);
        }
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            c.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logger2.getInstance().warn("ActivityRouter", "cannot open " + roleOrClassName, e);
            return false;
        }
    }
}
