package com.didi.sdk.business.core.sfc.selectcity.viewmodel

import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.selectcity.model.SFCDestCityResponse
import com.didi.sdk.business.core.sfc.selectcity.model.item.CityHeaderItem
import com.didi.sdk.business.core.sfc.selectcity.model.uimodel.ExAddress
import com.didi.sdk.business.core.sfc.selectcity.view.viewholder.BaseViewHolder
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.ktx.toPinYin
import java.util.Locale
import java.util.TreeMap

/**
 * Turns the destination cities into the select-city list: the cities around the driver first,
 * then every city under the first letter of its name's pinyin, the letters in order.
 */
class CityListCallback(private val viewModel: SelectCityViewModel) :
    NetRequestCallback<SFCDestCityResponse> {

    override fun onReceiveResponse(id: String?, result: SFCDestCityResponse?) {
        val data = result?.data
        if (result == null || result.errno != 0 || data == null) {
            ToastHelper.getInstance().showToast(result?.errmsg)
            return
        }
        val items = mutableListOf<BaseViewHolder.ItemData>()
        val around = data.aroundCity
        if (around != null && !around.addressList.isNullOrEmpty()) {
            items.add(BaseViewHolder.ItemData(BaseViewHolder.TYPE_AROUND_CITY, around))
        }
        val groups = TreeMap<String, MutableList<ExAddress>>()
        data.cityList?.forEach { address ->
            val name = address.name
            if (!name.isNullOrEmpty()) {
                val pinyin = pinyinOf(name)
                groups.getOrPut(pinyin.letter) { mutableListOf() }.add(ExAddress(address, pinyin))
            }
        }
        val sorted = TreeMap<String, List<ExAddress>>()
        groups.forEach { (letter, cities) ->
            val list = cities.sortedBy { it.pinyin.text }
            sorted[letter] = list
            items.add(BaseViewHolder.ItemData(BaseViewHolder.TYPE_CITY_HEADER, CityHeaderItem(letter)))
            items.addAll(list)
        }
        viewModel.onCityListLoaded(items, sorted)
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        ToastHelper.getInstance().showToast(response?.errmsg)
    }

    private fun pinyinOf(name: String): ExAddress.Pinyin {
        val text = name.toPinYin(true)?.lowercase(Locale.ROOT)
        val first = text?.firstOrNull()?.uppercaseChar()
        // Names that start with neither a Chinese character nor a Latin letter go under "#".
        val letter = if (first != null && first in 'A'..'Z') first.toString() else "#"
        return ExAddress.Pinyin(text, letter)
    }
}
