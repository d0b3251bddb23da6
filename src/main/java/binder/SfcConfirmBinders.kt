package binder

/** The travel confirm dialog's item binders under the names it imports. */
typealias CarItemViewBinder = com.didi.sdk.business.core.sfc.home.widget.binder.CarItemViewBinder
typealias SeatItemViewBinder = com.didi.sdk.business.core.sfc.home.widget.binder.SeatItemViewBinder
