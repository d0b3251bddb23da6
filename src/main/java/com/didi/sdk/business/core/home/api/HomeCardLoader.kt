package com.didi.sdk.business.core.home.api

import android.os.Handler
import android.os.Looper
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.model.HomeDIndexResponse
import com.didi.sdk.business.core.home.model.HomePageInfo
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.MsgCenter
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * Fills a home list: asks the home index (dIndex) and then the home activities (dGetIndexActs)
 * through [HomeApiRequest] and hands the rows to the adapter on the main thread. A failed
 * activities answer still shows the index rows; a failed index shows no rows. The message centre's
 * home messages come first, newest on top.
 */
class HomeCardLoader(private val adapter: HHHomeListAdapter) {

    private val main = Handler(Looper.getMainLooper())
    private var pageRows: List<HomeItemViewType.ItemData> = emptyList()

    fun load(onDone: ((Int) -> Unit)? = null) {
        HomeApiRequest.getIndex(object : NetRequestCallback<HomeDIndexResponse> {
            override fun onReceiveResponse(tag: String?, response: HomeDIndexResponse?) {
                val page = response?.takeIf { it.errno == 0 }?.data
                if (page == null) {
                    show(emptyList(), onDone)
                    return
                }
                loadActivities(page, onDone)
            }

            override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
                show(emptyList(), onDone)
            }
        })
    }

    private fun loadActivities(page: HomePageInfo, onDone: ((Int) -> Unit)?) {
        HomeApiRequest.getIndexActivities(object : NetRequestCallback<HomeRewardInfo> {
            override fun onReceiveResponse(tag: String?, response: HomeRewardInfo?) {
                show(page.toItems(response?.takeIf { it.errno == 0 }?.data), onDone)
            }

            override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
                show(page.toItems(null), onDone)
            }
        })
    }

    private fun show(rows: List<HomeItemViewType.ItemData>, onDone: ((Int) -> Unit)?) {
        main.post {
            pageRows = rows
            showMsgs()
            onDone?.invoke(rows.size)
        }
    }

    /** Shows the message centre's home messages again above the page rows (main thread). */
    fun showMsgs() {
        adapter.setItems(MsgCenter.getHomeMsgs().map { HHHomeListAdapter.Item(HHHomeListAdapter.TYPE_MSG_CARD, it) } + pageRows)
    }
}
