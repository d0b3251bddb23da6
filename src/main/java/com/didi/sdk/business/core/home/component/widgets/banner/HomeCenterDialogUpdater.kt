package com.didi.sdk.business.core.home.component.widgets.banner

import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.home.model.HomeCenterDialogModel

/**
 * Shows the home centre dialog the server sends; a model without title and content is ignored.
 */
object HomeCenterDialogUpdater {

    private const val TAG = "HomeCenterDialogUpdater"

    /** The last dialog that was shown. */
    @Volatile
    var currentDialog: HomeCenterDialogModel? = null
        private set

    @JvmStatic
    fun updateCenterDialog(model: HomeCenterDialogModel?) {
        if (model == null || (model.title.isNullOrEmpty() && model.content.isNullOrEmpty())) {
            Logger2.get().info(TAG, "empty centre dialog ignored")
            return
        }
        val activity = ActivityStackHelper.getInstance().currentActivity
        if (activity == null) {
            Logger2.get().info(TAG, "no screen for centre dialog ${model.dialogId}")
            return
        }
        currentDialog = model
        DialogManager.get().show(activity, model.toDialogInfo())
    }
}
