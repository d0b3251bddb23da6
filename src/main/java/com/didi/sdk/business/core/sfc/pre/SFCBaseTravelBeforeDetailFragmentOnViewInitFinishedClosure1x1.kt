/*
 * Runs once per registration: the height is read only after layout has set it, and the broadcast
 * goes out only after that height is stored on the detail info that travels with it.
 */
package com.didi.sdk.business.core.sfc.pre

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.sfc.pre.model.SFCTravelBeforeDetailInfo
import com.didi.sdk.foundation.tools.BroadcastUtil

/**
 * mTravelBeforeCardLayout 布局完成后移除自身监听，记录卡片高度，并发送广播通知刷新地图
 */
class SFCBaseTravelBeforeDetailFragmentOnViewInitFinishedClosure1x1(val mTravelBeforeCardLayout: ConstraintLayout,
                                     val mDetailInfo: SFCTravelBeforeDetailInfo?,
                                     val fragment: SFCBaseTravelBeforeDetailFragment)
    : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val viewTreeObserver = mTravelBeforeCardLayout.viewTreeObserver
        // Unregistering first keeps later layout passes from storing the height and broadcasting
        // again.
        viewTreeObserver?.removeOnGlobalLayoutListener(this)
        // With null detail info no height is stored, but the broadcast is still sent, with a null
        // extra.
        mDetailInfo?.setCardHeight(mTravelBeforeCardLayout.height)
        Logger2.getInstance().info(fragment.logTag(), "onGlobalLayout：" +
                " mTravelBeforeCardLayout height = ${mTravelBeforeCardLayout.height}")
        BroadcastUtil.sendBroadcast("action_travel_before_detail_refresh_map") { intent ->
            intent.putExtra("bundle_data_travel_before_detail", mDetailInfo)
        }
    }

}
