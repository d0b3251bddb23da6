package com.sdk.address.waypointV6.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.keyreport.ReportEntry
import com.didichuxing.omega.sdk.init.OmegaSDK
import com.sdk.address.R
import com.sdk.address.report.AddressReporter
import com.sdk.address.util.NestScrollViewExposeHelper
import com.sdk.poibase.PoiSelectParam

/**
 * The "add a new place" row under an address list: a tap reports a missing place for the list's
 * param and search; each time it comes fully into view its exposure is tracked.
 */
class AddNewAddressFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), NestScrollViewExposeHelper.OnExposeListener {

    private var poiParam: PoiSelectParam<*, *>? = null
    private var searchId: String = ""

    init {
        addView(TextView(context).apply { setText(R.string.poi_one_address_add_new) })
        setOnClickListener {
            AddressReporter.report(activity(), poiParam, ReportEntry.DetailPageType.TYPE_ADD_NEW, null, "footer:$searchId")
        }
    }

    fun setPoiParam(param: PoiSelectParam<*, *>?) {
        poiParam = param
    }

    fun setSearchId(id: String) {
        searchId = id
    }

    override fun getView(): View = this

    override fun onExposed() {
        val map = HashMap<String, Any?>()
        map["caller_id"] = poiParam?.callerId
        map["address_type"] = poiParam?.addressType
        map["search_id"] = searchId
        OmegaSDK.trackEvent("poi_add_new_address_sw", map)
    }

    private fun activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper && c !is Activity) {
            c = c.baseContext
        }
        return c as? Activity
    }
}
