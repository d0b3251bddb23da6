// Stand-in for the map setting SDK (com.didi.map.setting.sdk): the SDK and its screens are not served; the navigation settings page.
package com.didi.map.setting.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

/** Switches for the navigation voice, traffic, dark map and tips of the city's settings; each change is saved at once. */
public class MapSettingNavigationActivity extends FragmentActivity {
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_CITY_ID = "city_id";

    public static void launch(FragmentActivity activity, String from, boolean statusBar, int cityId, boolean fromNav) {
        Intent intent = new Intent(activity, MapSettingNavigationActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra("status_bar", statusBar);
        intent.putExtra(EXTRA_CITY_ID, cityId);
        intent.putExtra("from_nav", fromNav);
        activity.startActivity(intent);
    }

    private SettingRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = new SettingRepository(this, getIntent().getIntExtra(EXTRA_CITY_ID, 0));
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(row("导航语音播报", "voice", true));
        list.addView(row("路况", "traffic", true));
        list.addView(row("夜间模式", "dark_mode", false));
        list.addView(row("导航提示", MapSettingManager.KEY_SHOW_TIPS, true));
        setContentView(list);
    }

    private Switch row(String label, String key, boolean def) {
        Switch row = new Switch(this);
        row.setText(label);
        row.setTag(key);
        row.setPadding(48, 36, 48, 36);
        row.setChecked(repository.getBoolean(key, def));
        row.setOnCheckedChangeListener((CompoundButton b, boolean on) -> repository.putBoolean(key, on));
        return row;
    }
}
