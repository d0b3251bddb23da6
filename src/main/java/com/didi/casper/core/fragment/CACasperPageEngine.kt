package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback
import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.business.model.CACasperCardModelParser
import org.json.JSONObject

/** Builds the page's card and keeps the bridges the card's script may call by name. */
class CACasperPageEngine {
    private val bridges = mutableMapOf<String, (Map<String, Any?>?, CAResponseCallback?) -> Unit>()

    fun buildCard(cardInfo: JSONObject): CACasperCardModel = CACasperCardModelParser.parse(cardInfo)

    fun registerBridge(name: String, bridge: (Map<String, Any?>?, CAResponseCallback?) -> Unit) {
        bridges[name] = bridge
    }

    /** Calls a bridge as the card's script does; false when none has this name. */
    fun callBridge(name: String, params: Map<String, Any?>?, callback: CAResponseCallback?): Boolean {
        val bridge = bridges[name] ?: return false
        bridge(params, callback)
        return true
    }
}

/** Renders the bound card into its view. */
class CACardRenderer(private val fragment: CACasperFragment) {
    private var card: CACasperCardModel? = null

    fun bindCard(card: CACasperCardModel?) {
        this.card = card
    }

    suspend fun refresh() {
        val card = card ?: return
        val context = fragment.context ?: return
        card.view = com.didi.casper.core.render.CARenderEngineManager.renderView(context, card)
    }

    /** Drops the bound card once its view is shown. */
    fun clear() {
        card = null
    }
}
