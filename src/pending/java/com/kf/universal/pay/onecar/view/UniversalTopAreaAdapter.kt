/*
 * Shows fee-deduction rows in a RecyclerView, each bound to a UniversalTopAreaView, and turns
 * checkbox taps into UniversalMainPayIntent events pushed to a PublishSubject the caller supplies.
 * Callers first configure the adapter through setters (goods card view and type, confirm-arrival
 * style, subject, use flags), which only store values, then call update to swap the list and
 * rebind every row. A row with a url emits a business-function intent on tap. A checkable row
 * without one acts as a toggle that emits DeductionSwitch, plus add or remove intents for channels
 * 177 and 119. Every bind also sends an exposure tracking event.
 */
package com.kf.universal.pay.onecar.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fennevex.pay.pay.util.OmegaUtils
import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent
import com.kf.universal.pay.onecar.view.onecar.ICardView
import com.kf.universal.pay.onecar.view.onecar.UniversalPayDiscountPackageView
import com.kf.universal.pay.onecar.view.onecar.UniversalPayMemberCardView
import com.kf.universal.pay.onecar.view.onecar.UniversalPaySaveCardView
import io.reactivex.subjects.PublishSubject

class UniversalTopAreaAdapter(
    val context: Context,
    private var items: List<UniversalViewModel.TotalFeeItem> = emptyList()
) : RecyclerView.Adapter<UniversalTopAreaAdapter.TopAreaViewHolder>() {

    /**
     * One card view instance is shared by all rows; it is passed to whichever row's channel
     * matches mGoodsCardType.
     */
    private var mPayGoodsView: ICardView? = null

    /**
     * Starts at 0, which matches none of the companion constants, so no row gets a goods view
     * until setGoodsView is called.
     */
    private var mGoodsCardType = 0

    private var mShowConfirmArrivalStyle: Boolean = false

    private var mPublishSubject: PublishSubject<UniversalMainPayIntent>? = null

    /**
     * Both flags default to 1 and are read when the checkbox is tapped, not when the row is bound.
     */
    private var mUseTimesCard: Int = 1

    private var mUseReward: Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopAreaViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.universal_top_area_item, parent, false)
        return TopAreaViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TopAreaViewHolder, position: Int) {
        // Recycled holders keep the listeners and checkbox state of the row they showed before, so
        // these are cleared before the new item is applied.
        resetHolder(holder.topAreaView)
        val item = items[position]
        // Example: with type 7 and a row on channel 110, the view is cast to
        // UniversalPayMemberCardView; if the stored view has another class, as? gives null and
        // null is passed on.
        when (mGoodsCardType) {
            SAVE_CARD_TYPE -> {
                if (item.deductionChannel == 119) {
                    holder.topAreaView.setGoodsView(mPayGoodsView as? UniversalPaySaveCardView)
                }
            }

            MEMBER_CARD_TYPE -> {
                if (item.deductionChannel == 110) {
                    holder.topAreaView.setGoodsView(mPayGoodsView as? UniversalPayMemberCardView)
                }
            }

            DISCOUNT_PACKAGE -> {
                if (item.deductionChannel == 110) {
                    holder.topAreaView.setGoodsView(mPayGoodsView as? UniversalPayDiscountPackageView)
                }
            }

        }
        // In confirm-arrival style this branch is skipped, and the else branch also sets no
        // listener, so the row is display-only.
        if (!TextUtils.isEmpty(item.url) && !mShowConfirmArrivalStyle) {
            holder.topAreaView.bind(item, true, mGoodsCardType == SAVE_CARD_TYPE)
            holder.topAreaView.setCheckboxOnClickListener {
                // Parameters are appended with '&', so the item url is expected to already carry a
                // query string.
                val url = item.url + "&use_reward=$mUseTimesCard&use_save_card=$mUseReward"
                mPublishSubject?.onNext(UniversalMainPayIntent.IBusinessFunction(url))
                OmegaUtils.trackEvent(
                    "kf_pay_deduction_ck",
                    mapOf(
                        "deduction_channel" to item.deductionChannel,
                        "deduction_status" to item.deductionStatus,
                        "brand_coupon_id" to item.brandCouponId,
                        "deduction_id" to item.deductionId
                    )
                )
            }
        } else {
            holder.topAreaView.bind(item, false, mGoodsCardType == SAVE_CARD_TYPE)
            val checkable = item.checkable
            if (checkable && !mShowConfirmArrivalStyle) {
                holder.topAreaView.setCheckboxSelected(item.selectStatus == 1)
                // A row that is already selected re-emits its add intent on every bind, including
                // each rebind after update.
                if (item.selectStatus == 1) {
                    addCouponChannelId(item)
                }
                holder.topAreaView.setCheckboxOnClickListener {
                    // The new state is the inverse of the item's current selectStatus, and the
                    // click does not change the item. Example: selectStatus 1 gives selected
                    // false, which emits the removal intent and DeductionSwitch(channel, false).
                    // The checkbox reflects the change only after update delivers new items.
                    val selected = item.selectStatus != 1
                    if (selected) {
                        addCouponChannelId(item)
                    } else {
                        removeCouponChannelId(item)
                    }
                    mPublishSubject?.onNext(UniversalMainPayIntent.DeductionSwitch(item.deductionChannel, selected))
                    OmegaUtils.trackEvent(
                        "kf_pay_deduction_ck",
                        mapOf(
                            "deduction_channel" to item.deductionChannel,
                            "deduction_status" to item.deductionStatus,
                            "brand_coupon_id" to item.brandCouponId,
                            "deduction_id" to item.deductionId,
                            "select_status" to selected
                        )
                    )
                }
            }
        }
        // Sent on every bind, so scrolling a row back into view counts again.
        OmegaUtils.trackEvent(
            "kf_pay_deduction_sw",
            mapOf(
                "deduction_channel" to item.deductionChannel,
                "deduction_status" to item.deductionStatus,
                "brand_coupon_id" to item.brandCouponId,
                "deduction_id" to item.deductionId
            )
        )
    }

    private fun resetHolder(topAreaView: UniversalTopAreaView) {
        topAreaView.setOnClickListener(null)
        topAreaView.setCheckboxSelected(false)
        topAreaView.setCheckboxOnClickListener(null)
        topAreaView.reset()
    }

    private fun removeCouponChannelId(item: UniversalViewModel.TotalFeeItem) {
        // Channels other than 177 and 119 emit nothing here, only the DeductionSwitch sent by the
        // caller.
        when (item.deductionChannel) {
            177 -> {
                mPublishSubject?.onNext(UniversalMainPayIntent.RemoveCouponChannel(item.deductionChannel))
            }

            // 如果是次卡， 取消勾选后需要将次卡ID置空
            119 -> {
                mPublishSubject?.onNext(UniversalMainPayIntent.DeductionId(""))
            }
        }
    }

    /**
     * Mirrors removeCouponChannelId: 177 adds the coupon channel, and 119 publishes the row's
     * deductionId.
     */
    private fun addCouponChannelId(item: UniversalViewModel.TotalFeeItem) {
        when (item.deductionChannel) {
            177 -> {
                mPublishSubject?.onNext(UniversalMainPayIntent.AddCouponChannel(item.deductionChannel))
            }

            // 这里是次卡
            119 -> {
                mPublishSubject?.onNext(UniversalMainPayIntent.DeductionId(item.deductionId))
            }
        }
    }

    fun update(items: List<UniversalViewModel.TotalFeeItem>) {
        this.items = items
        // Rebinds all rows, which re-sends exposure events and add intents for selected rows.
        notifyDataSetChanged()
    }

    fun setUseReward(useReward: Int) {
        mUseReward = useReward
    }

    fun setUseTimesCard(useTimesCard: Int) {
        mUseTimesCard = useTimesCard
    }

    fun setPublishSubject(publishSubject: PublishSubject<UniversalMainPayIntent>?) {
        mPublishSubject = publishSubject
    }

    fun showConfirmArrivalStyle(isShow: Boolean) {
        mShowConfirmArrivalStyle = isShow
    }

    /**
     * Takes effect only for rows bound after this call, so it should come before update.
     */
    fun setGoodsView(payGoodsView: ICardView, type: Int) {
        mPayGoodsView = payGoodsView
        mGoodsCardType = type
    }

    class TopAreaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val topAreaView: UniversalTopAreaView = itemView.findViewById(R.id.top_area_view)
    }

    companion object {

        /**
         * Compared only against mGoodsCardType in onBindViewHolder.
         */
        const val DISCOUNT_PACKAGE = 11

        const val MEMBER_CARD_TYPE = 7

        const val SAVE_CARD_TYPE = 1

    }
}
