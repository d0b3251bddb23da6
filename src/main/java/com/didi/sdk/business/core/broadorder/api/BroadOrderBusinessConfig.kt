/*
 * Wraps the Application in a config object. It is created directly or through the companion build
 * block, which configures a fresh Builder and then builds it.
 */
package com.didi.sdk.business.core.broadorder.api

import android.app.Application

class BroadOrderBusinessConfig(val app: Application) {

    class Builder {
        private lateinit var app: Application
        fun app(app: Application): Builder {
            this.app = app
            return this
        }

        /**
         * Calling this before app() throws, because reading the unset lateinit field fails.
         */
        fun build(): BroadOrderBusinessConfig {
            return BroadOrderBusinessConfig(app)
        }
    }

    companion object {
        inline fun build(block: Builder.() -> Unit): BroadOrderBusinessConfig = Builder().apply(block).build()
    }
}
