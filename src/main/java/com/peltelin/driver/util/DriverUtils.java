package com.peltelin.driver.util;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.OmegaTracker;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse;
import com.peltelin.driver.ui.dialog.RecommendPsgDialog;
import com.peltelin.driver.ui.dialog.ServingPopupDialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务页推荐指派单：弹出弹窗、上报曝光
 */
public final class DriverUtils {

    public static final String EVENT_RECOMMEND_PSG_SHOW = "recommend_psg_card_sw";

    private DriverUtils() {
    }

    /**
     * 在当前页面弹出推荐指派单弹窗 ServingPopupDialogFragment（数据见 {@link RecommendPsgDialog#setMData}）
     *
     * @return 是否弹出
     */
    public static boolean showDialog() {
        FragmentActivity activity = ActivityStackHelper.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || RecommendPsgDialog.getMData() == null
                || activity.getSupportFragmentManager().isStateSaved()) {
            return false;
        }
        ServingPopupDialogFragment.startFragment(RecommendPsgDialog.getMData());
        return true;
    }

    /**
     * 上报推荐指派单卡片曝光，带上服务端下发的埋点键值
     */
    public static void reportShown() {
        RecommendPsgResponse.Data data = RecommendPsgDialog.getMData();
        Map<String, Object> params = new HashMap<>();
        if (data != null && !StringUtils.isEmpty(data.getTrackKey())) {
            params.put(data.getTrackKey(), data.getTrackValue());
        }
        OmegaTracker.getInstance().trackEvent(EVENT_RECOMMEND_PSG_SHOW, params);
    }
}
