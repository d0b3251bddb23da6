package com.didi.casper.core.render

import android.content.Context
import android.view.View
import com.didi.casper.core.base.protocol.CACasperManagerDelegate
import com.didi.casper.core.business.model.CACasperCardModel

/** Turns a card into a view. */
interface CARenderEngine {
    fun setContext(context: Context)
    fun setRenderEngineCache(cache: MutableMap<String, Any?>)
    fun setRenderEngineInstance(instance: MutableMap<String, Any?>)
    fun setCasperDelegate(delegate: CACasperManagerDelegate?)
    suspend fun render(cardModel: CACasperCardModel): Result<View?>
}
