/*
 * Handles the outcomes of competing for an invited order. Every callback first removes the order's
 * entry from OrderInviteModel. After that, a result is acted on only if its order was confirmed
 * earlier and has not been taken or canceled; it then either opens a seat-confirm dialog or shows
 * a toast. StriveCallback sends results from other drivers to notifyOtherStrive and all other
 * outcomes to notifyStrive. SeatConfirmListener reopens the seat dialog with the newly chosen car
 * name and seat number and passes its own listener on.
 */
package com.didi.sdk.business.core.sfc.home.util.invite

import com.didi.sdk.business.core.sfc.api.model.OrderConfirmInfo
import com.didi.sdk.business.core.sfc.home.model.SFCInviteOrderStriveResult
import com.didi.sdk.business.core.sfc.home.model.uimodel.ConfirmListType.CarItem
import com.didi.sdk.business.core.sfc.home.model.uimodel.ConfirmListType.SeatItem
import com.didi.sdk.business.core.sfc.home.widget.SFCTravelConfirmDialog

/**
 * 邀约抢单及选座确认管理，单例
 */
object OrderInviteManager {

    interface SeatSelectListener

    class StriveCallback : SFCInviteOrderStriver.Callback {
        override fun onGetOtherStriveResult(result: SFCInviteOrderStriveResult?) {
            notifyOtherStrive(result?.orderID)
        }

        override fun onOrderCanceled(result: SFCInviteOrderStriveResult?) {
            notifyStrive(result)
        }

        override fun onOrderStrived(result: SFCInviteOrderStriveResult?) {
            notifyStrive(result)
        }

        override fun onStriveSucceed(result: SFCInviteOrderStriveResult?) {
            notifyStrive(result)
        }
    }

    class SeatConfirmListener(
            private val confirmInfo: OrderConfirmInfo?,
            private val listener: SeatSelectListener?) : SFCTravelConfirmDialog.OnSelectConfirmChangedListener {
        override fun onChanged(carItem: CarItem?, seatItem: SeatItem, display: String) {
            // The car name is passed only when both carItem and its info are non-null; otherwise
            // it is null.
            showSeatDialog(confirmInfo, carItem?.info?.carName.takeIf { carItem != null && carItem.info != null },
                    seatItem.seatNumber, listener)
        }
    }

    private fun notifyOtherStrive(orderId: String?) {
        if (orderId == null) return
        OrderInviteModel.removeOrderInvite(orderId)
    }

    private fun notifyStrive(result: SFCInviteOrderStriveResult?) {
        if (result == null) return
        // This must be read before the removal below, because removing the order drops its map
        // entry.
        val confirmed = OrderInviteModel.orderInviteInfoMap[result.orderID]?.hasConfirmSuccess == true
        OrderInviteModel.removeOrderInvite(result.orderID)
        // The order was already taken or canceled, so nothing more is done.
        if (result.isOrderStriveOrCanceled) {
            return
        }
        if (confirmed) {
            // 抢单成功，按需弹出选座确认窗
            result.OrderConfirmInfo?.run {
                if (result.isShowSeatDialog) {
                    // Only the first car name is used, the seat number falls back to 0, and no
                    // listener is attached.
                    showSeatDialog(this, result.carNames?.get(0), result.seatNum.toIntOrDef(0), null)
                } else {
                    Utils.showToast("抢单成功，无需选座")
                }
            }
        }
    }

    /**
     * 选座确认弹窗
     */
    private fun showSeatDialog(confirmInfo: OrderConfirmInfo?, carName: String?, seatNum: Int?, listener: SeatSelectListener?) {
        // If F() has no dialog creator or the creator returns null, no dialog is shown.
        F().dialogCreator?.createSelectConftimDialog(confirmInfo, carName, seatNum)?.apply {
            setCancelable(false)
        }?.run {
            mListener = listener
            show(F().suspendHandler)
        }
    }

}
