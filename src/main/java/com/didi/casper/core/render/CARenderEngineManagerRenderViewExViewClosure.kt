package com.didi.casper.core.render

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Invokes [renderBlock] and returns the view it produces.
 */
internal class CARenderEngineManagerRenderViewExViewClosure(
    private val renderBlock: suspend () -> View?,
) : suspend (CoroutineScope) -> View? {

    /**
     * The scope argument is ignored; rendering runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope): View? = renderBlock()
}
