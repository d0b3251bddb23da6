package com.kf.universal.pay.onecar.view.onecar

import com.fennevex.pay.pay.model.FinPayPrepayInfo

/**
 * Delegate that reports prepay results through FinPayListener: success with possibly null info,
 * failure, or loading.
 */
interface FinPayDelegate {
    interface FinPayListener {
        fun onSuccess(finPayPrepayInfo: FinPayPrepayInfo?)
        fun onFail()
        fun onLoading()
    }

    fun addFinPayListener(listener: FinPayListener)
    fun getSelectedDetail(): String


    /**
     * 设置场景类型
     */
    fun addSceneType(type: Int)

}
