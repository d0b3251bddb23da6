/*
 * Turns on a grey display style, driven by a stored flag. init keeps the storage and applies the
 * style at once if the flag is already set. It then starts a request whose callback only rewrites
 * that flag. hookActivity checks the flag on each call, so a changed result affects later
 * activities.
 */
package com.didi.sdk.tools.widgets.graystyle

import android.app.Activity
import android.app.Application
import com.didi.sdk.tools.widgets.graystyle.net.GreyStyleFlagRequest
import com.didi.sdk.tools.widgets.graystyle.storage.GreyStyleFlagStorage
import com.didi.sdk.tools.widgets.graystyle.strategy.GreyStyleStrategy
import com.didi.sdk.tools.widgets.graystyle.strategy.normal.NormalGreyStyleStrategy

/**
 * 灰色样式管理器
 *
 */
object GreyStyleManager {

    /**
     * Built on first access, which happens only after init passes the empty check or hookActivity
     * sees the flag set.
     */
    private val mStyleStrategy: GreyStyleStrategy by lazy {
        getGreyStyleStrategy()
    }

    private var mBizStorage: GreyStyleFlagStorage? = null

    private fun getGreyStyleStrategy(): NormalGreyStyleStrategy {
        return NormalGreyStyleStrategy()
    }

    /**
     * 设置白名单页面列表；存储标记已启用时立即应用灰色模式，并请求最新的标记
     * 白名单为空时不做任何处理
     * @param app
     * @param bizRequest
     * @param bizStorage
     * @param whitePage
     */
    @JvmStatic
    fun init(app: Application, bizRequest: GreyStyleFlagRequest, bizStorage: GreyStyleFlagStorage,
             whitePage: List<String>) {
        // An empty list returns before the storage is kept, so hookActivity stays a no-op.
        if (whitePage.isEmpty()) return
        mStyleStrategy.setWhitePage(whitePage)

        mBizStorage = bizStorage

        if (bizStorage.isGreyStyleEnabled()) {
            mStyleStrategy.apply(app)
        }

        // Neither callback re-applies or removes the style here.
        bizRequest.execute(object : GreyStyleFlagRequest.Callback {
            override fun onNotNeedApplyGreyStyle() {
                bizStorage.setGreyStyleEnabled(false)
            }

            override fun onNeedApplyGreyStyle() {
                bizStorage.setGreyStyleEnabled(true)
            }
        })
    }

    @JvmStatic
    fun hookActivity(activity: Activity) {
        // A null storage compares unequal to true.
        if (mBizStorage?.isGreyStyleEnabled() == true) {
            mStyleStrategy.hookActivity(activity)
        }
    }


}
