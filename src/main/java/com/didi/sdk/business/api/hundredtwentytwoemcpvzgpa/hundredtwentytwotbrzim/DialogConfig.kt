/*
 * Bundles an Application with an optional Callback for dialog button events. It can be made
 * directly or through Builder, whose chained setters feed build().
 */
package com.didi.sdk.business.api.hundredtwentytwoemcpvzgpa.hundredtwentytwotbrzim

import android.app.Activity
import android.app.Application
import com.didi.sdk.business.api.DialogServiceProvider

@Suppress("unused")
class DialogConfig(val app: Application,
                   val callback: Callback?) {

    companion object {
        /**
         * Runs the block on a fresh Builder and then calls build(), so the block must call app().
         */
        inline fun build(block: Builder.() -> Unit): DialogConfig {
            return Builder().apply(block).build()
        }
    }

    interface Callback {
        /**
         * 弹窗的按钮有多种类型，不同类型的按钮开发可以在此接口控制相应的交互动作
         */
        fun handleButtonSchemeClick(activity: Activity, buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo)

        /**
         * 弹窗的按钮有多种类型，不同类型的按钮开发可以在此接口告诉外部按钮被点击然后交给外部控制
         */
        fun notifyDialogAction(params: Map<String, Any?>)
    }

    class Builder {
        private lateinit var app: Application
        /**
         * Stays null unless callback() is called, so DialogConfig.callback may be null.
         */
        private var callback: Callback? = null

        fun app(app: Application): Builder {
            this.app = app
            return this
        }

        fun callback(callback: Callback): Builder {
            this.callback = callback
            return this
        }

        /**
         * Throws UninitializedPropertyAccessException if app() was not called first.
         */
        fun build(): DialogConfig {
            return DialogConfig(app, callback)
        }
    }
}
