package com.didi.sdk.business.core.sfc.selectcity.model.uimodel

import com.didi.sdk.business.core.sfc.home.model.Address
import com.didi.sdk.business.core.sfc.selectcity.view.viewholder.BaseViewHolder

/** One city of the list with its name in pinyin, which the list is grouped and searched by. */
class ExAddress(val address: Address, val pinyin: Pinyin) :
    BaseViewHolder.ItemData(BaseViewHolder.TYPE_CITY, address) {

    val name: String get() = address.name ?: ""

    /** The pinyin of the name (lower case, no tones) and its first letter in upper case. */
    data class Pinyin(val text: String?, val letter: String)
}
