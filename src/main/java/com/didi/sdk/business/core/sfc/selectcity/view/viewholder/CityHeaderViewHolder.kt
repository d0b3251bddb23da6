/*
 * Binds a city header row by showing the CityHeaderItem's city name; null or other item data
 * clears the text.
 */
package com.didi.sdk.business.core.sfc.selectcity.view.viewholder

import com.didi.sdk.business.core.sfc.databinding.HhSfcLayoutCityHeaderViewBinding
import com.didi.sdk.business.core.sfc.selectcity.model.item.CityHeaderItem

class CityHeaderViewHolder(private val binding: HhSfcLayoutCityHeaderViewBinding) :
    BaseViewHolder(binding.root) {

    override fun bind(itemData: ItemData?, position: Int) {
        val data = itemData?.data as? CityHeaderItem
        binding.cityName.text = data?.cityName
    }

}
