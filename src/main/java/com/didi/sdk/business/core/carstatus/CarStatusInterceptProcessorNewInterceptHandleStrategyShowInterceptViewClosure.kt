/*
 * Button listener for an intercept view that turns clicks into local broadcasts about the trip end
 * page.
 */
package com.didi.sdk.business.core.carstatus

import android.content.Intent
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.foundation.tools.BroadcastUtil

class CarStatusInterceptProcessorNewInterceptHandleStrategyShowInterceptViewClosure : DialogServiceProvider.ButtonClickListener {

    override fun onButtonClick(buttonType: Int, schemeType: Int, key: String?) {
        // schemeType 4 is checked first: a click with buttonType 2 and schemeType 4 sends only the
        // finish broadcast, and any other combination without either value sends nothing.
        if (schemeType == 4) {
            //finish页面
            BroadcastUtil.sendBroadcast(Intent("action_finish_trip_end_page"))
        } else if (buttonType == 2) {
            BroadcastUtil.sendBroadcast(Intent("action_finish_trip_end_page_resume_countdown"))
        }

    }

}
