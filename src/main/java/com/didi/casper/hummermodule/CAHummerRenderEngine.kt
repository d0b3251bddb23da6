package com.didi.casper.hummermodule

import android.content.Context
import android.view.View
import com.didi.casper.core.base.protocol.CACasperManagerDelegate
import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.loader.cache.CasperCache
import com.didi.hummer.HummerRender
import com.didi.hummer.HummerSdk
import kotlinx.coroutines.coroutineScope
import com.didi.casper.core.render.CARenderEngine

/** Renders cards with Hummer in the Casper namespace. */
class CAHummerRenderEngine : CARenderEngine {
    private var context: Context? = null
    private var cache: MutableMap<String, Any?> = mutableMapOf()
    private var delegate: CACasperManagerDelegate? = null

    override fun setContext(context: Context) {
        this.context = context
    }

    override fun setRenderEngineCache(cache: MutableMap<String, Any?>) {
        this.cache = cache
    }

    override fun setRenderEngineInstance(instance: MutableMap<String, Any?>) {
        instance[NAMESPACE] = this
    }

    override fun setCasperDelegate(delegate: CACasperManagerDelegate?) {
        this.delegate = delegate
    }

    override suspend fun render(cardModel: CACasperCardModel): Result<View?> = runCatching {
        if (!HummerSdk.isInited(NAMESPACE)) {
            coroutineScope { CAHummerRenderEngineClosure().invoke(this) }
        }
        // the template downloaded for the card, if any
        val script = cardModel.url?.let { CasperCache.get(it) }?.readText()
        HummerRender(context!!, NAMESPACE).render(script, cardModel.data?.optJSONObject("data"))
    }

    companion object {
        const val NAMESPACE = "CasperNamespace"
    }
}
