package com.didi.map.setting.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.business.BusinessSettingData;
import com.didi.map.setting.sdk.hundredtwentytwotbrzim.ExtraStorage;
import com.didi.sdk.business.api.ServiceHub;
import com.weltetor.sdk.common.api.ShowTipsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The driver's map settings persist across stores and the settings page; the tips service reads them. */
@RunWith(RobolectricTestRunner.class)
public class MapSettingStoreTest {

    private Context context;

    @Before
    public void clearSettings() {
        context = RuntimeEnvironment.getApplication();
        new ExtraStorage(context, 1).clearAll();
    }

    @Test
    public void driverInfoAndTipsSwitchPersist() {
        ExtraStorage store = new ExtraStorage(context, 1);
        store.addExtraDriverInfo("张师傅", 1, null, "tk-1", 2, "6.8.0");
        store.setShowTips(false);

        BusinessSettingData read = new ExtraStorage(context, 1).getBusinessData();
        assertEquals("张师傅", read.name);
        assertEquals("", read.phone);
        assertEquals("tk-1", read.token);
        assertEquals("6.8.0", new ExtraStorage(context, 1).getVersionName());

        ShowTipsService tips = ServiceHub.getInstance().get(ShowTipsService.class);
        assertFalse(tips.isShowTips(context));
        new ExtraStorage(context, 1).setShowTips(true);
        assertTrue(tips.isShowTips(context));
    }

    @Test
    public void settingsPageSavesTheVoiceSwitch() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ExtraStorage(context, 1).showSettingPage(home, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MapSettingNavigationActivity.class.getName(), started.getComponent().getClassName());

        MapSettingNavigationActivity page = Robolectric.buildActivity(MapSettingNavigationActivity.class, started).setup().get();
        LinearLayout list = (LinearLayout) page.findViewById(android.R.id.content).getRootView()
                .findViewWithTag("voice").getParent();
        Switch voice = list.findViewWithTag("voice");
        assertTrue(voice.isChecked());
        voice.setChecked(false);

        assertFalse(new ExtraStorage(context, 1).isVoiceEnabled());
        assertEquals(1, new ExtraStorage(context, 1).getCityId());
    }
}
