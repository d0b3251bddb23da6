package com.kf.universal.pay.onecar.manager.impl

import com.kf.universal.pay.onecar.manager.IManagerIntent

/**
 * What the pay page's top area (the deduction rows and the goods card) asks of the page: the page
 * subscribes to the PublishSubject these are sent through and turns them into presenter calls.
 */
sealed class UniversalMainPayIntent : IManagerIntent {

    /** A row with a business url was tapped: open that flow (the url carries the page's choices). */
    data class IBusinessFunction(val url: String) : UniversalMainPayIntent()

    /** A deduction row of [channel] was checked or unchecked: the bill is asked again. */
    data class DeductionSwitch(val channel: Int, val selected: Boolean) : UniversalMainPayIntent()

    /** The same as [DeductionSwitch], sent by the coupon list. */
    data class CouponSelectChanged(val channel: Int, val selected: Boolean) : UniversalMainPayIntent()

    /** The deduction channel [channel] takes part in the payment. */
    data class AddCouponChannel(val channel: Int) : UniversalMainPayIntent()

    data class CouponChannelSelected(val channel: Int) : UniversalMainPayIntent()

    /** The deduction channel [channel] no longer takes part in the payment. */
    data class RemoveCouponChannel(val channel: Int) : UniversalMainPayIntent()

    data class CouponChannelUnselected(val channel: Int) : UniversalMainPayIntent()

    /** The times card used ("" when none). */
    data class DeductionId(val deductionId: String?) : UniversalMainPayIntent()

    data class DeductionIdSelected(val deductionId: String?) : UniversalMainPayIntent()
}
