package com.didi.sdk.business.core.sfc.selectcity.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.databinding.HhSfcLayoutAroundCityViewBinding
import com.didi.sdk.business.core.sfc.databinding.HhSfcLayoutCityHeaderViewBinding
import com.didi.sdk.business.core.sfc.selectcity.model.uimodel.ExAddress
import com.didi.sdk.business.core.sfc.selectcity.view.viewholder.AroundCityViewHolder
import com.didi.sdk.business.core.sfc.selectcity.view.viewholder.BaseViewHolder
import com.didi.sdk.business.core.sfc.selectcity.view.viewholder.CityHeaderViewHolder
import com.didi.sdk.business.core.sfc.selectcity.viewmodel.SelectCityViewModel

/**
 * The long distance destination city picker: the cities around, then all cities by first
 * letter, searchable by name or pinyin. A tapped city goes back to the opener as
 * [RESULT_CITY_DATA] (an Address).
 */
class SelectCityActivity : FragmentActivity() {

    companion object {
        const val RESULT_CITY_DATA = "result_city_data"

        @JvmStatic
        fun startForResult(fragment: Fragment, requestCode: Int) {
            fragment.startActivityForResult(Intent(fragment.requireContext(), SelectCityActivity::class.java), requestCode)
        }
    }

    private val adapter = CityAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hh_sfc_activity_select_city)
        val viewModel = ViewModelProvider(this).get(SelectCityViewModel::class.java)
        val list = findViewById<RecyclerView>(R.id.city_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<EditText>(R.id.search_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.filterCityListByWord(s?.toString().orEmpty())
            }
        })
        viewModel.cityList.observe(this) { items ->
            adapter.items = items ?: emptyList()
            adapter.notifyDataSetChanged()
        }
        viewModel.getCityList()
    }

    private fun onCityPicked(city: ExAddress) {
        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_CITY_DATA, city.address))
        finish()
    }

    private inner class CityHolder(private val name: TextView) : BaseViewHolder(name) {
        override fun bind(itemData: ItemData?, position: Int) {
            val city = itemData as? ExAddress
            name.text = city?.name.orEmpty()
            name.setOnClickListener { city?.let { onCityPicked(it) } }
        }
    }

    private inner class CityAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        var items: List<BaseViewHolder.ItemData> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = items[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                BaseViewHolder.TYPE_AROUND_CITY ->
                    AroundCityViewHolder(HhSfcLayoutAroundCityViewBinding.inflate(inflater, parent, false))

                BaseViewHolder.TYPE_CITY_HEADER ->
                    CityHeaderViewHolder(HhSfcLayoutCityHeaderViewBinding.inflate(inflater, parent, false))

                else -> CityHolder(inflater.inflate(R.layout.hh_sfc_layout_address_item, parent, false) as TextView)
            }
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.bind(items[position], position)
        }
    }
}
