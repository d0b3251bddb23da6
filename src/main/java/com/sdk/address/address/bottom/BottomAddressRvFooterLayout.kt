/*
 * Builds the footer shown under the address list by inflating one layout into this LinearLayout
 * and exposing three child sections, a map-select entrance, an add-new-address footer and a
 * wrong-report blank, each toggled by its own setter. Both constructors inflate and look up the
 * children, so every setter can be used right after construction. The param stored by init is
 * passed to the add-new-address footer only when that footer is enabled, so init must run first
 * for the footer to get it.
 */
package com.sdk.address.address.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.sdk.address.R
import com.sdk.address.util.NestScrollViewExposeHelper
import com.sdk.address.waypointV6.widget.AddNewAddressFooter
import com.sdk.poibase.PoiSelectParam

/**
 * 地址列表的 Footer 布局
 */
class BottomAddressRvFooterLayout : LinearLayout {

    private lateinit var mapSelectEntranceView: ViewGroup
    private lateinit var mAddNewAddressFooter: AddNewAddressFooter
    private lateinit var wrongReportBlank: View
    /**
     * Stays null until init is called, and a later init does not reach a footer that is already
     * enabled.
     */
    private var poiSelectParam: PoiSelectParam<*, *>? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        // Passing this as root attaches the inflated views here, which the findViewById calls
        // below rely on.
        LayoutInflater.from(context)
            .inflate(R.layout.poi_one_address_address_rv_footer_view, this)
        mapSelectEntranceView =
            findViewById(R.id.poi_one_address_rv_footer_map_select_entrance)
        mAddNewAddressFooter = findViewById(R.id.poi_one_address_rv_footer_new_address)
        wrongReportBlank =
            findViewById(R.id.poi_one_address_rv_footer_wrong_report_blank)
    }

    fun init(param: PoiSelectParam<*, *>?) {
        poiSelectParam = param
    }

    fun setMapEntranceViewEnable(enable: Boolean) {
        if (enable) {
            mapSelectEntranceView.visibility = View.VISIBLE
        } else {
            // GONE, not INVISIBLE, so a hidden section takes no space in the footer.
            mapSelectEntranceView.visibility = View.GONE
        }
    }

    fun setMapEntranceViewClickListener(listener: View.OnClickListener) {
        mapSelectEntranceView.setOnClickListener(listener)
    }

    /**
     * Enabling and disabling must use the same helper, since the footer is registered with and
     * unregistered from the helper passed in each call.
     */
    fun setAddNewAddressEnable(enable: Boolean, helper: NestScrollViewExposeHelper, searchId: String = "") {
        if (enable) {
            mAddNewAddressFooter.visibility = View.VISIBLE
            mAddNewAddressFooter.setPoiParam(poiSelectParam)
            mAddNewAddressFooter.setSearchId(searchId)
            helper.registListener(mAddNewAddressFooter as NestScrollViewExposeHelper.OnExposeListener)
        } else {
            mAddNewAddressFooter.visibility = View.GONE
            helper.unregistListener(mAddNewAddressFooter as NestScrollViewExposeHelper.OnExposeListener)
        }
    }

    fun setWrongReportBlankEnable(enable: Boolean) {
        if (enable) {
            wrongReportBlank.visibility = View.VISIBLE
        } else {
            wrongReportBlank.visibility = View.GONE
        }
    }

    companion object {
        private const val TAG = "BottomAddressRvFooterLayout"
    }
}
