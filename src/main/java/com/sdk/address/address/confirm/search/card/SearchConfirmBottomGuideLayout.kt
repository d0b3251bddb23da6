package com.sdk.address.address.confirm.search.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.address.R
import com.sdk.poibase.model.RpcPoi

/**
 * Confirm card of the search page: the chosen place (name, address) with the confirm button, and
 * under it the guide places. The card is collapsed while it has no guide places and expanded while
 * it shows them; scrolling the guide list reports its offset.
 */
class SearchConfirmBottomGuideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface BottomCardStateChangeListener {
        fun onStateChanged(oldState: Int, newState: Int, cardHeight: Int)
        fun onScrollOffset(offset: Float)
    }

    private val nameView: TextView
    private val addressView: TextView
    private val confirmView: View
    private val guideList: RecyclerView
    private val adapter = GuideItemAdapter()
    private var stateListener: BottomCardStateChangeListener? = null
    private var state = STATE_COLLAPSED

    /** The place the confirm button confirms: the last one set. */
    var confirmAddress: RpcPoi? = null
        private set

    /** Height of the card without its guide list: what the map must leave free to show the place. */
    val guideBestViewCardHeight: Int
        get() = height - (if (guideList.visibility == View.VISIBLE) guideList.height else 0)

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.search_confirm_bottom_guide_layout, this)
        nameView = findViewById(R.id.search_guide_confirm_name)
        addressView = findViewById(R.id.search_guide_confirm_address)
        confirmView = findViewById(R.id.confirm_guide_destination)
        guideList = findViewById(R.id.search_guide_list)
        guideList.layoutManager = LinearLayoutManager(context)
        guideList.adapter = adapter
        guideList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                stateListener?.onScrollOffset(recyclerView.computeVerticalScrollOffset().toFloat())
            }
        })
    }

    fun setBottomCardAddress(result: CommonAddressResult?, isDrag: Boolean) {
        confirmAddress = result?.poi
        val info = result?.poi?.base_info
        nameView.text = result?.displayName ?: info?.displayname
        addressView.text = info?.address
        // A dragged pin names a spot, not a listed place: its guide places no longer apply.
        if (isDrag) setGuideItems(null)
    }

    /** The guide places shown under the card; none collapses the card. */
    fun setGuideItems(pois: List<RpcPoi>?) {
        adapter.setData(pois)
        guideList.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
        val newState = if (adapter.itemCount > 0) STATE_EXPANDED else STATE_COLLAPSED
        if (newState != state) {
            val old = state
            state = newState
            doOnNextLayout { stateListener?.onStateChanged(old, newState, it.height) }
        }
    }

    fun setConfirmButtonClickableAndEnable(clickableAndEnable: Boolean) {
        confirmView.isClickable = clickableAndEnable
        confirmView.isEnabled = clickableAndEnable
    }

    fun setBottomCardStateChangeListener(listener: BottomCardStateChangeListener?) {
        stateListener = listener
    }

    fun setItemClickListener(listener: GuideItemAdapter.ItemClickListener?) {
        adapter.itemClickListener = listener
    }

    companion object {
        const val STATE_COLLAPSED = 0
        const val STATE_EXPANDED = 1
    }
}
