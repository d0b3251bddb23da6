// Stand-in for the map setting SDK's navigation-app picker (com.didi.map.setting.sdk): the SDK and its screens are not served; lists the installed navigation apps and the app's own navigation, saves the choice and announces it.
package com.didi.map.setting.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * One row per installed navigation app plus the app's own navigation ("local"). A tap saves the
 * choice as the trip app (is_order) or the pickup app, broadcasts it with isValid=true and closes;
 * back broadcasts isValid=false.
 */
public class MapSettingWindowActivity extends FragmentActivity {
    public static final String ACTION_SELECTED = "android.intent.action.SettingWindowSelectedBroadcastReceiver";
    public static final String EXTRA_OPEN_NAV = "open_nav";
    public static final String EXTRA_STATUS_BAR = "status_bar";
    public static final String EXTRA_IS_ORDER = "is_order";

    private boolean isOrder;
    private boolean answered;

    public static void start(FragmentActivity context, boolean openNav, boolean statusBar, boolean isOrder) {
        Intent intent = new Intent(context, MapSettingWindowActivity.class);
        intent.putExtra(EXTRA_OPEN_NAV, openNav);
        intent.putExtra(EXTRA_STATUS_BAR, statusBar);
        intent.putExtra(EXTRA_IS_ORDER, isOrder);
        context.startActivity(intent);
    }

    public static void startForResult(FragmentActivity context, int requestCode) {
        context.startActivityForResult(new Intent(context, MapSettingWindowActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOrder = getIntent().getBooleanExtra(EXTRA_IS_ORDER, false);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (String pkg : NavAppChecker.getInstalledNavApps(this)) {
            list.addView(row(labelOf(this, pkg), pkg));
        }
        list.addView(row("本地导航", NavSettingPreferences.LOCAL));
        setContentView(list);
    }

    private TextView row(CharSequence label, String pkg) {
        TextView row = new TextView(this);
        row.setText(label);
        row.setTag(pkg);
        row.setPadding(48, 36, 48, 36);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOnClickListener(v -> choose(pkg));
        return row;
    }

    private static CharSequence labelOf(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label != null && label.length() > 0 ? label : pkg;
        } catch (PackageManager.NameNotFoundException e) {
            return pkg;
        }
    }

    private void choose(String pkg) {
        NavSettingPreferences prefs = NavSettingPreferences.getInstance(this);
        if (isOrder) {
            prefs.setTripNavPackage(pkg);
        } else {
            prefs.setPickupNavPackage(pkg);
        }
        answer(true);
        setResult(Activity.RESULT_OK, new Intent().putExtra("package", pkg));
        finish();
    }

    private void answer(boolean valid) {
        if (answered) {
            return;
        }
        answered = true;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_SELECTED)
                .putExtra("isValid", valid).putExtra(EXTRA_IS_ORDER, isOrder));
    }

    @Override
    public void onBackPressed() {
        answer(false);
        super.onBackPressed();
    }
}
