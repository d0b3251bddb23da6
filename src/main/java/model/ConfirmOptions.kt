package model

import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo

/** The choices the travel confirm dialog offers, each knowing whether it is picked. */
class ConfirmOptions {

    class CarOption(val carItem: ConfirmInfo.CarItem, var isSelected: Boolean)

    class SeatOption(val seatCount: Int, var isSelected: Boolean)
}
