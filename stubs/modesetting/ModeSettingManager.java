// Stand-in for the mode-setting SDK's manager (package modesetting): tells whether the driver's mode-setting page is the page on top.
package modesetting;

import android.app.Activity;

import com.didi.sdk.business.api.ActivityStackHelper;

public final class ModeSettingManager {

    private static final ModeSettingManager INSTANCE = new ModeSettingManager();

    public static ModeSettingManager getInstance() {
        return INSTANCE;
    }

    public boolean isModeSettingPageShowing() {
        Activity top = ActivityStackHelper.getInstance().getCurrentActivity();
        return top != null && "ModeSettingActivity".equals(top.getClass().getSimpleName());
    }
}
