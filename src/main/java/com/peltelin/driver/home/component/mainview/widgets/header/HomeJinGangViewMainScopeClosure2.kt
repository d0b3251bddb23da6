/*
 * Acts as a no-argument factory function that hands out a coroutine scope running on the main
 * dispatcher.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Creates the main-thread coroutine scope.
 * 创建主线程协程作用域。
 */
internal object HomeJinGangViewMainScopeClosure2 : () -> CoroutineScope {

    override fun invoke(): CoroutineScope {
        // Each call returns a new scope, which the caller must cancel itself.
        return MainScope()
    }

}
