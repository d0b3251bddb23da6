/*
 * Loads one card's data and renders it into the fragment. A valid cardId is fetched from the
 * server through CACardRequester; otherwise the fragment's cached card info is used. The
 * fragment's query params plus the current lang are stored in the card JSON under "query". The
 * engine then builds the card, and the fragment's container is swapped to show the card's view. A
 * missing card, a missing view or a CARenderErrorView all end in showErrorView.
 */
package com.didi.casper.core.fragment

import android.view.View
import android.widget.FrameLayout
import com.didi.casper.core.base.protocol.CAProtocol
import com.didi.casper.core.base.util.BaseUtil
import com.didi.casper.core.business.CACardRequester
import com.didi.casper.core.util.CARenderErrorView
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * 请求卡片服务端数据
 */
class CACasperFragmentRequestCardInfoAndRenderClosure(
    private val fragment: CACasperFragment,
    private val cardId: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // 检查 cardId 是否合法
        val cardInfo = if (BaseUtil.isValidCardId(cardId)) {
            // cardId 合法，获取远端下发的卡片详情
            CACardRequester.fetch(
                listOf(cardId!!),
                fragment.queryParams
            ).getOrNull()?.get(cardId)
        } else {
            // cardId 非法
            fragment.getCachedCardInfo()
        }
        // A null here covers three cases: a failed fetch (getOrNull), a response without this
        // cardId, or no cached info.
        if (cardInfo == null) {
            CAProtocol.log("CACasperFragment card 信息请求数据为空 cardId: $cardId")
            fragment.showErrorView()
            return
        }
        // 应用 query 参数到 cardInfo 中
        val query = mutableMapOf<String, Any?>().apply {
            putAll(fragment.queryParams)
            // Added after putAll, so it replaces any "lang" key that came from queryParams.
            put("lang", CAProtocol.get().lang)
        }
        // JSONObject.put can throw JSONException. runCatching drops that error, so rendering goes
        // on without the query.
        runCatching {
            cardInfo.put("query", JSONObject(query))
        }
        // A null engine gives a null card, which is still passed to updateCard.
        val card = fragment.engine?.buildCard(cardInfo)
        fragment.updateCard(card)

        fragment.loadingBar?.visibility = View.GONE
        fragment.cardRenderer.bindCard(fragment.cardModel)
        fragment.cardRenderer.refresh()
        if (fragment.cardModel?.view != null) {
            if (fragment.cardModel?.view !is CARenderErrorView) {
                // Removing old views first leaves the container holding only the card view, sized
                // to fill it.
                fragment.container?.removeAllViews()
                fragment.cardRenderer.clear()
                fragment.cardModel?.view?.let {
                    fragment.container?.addView(it, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                    ))
                }
            } else {
                fragment.showErrorView()
            }
        } else {
            fragment.showErrorView()
        }
    }
}
