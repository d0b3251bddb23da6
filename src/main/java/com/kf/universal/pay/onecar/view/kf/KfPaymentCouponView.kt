/*
 * Shows a vertical list of fee and deduction rows and turns taps on them into intents on a shared
 * PublishSubject or into a URL callback. bindData stores the callback, gives the list to the inner
 * adapter and attaches it; the adapter binds each row through the view holder and logs an exposure
 * event on every bind. Selectable rows report their state through addOrRemoveCouponChannelId and
 * CouponSelectChanged, while non-selectable rows with a URL pass that URL to the callback. The
 * subject and the goods view are read only when rows bind, so values set later apply only to rows
 * bound afterwards.
 */
package com.kf.universal.pay.onecar.view.kf

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kf.universal.base.omega.OmegaUtils
import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent
import com.kf.universal.pay.onecar.util.ImageUtils
import io.reactivex.subjects.PublishSubject

class KfPaymentCouponView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private val adapter = PaymentCouponAdapter()
    private var itemClickCallback: ((url: String) -> Unit)? = null
    /**
     * Null until setPublishSubject is called; every emission uses a safe call, so intents are
     * dropped while it is null.
     */
    private var publishSubject: PublishSubject<UniversalMainPayIntent>? = null
    /**
     * Placed only inside the row whose channel is 110.
     */
    private var goodsView: View? = null

    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
    }

    fun setGoodsView(goodsView: View?){
        this.goodsView = goodsView
    }

    fun bindData(list: List<UniversalViewModel.TotalFeeItem>,
                 callback: (url: String) -> Unit) {
        itemClickCallback = callback
        adapter.setData(list)
        // The adapter gets no notify call when data changes, so assigning it again here is what
        // makes the list rebind with the new items.
        setAdapter(adapter)
    }

    /**
     * Channel 119 sends DeductionIdSelected with the row's deductionId, or with an empty string
     * when isAdd is false. Channel 177 sends a selected or an unselected intent for that channel.
     * Other channels send nothing.
     */
    private fun addOrRemoveCouponChannelId(item: UniversalViewModel.TotalFeeItem, isAdd: Boolean) {
        when (item.channel) {
            119 -> {
                publishSubject?.onNext(UniversalMainPayIntent.DeductionIdSelected(if (isAdd) item.deductionId else ""))
            }
            177 -> {
                publishSubject?.onNext(if (isAdd) UniversalMainPayIntent.CouponChannelSelected(item.channel) else UniversalMainPayIntent.CouponChannelUnselected(item.channel))
            }
        }
    }

    fun setPublishSubject(publishSubject: PublishSubject<UniversalMainPayIntent>?) {
        this.publishSubject = publishSubject
    }

    /**
     * isCurSelect is left null for URL rows, so their events carry a null select_status.
     */
    private fun trackEventCK(itemData: UniversalViewModel.TotalFeeItem, isCurSelect: Boolean? = null) {
        OmegaUtils.trackEvent("kf_pay_deduction_ck", mapOf(
                "deduction_channel" to itemData.channel,
                "deduction_status" to itemData.status,
                "brand_coupon_id" to itemData.brandCouponId,
                "deduction_id" to itemData.deductionId,
                "select_status" to isCurSelect
        ))
    }

    /**
     * itemData is null when onBindViewHolder finds no item at the position, and every field is
     * then null.
     */
    private fun trackEventSW(itemData: UniversalViewModel.TotalFeeItem?) {
        OmegaUtils.trackEvent("kf_pay_deduction_sw", mapOf(
                "deduction_channel" to itemData?.channel,
                "deduction_status" to itemData?.status,
                "brand_coupon_id" to itemData?.brandCouponId,
                "deduction_id" to itemData?.deductionId
        ))
    }

    inner class PaymentCouponViewHolder(itemView: View)
        : ViewHolder(itemView) {
        private val goodsContainer = itemView.findViewById<FrameLayout>(R.id.item_goods_container)
        private val iconUrl = itemView.findViewById<ImageView>(R.id.item_coupon_icon)
        private val title = itemView.findViewById<TextView>(R.id.item_coupon_title)
        private val tagUrl = itemView.findViewById<ImageView>(R.id.item_coupon_tag)
        private val price = itemView.findViewById<TextView>(R.id.item_coupon_fee)
        private val status = itemView.findViewById<ImageView>(R.id.item_coupon_select)
        private val urlJump = itemView.findViewById<ImageView>(R.id.item_coupon_arrow)

        /**
         * A null item changes nothing, so a recycled row keeps whatever it last showed.
         */
        fun bindData(itemData: UniversalViewModel.TotalFeeItem?) {
            itemData?.let {
                ImageUtils.load(itemView.context, itemData.iconUrl, iconUrl)
                ImageUtils.load(itemView.context, itemData.tagUrl, tagUrl)
                title.text = itemData.title
                price.text = itemData.fee

                if (it.isSelectable) {
                    status.visibility = View.VISIBLE
                    val isSelect = it.isSelected
                    status.isSelected = isSelect

                    // This runs on every bind of a selected row, so the add intent is sent again
                    // each time the row is rebound, for example when it scrolls back into view.
                    if (isSelect) {
                        addOrRemoveCouponChannelId(it, isSelect)
                    }

                    itemView.setOnClickListener {
                        // isSelect is captured at bind time and the checkbox is not changed here.
                        // For example, a row bound as selected sends an unselect on every tap
                        // until it is rebound with new data.
                        val isCurSelect = !isSelect

                        this@KfPaymentCouponView.addOrRemoveCouponChannelId(itemData, isCurSelect)
                        //1.外部调用
                        publishSubject?.onNext(UniversalMainPayIntent.CouponSelectChanged(itemData.channel, isCurSelect))
                        //2.埋点
                        trackEventCK(itemData, isCurSelect)
                    }
                } else {
                    // INVISIBLE keeps the icon's space, unlike GONE.
                    status.visibility = View.INVISIBLE
                    if (itemData.deductionURL.isNullOrBlank()) {
                        urlJump.visibility = View.INVISIBLE
                        // Clears any listener left on this recycled holder from an earlier row.
                        itemView.setOnClickListener(null)
                    } else {
                        urlJump.visibility = View.VISIBLE
                        // Only non-selectable rows with a non-blank deductionURL get this
                        // listener. Rows without a URL have any earlier listener cleared.
                        itemView.setOnClickListener {
                            itemClickCallback?.invoke(itemData.deductionURL)

                            trackEventCK(itemData)
                        }
                    }
                }

                val currView = goodsView
                // Only a channel 110 row hosts goodsView, and only when one has been set; every
                // other row collapses the container with GONE.
                if (itemData.channel == 110 && currView != null) {
                    // Empties whatever this recycled container held from an earlier bind.
                    goodsContainer.removeAllViews()
                    // A view can have only one parent, so it is detached from any earlier
                    // container before it is added here.
                    (currView.parent as? ViewGroup)?.removeView(currView)
                    goodsContainer.addView(currView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                    goodsContainer.visibility = View.VISIBLE
                } else {
                    goodsContainer.visibility = View.GONE
                }

            }
        }
    }

    inner class PaymentCouponAdapter : RecyclerView.Adapter<PaymentCouponViewHolder>() {

        private var dataList: List<UniversalViewModel.TotalFeeItem>? = null

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PaymentCouponViewHolder {
            return PaymentCouponViewHolder(
                    LayoutInflater.from(viewGroup.context)
                            .inflate(R.layout.kf_payment_coupon_item_view, viewGroup, false)
            )
        }

        override fun onBindViewHolder(viewHolder: PaymentCouponViewHolder, i: Int) {
            // A position beyond the list, or a missing list, yields null instead of throwing.
            val data = if (dataList != null && dataList!!.size > i) dataList!![i] else null
            viewHolder.bindData(data)

            trackEventSW(itemData = data )
        }

        override fun getItemCount(): Int {
            // Zero rows until setData has been called.
            return dataList?.size ?: 0
        }

        /**
         * Only swaps the reference; the caller must reattach or notify for the list to redraw.
         */
        fun setData(list: List<UniversalViewModel.TotalFeeItem>) {
            dataList = list
        }
    }

}
