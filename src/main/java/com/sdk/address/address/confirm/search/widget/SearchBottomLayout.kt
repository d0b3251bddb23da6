/*
 * Wraps one SearchConfirmBottomGuideLayout card, inflated from a layout resource, and relays its
 * confirm clicks, guide-item clicks, state changes and scroll offsets to one optional
 * OnDestinationBottomLayoutListener. The init block wires the card callbacks once. Each callback
 * checks for a listener when it fires, so a listener set later still gets events. Callers show an
 * address with setBottomCardAddress and hide the card with clearCardView.
 */
package com.sdk.address.address.confirm.search.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.address.R
import com.sdk.address.address.confirm.search.card.GuideItemAdapter
import com.sdk.address.address.confirm.search.card.SearchConfirmBottomGuideLayout
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi

class SearchBottomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val bottomGuideConfirmCard: SearchConfirmBottomGuideLayout
    private var poiSelectParam: PoiSelectParam<*, *>? = null
    private var destinationListener: OnDestinationBottomLayoutListener? = null
    /**
     * Reads the card's value on every access, so it reflects the card's current state rather than
     * a cached number.
     */
    val guideBestViewCardHeight: Int
        get() = bottomGuideConfirmCard.guideBestViewCardHeight

    fun setPoiSelectParam(poiSelectParam: PoiSelectParam<*, *>?) {
        this.poiSelectParam = poiSelectParam
    }

    /**
     * Shows both this layout and the card before passing the address, with the arguments in the
     * card's own order. It also re-enables the confirm button on every call, undoing any earlier
     * disable.
     */
    fun setBottomCardAddress(isDrag: Boolean, commonAddressResult: CommonAddressResult?) {
        visibility = VISIBLE
        bottomGuideConfirmCard.visibility = VISIBLE
        bottomGuideConfirmCard.setBottomCardAddress(commonAddressResult, isDrag)
        setConfirmButtonClickableAndEnable(true)
    }

    fun setConfirmButtonClickableAndEnable(clickableAndEnable: Boolean) {
        bottomGuideConfirmCard.setConfirmButtonClickableAndEnable(clickableAndEnable)
    }

    /**
     * Hides only the inner card and leaves this layout visible; the next setBottomCardAddress call
     * shows the card again.
     */
    fun clearCardView() {
        bottomGuideConfirmCard.visibility = GONE
    }

    fun setOnDestinationBottomLayoutListener(listener: OnDestinationBottomLayoutListener?) {
        destinationListener = listener
    }

    /**
     * Measured from the card's current layout bounds, so it is 0 until the card has been laid out.
     */
    fun getConfirmCardHeight(): Int {
        return bottomGuideConfirmCard.bottom - bottomGuideConfirmCard.top
    }

    interface OnDestinationBottomLayoutListener {
        fun onGuideConfirmClick(poi: RpcPoi?)
        fun onGuideItemClick(poi: RpcPoi?)
        fun onStateChanged(oldState: Int, newState: Int, cardHeight: Int)
        fun onScrollOffset(offset: Float)
    }

    init {
        // Inflating with this as root attaches the children, so the findViewById below must come
        // after it; the cast fails if the id resolves to another view type.
        LayoutInflater.from(context).inflate(R.layout.search_bottom_layout, this)
        bottomGuideConfirmCard =
            findViewById<View>(R.id.search_guide_confirm_layout) as SearchConfirmBottomGuideLayout
        bottomGuideConfirmCard.setBottomCardStateChangeListener(object :
            SearchConfirmBottomGuideLayout.BottomCardStateChangeListener {
            override fun onStateChanged(oldState: Int, newState: Int, cardHeight: Int) {
                if (destinationListener != null) {
                    destinationListener!!.onStateChanged(oldState, newState, cardHeight)
                }
            }

            override fun onScrollOffset(offset: Float) {
                if (destinationListener != null) {
                    destinationListener!!.onScrollOffset(offset)
                }
            }

        })
        // Sends whatever address the card holds at click time, which may be null.
        bottomGuideConfirmCard.findViewById<View>(R.id.confirm_guide_destination)
            .setOnClickListener {
                if (destinationListener != null) {
                    destinationListener!!.onGuideConfirmClick(bottomGuideConfirmCard.confirmAddress)
                }
            }

        bottomGuideConfirmCard.setItemClickListener(object : GuideItemAdapter.ItemClickListener {
            override fun onItemClick(poi: RpcPoi) {
                if (destinationListener != null) {
                    destinationListener!!.onGuideItemClick(poi)
                }
            }

        })
    }
}
