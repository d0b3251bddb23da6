/*
 * Holds an Application and a ToastStyle value. It can be made directly or through Builder, whose
 * chained setters collect the values that build() passes to the constructor.
 */
package com.didi.sdk.business.api.hundredtwentytwoemcpvzgpa.hundredtwentytwoemcpvzgpa

import android.app.Application

@Suppress("unused")
class ToastConfig(val app: Application, @ToastStyle val toastStyle: Int) {

    companion object {
        /**
         * Runs the block on a fresh Builder and then calls build(), so the block must call app().
         */
        inline fun build(block: Builder.() -> Unit): ToastConfig {
            return Builder().apply(block).build()
        }
    }

    class Builder {
        /**
         * Reading this before app() is called throws UninitializedPropertyAccessException, because
         * it is lateinit.
         */
        private lateinit var app: Application
        /**
         * Defaults to ToastStyle.KF when toastStyle() is never called.
         */
        @ToastStyle
        private var toastStyle: Int = ToastStyle.KF

        fun app(app: Application): Builder {
            this.app = app
            return this
        }

        fun toastStyle(@ToastStyle toastStyle: Int): Builder {
            this.toastStyle = toastStyle
            return this
        }

        fun build(): ToastConfig {
            return ToastConfig(app, toastStyle)
        }
    }
}
