package com.didi.sdk.foundation.map.hotmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.hotmap.hundredtwentytwotbrzim.RecommendListAdapter
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse
import com.didi.sdk.business.core.hotmap.util.HotMapNavigateHelper
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.business.core.statedetection.net.StateDetectNet
import com.didi.sdk.foundation.map.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The hot map page that HotMapActivity hosts: the hot areas recommended near the driver
 * (dHeatMapRecommend) as the recommend panel's cards; a card's navigate button starts navigation
 * to that area.
 */
class HotMapFragment : Fragment(), RecommendListAdapter.OnRecommendListListener {

    private val adapter = RecommendListAdapter(this)
    private var scope: CoroutineScope? = null
    private var emptyView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotmap_fragment_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        emptyView = view.findViewById(R.id.hotmap_empty)
        val list = view.findViewById<RecyclerView>(R.id.hotmap_recommend_list)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        loadRecommend()
    }

    /** Reads the hot areas again; a failed read shows the empty tip. */
    fun loadRecommend() {
        scope?.cancel()
        val s = MainScope()
        scope = s
        s.launch {
            val data = try {
                StateDetectNet().requestHotMapRecommend().hotMapRecommend
            } catch (e: Exception) {
                Logger2.getInstance().info("HotMapFragment", "hot map recommend failed: ${e.message}")
                null
            }
            showRecommend(data)
        }
    }

    private fun showRecommend(data: StateDetectHotMapRecommendResponse.RecommendData?) {
        val items = data?.recommendItems?.map {
            RecommendListResponse.RecommendItem(title = it.name, distanceDesc = it.desc, lat = it.lat, lng = it.lng)
        }
        adapter.setData(RecommendListResponse.Data(title = data?.title, list = items))
        emptyView?.visibility = if (items.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun onNaviClick(navInfo: MapServiceProvider.NavInfo, extra: Any?) {
        HotMapNavigateHelper.navigateTo(activity, navInfo)
    }

    override fun onDestroyView() {
        scope?.cancel()
        scope = null
        emptyView = null
        super.onDestroyView()
    }
}
