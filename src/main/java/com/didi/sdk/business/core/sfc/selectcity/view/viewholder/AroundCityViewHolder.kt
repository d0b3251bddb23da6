/*
 * Shows one nearby city as a title over a four-column grid of its addresses. The holder creates
 * its nested MultiTypeAdapter once and reuses it. Each bind swaps in the bound city's address
 * list, and AddressViewBinder renders those addresses.
 */
package com.didi.sdk.business.core.sfc.selectcity.view.viewholder

import androidx.recyclerview.widget.GridLayoutManager
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.model.Address
import com.didi.sdk.business.core.sfc.databinding.HhSfcLayoutAroundCityViewBinding
import com.didi.sdk.business.core.sfc.selectcity.model.SFCDestCityResponse
import com.didi.sdk.tools.utils.ktx.dimenPx
import com.didi.sdk.tools.widgets.recyclerview.decoration.GridSpacingItemDecoration
import me.drakeet.multitype.MultiTypeAdapter

class AroundCityViewHolder(private val binding: HhSfcLayoutAroundCityViewBinding) :
    BaseViewHolder(binding.root) {
    private val cityListAdapter = MultiTypeAdapter()

    init {
        // The span count of 4 must match the first argument of the spacing decoration below, or
        // the spacing is computed for the wrong column count.
        binding.cityList.layoutManager = GridLayoutManager(itemView.context, 4)
        binding.cityList.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                dimenPx(R.dimen._12_dp),
                dimenPx(R.dimen._10_dp)
            )
        )
        cityListAdapter.register(Address::class.java, AddressViewBinder())
        binding.cityList.adapter = cityListAdapter
    }

    override fun bind(itemData: ItemData?, position: Int) {
        val data = itemData?.data as? SFCDestCityResponse.CityItem
        binding.title.text = data?.cityName
        // Null data, or data that is not a CityItem, clears the title and empties the grid.
        val list = data?.addressList ?: ArrayList<Address>()
        cityListAdapter.setItems(list)
        cityListAdapter.notifyDataSetChanged()
    }
}
