package com.kf.universal.pay.onecar.view.onecar

import com.fennevex.pay.pay.model.FinPayPrepayInfo
import payinfo.FinPayInfo

/**
 * Delegate that reports prepay results through FinPayListener: success with possibly null info,
 * failure, or loading.
 */
interface FinPayDelegate {
    interface FinPayListener {
        fun onSuccess(finPayPrepayInfo: FinPayPrepayInfo?)
        fun onFail()
        fun onLoading()

        /** The FinPay view of the selected row fetched its pay info. */
        fun onPayInfoSuccess(info: FinPayInfo?)
        fun onPayInfoFailure()

        /** The user changed the card or discount inside the selected FinPay row. */
        fun onPayInfoChanged()
    }

    fun addFinPayListener(listener: FinPayListener)
    fun getSelectedDetail(): String


    /**
     * 设置场景类型
     */
    fun addSceneType(type: Int)

    fun setPayListener(listener: FinPayListener?)

    /** Which order id the FinPay view gets: 1 the page's, 2 the row's own (else the page's). */
    fun setDisplayId(displayId: Int)

}
