/*
 * Shows a debug entrance screen whose rows each get a click listener built with this activity:
 * hotpatch, channel id, H5 pages with and without a title bar, push, and a mock exception.
 * applyChannelId and access$9000 are package-visible entry points, the latter forwarding to the
 * private openH5Entrance. The H5 page url comes from the launching intent, with a fixed test page
 * as fallback.
 */
package com.peltelin.driver.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.sdk.business.api.WebService;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.util.ChannelInfo;
import com.peltelin.driver.util.ChannelManager;

public class EntranceActivity extends RawActivity {
    /**
     * Intent extra key read by openH5Entrance for the page to open.
     */
    public static final String H5_ENTRANCE_URL = "h5_entrance_url";

    static void access$9000(EntranceActivity activity, boolean z) {
        // Forwards the flag unchanged to the private method.
        activity.openH5Entrance(z);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance);
        initItems();
    }

    private void initItems() {
        titleBar.setTitleHasBack(getString(R.string.entrance_activity_title),
                new EntranceTitleBackListener(this));

        // Hotpatch
        findViewById(R.id.entrance_hotpatch_item)
                .setOnClickListener(new HotpatchClickListener(this));

        // Channel ID
        findViewById(R.id.entrance_channelid_item)
                .setOnClickListener(new ChannelIdClickListener(this));

        // H5 Entrance
        findViewById(R.id.entrance_h5entrance_item)
                .setOnClickListener(new H5EntranceClickListener(this));
        // H5 没有title
        findViewById(R.id.entrance_h5entrance_notitlebar)
                .setOnClickListener(new H5NoTitleBarClickListener(this));

        findViewById(R.id.entrance_push).setOnClickListener(new PushClickListener(this));

        // Mock Exception
        findViewById(R.id.entrance_mock_exception_item)
                .setOnClickListener(new MockExceptionClickListener(this));
    }

    final void applyChannelId() {
        // Copies the channel id reported by ChannelInfo into ChannelManager.
        String channelId = ChannelInfo.getChannelId();
        ChannelManager.setChannel(channelId);
    }

    private void openH5Entrance(boolean urlFilterFlag) {
        // A missing or empty extra falls through to the fixed test page below.
        String url = getIntent().getStringExtra(H5_ENTRANCE_URL);
        if (TextUtils.isEmpty(url)) { // 配置都没有走的默认值 测试环境
            url = "http://h5test.platform.example/driver-recruitment-state/index.html";
        }

        // The page title passed along is a fixed label.
        WebService.getInstance().openWebPage((Context) this, url, "H5入口");
    }


}
