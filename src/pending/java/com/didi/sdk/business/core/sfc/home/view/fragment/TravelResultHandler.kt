/*
 * Callback for a travel-publish result taking a success flag and travel ID; only success posts an
 * event and starts a screen from the fragment's context.
 */
package com.didi.sdk.business.core.sfc.home.view.fragment

import com.didi.sdk.business.core.sfc.chooseorder.view.SFCChooseOrderActivity
import com.didi.sdk.business.core.sfc.home.model.SFCHomeEvents
import kotlin.jvm.internal.Lambda
import org.greenrobot.eventbus.EventBus

// 发布行程结果回调
class TravelResultHandler (private val fragment: TravelFragment)
    : Lambda<Unit>(2), Function2<Boolean, String, Unit>{
    override fun invoke(success: Boolean, travelId: String) {
        // On failure the travel ID is ignored and nothing happens.
        if (success) {
            // 成功时通过EventBus发送事件并进入选单页
            EventBus.getDefault().post(SFCHomeEvents.PublishTravelSuccessEvent())
            SFCChooseOrderActivity.start(fragment.context, travelId)
        }
    }
}
