/*
 * Balance payment needs no external step: every check passes and paying reports completion at
 * once.
 */
package com.kf.universal.pay.sdk.method.balance

import android.content.Context
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo

/**
 * 余额支付
 */
class BalanceMethod(context: Context) : PayMethod(context) {

    /**
     * The prepay info is ignored; completion goes straight to mCallBack, and nothing happens when
     * no callback is set.
     */
    override fun dopay(info: PrepayInfo?) {
        mCallBack?.onPayFinish()
    }

    override fun <T : Any?> checkDataValid(payParam: T): Boolean = true

    override fun <T : Any?> checkPaySupport(payParam: T): Boolean = true

    override fun getChannelID(): Int = 126

    override fun getRequestCodeForSign(): Int = 0
}
