/*
 * Callback contract that adds sign guide events, for the guide and for each item, to the pay
 * method click listener.
 */
package com.kf.universal.pay.onecar.view.listener

import androidx.annotation.Nullable
import com.kf.universal.pay.sdk.method.model.SignGuideModel

interface OnPayWithGuideSignListener: OnPayMethodClickListener {

    fun onSignGuideClick(@Nullable signGuideModel: SignGuideModel)

    fun onSignGuideItemClick(position:Int,guideModel: SignGuideModel,isLast:Boolean)

}
