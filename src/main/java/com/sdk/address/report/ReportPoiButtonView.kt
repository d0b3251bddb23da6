/*
 * Shows a strip of POI feedback entries, "add a place" and "report an error", and tracks when they
 * are seen and clicked. showReportButton copies the builder's values into fields, shows or hides
 * the layout groups by entry type, and attaches click listeners. The listeners start either
 * PoiSelectReporter or ReportPoiActivity. EnterVisibleHelper calls onVisibleCharged, which reads
 * those same fields, so exposure tracking reflects the last showReportButton call.
 * hideReportButton clears part of that state and hides the view.
 */
package com.sdk.address.report

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.VirtualLayout
import com.didi.sdk.keyreport.ReportEntry
import com.sdk.address.R
import com.sdk.address.address.AddressTrack
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi
import java.io.Serializable

/**
 * POI上报按钮
 */
class ReportPoiButtonView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), EnterVisibleHelper.IVisibleChargedListener {
    // Plain holder of the values that showReportButton reads; nothing is validated, and type stays
    // 0 unless setType is called.
    class ShowParamBuilder {
        private var hostActivity: Activity? = null
        private var poiSelectParam: PoiSelectParam<*, *>? = null
        private var addresses: ArrayList<RpcPoi>? = null
        private var searchId: String? = null
        private var type = 0
        fun setHostActivity(activity: Activity?): ShowParamBuilder {
            this.hostActivity = activity
            return this
        }

        fun setPoiSelectParam(param: PoiSelectParam<*, *>): ShowParamBuilder {
            poiSelectParam = param
            return this
        }

        fun setAddresses(adresses: ArrayList<RpcPoi>?): ShowParamBuilder {
            addresses = adresses
            return this
        }

        fun setSearchId(searchId: String?): ShowParamBuilder {
            this.searchId = searchId
            return this
        }

        fun setType(type: Int): ShowParamBuilder {
            this.type = type
            return this
        }

        fun getHostActivity(): Activity? {
            return hostActivity
        }

        fun getPoiSelectParam(): PoiSelectParam<*, *>? {
            return poiSelectParam
        }

        fun getAddresses(): ArrayList<RpcPoi>? {
            return addresses
        }

        fun getSearchId(): String? {
            return searchId
        }

        fun getType(): Int {
            return type
        }
    }

    private val tvPoiAdd: TextView
    private val tvPoiReportError: TextView
    private var addresses: ArrayList<RpcPoi>? = null
    private var selectDialog: Dialog? = null

    private var selectParam: PoiSelectParam<*, *>? = null
    private var searchId: String? = null

    /**
     * 入口类型，1 为 sug 入口，其余为推荐入口
     */
    private var type = 0

    // Kept in step by onAttachedToWindow and onDetachedFromWindow, and checked by hideReportButton
    // so a dialog is dismissed only while this view is attached.
    private var isAttachToWindow = false

    init {
        setBackgroundResource(R.drawable.sug_wrong_report_button_bg)
        // Inflation must come before the findViewById calls, since the children exist only after
        // it.
        inflate(context, R.layout.view_wrong_report_button, this)
        tvPoiAdd = findViewById(R.id.wrong_report_addTv)
        tvPoiReportError = findViewById(R.id.wrong_report_reportContent)
        EnterVisibleHelper(this).setOnVisibleChargedListener(this)
    }

    // When shown, type 1 tracks code 0; any other type tracks code 7 plus code 6, because the add
    // group is visible only then. For example, type 2 gives trackShow(uid, searchId, 7, 2) and
    // then trackShow(uid, searchId, 6, 2). Before any showReportButton call, uid is null and type
    // is 0.
    override fun onVisibleCharged(visible: Boolean) {
        if (DEBUG) {
            Log.i(TAG, "onVisibleCharged() visible== $visible")
        }
        if (visible) {
            val uid = selectParam?.getUserInfoCallback?.uid
            if (DEBUG) {
                Log.i(TAG, "onVisibleCharged() uid== $uid  mSearchId== $searchId")
            }
            AddressTrack.trackShow(uid, searchId, if (type == 1) 0 else 7, type)
            val flowAdd = findViewById<VirtualLayout>(R.id.wrong_report_flow_add)
            if (flowAdd.visibility == View.VISIBLE) {
                AddressTrack.trackShow(uid, searchId, 6, type)
            }
        }
    }

    /**
     * 根据参数展示上报按钮，宿主 Activity 为空时不展示
     *
     * @param builder
     */
    fun showReportButton(builder: ShowParamBuilder) {
        // With no host activity the call does nothing, and the view keeps its previous visibility,
        // fields and listeners.
        if (builder.getHostActivity() != null) {
            if (DEBUG) {
                Log.i(TAG, "showReportButton() 展示上报按钮")
            }
            selectParam = builder.getPoiSelectParam()
            searchId = builder.getSearchId()
            addresses = builder.getAddresses()
            type = builder.getType()
            val flowAdd = findViewById<VirtualLayout>(R.id.wrong_report_flow_add)
            // Type 1 (sug entry) hides the add group and the divider; every other type shows them.
            var click = if (type == 1) View.GONE else View.VISIBLE
            flowAdd.visibility = click
            val middleView = findViewById<View>(R.id.wrong_report_center_divider)
            middleView.visibility = click

            click = if (type == 1) View.GONE else View.VISIBLE
            val flowReport = findViewById<VirtualLayout>(R.id.wrong_report_flow_report)
            flowReport.visibility = click
            val flowReport2 = findViewById<VirtualLayout>(R.id.wrong_report_flow_reportV2)
            // The V2 report group is the inverse of the regular one, so exactly one report group
            // is visible.
            flowReport2.visibility = if (type == 1) View.VISIBLE else View.GONE

            val textLineTwo = findViewById<View>(R.id.wrong_report_reportContentV2Desc)
            // The second description line follows the V2 group's visibility.
            textLineTwo.visibility = flowReport2.visibility
            visibility = View.VISIBLE
            //点击添加位置
            flowAdd.setOnClickListener {
                // The activity and selectParam are read at click time, so a later showReportButton
                // call changes what an earlier listener uses.
                val activity = builder.getHostActivity()
                val param = selectParam
                val uid = selectParam?.getUserInfoCallback?.uid ?: ""
                val (currentActivity, poiSelectParam, userId) = Triple(activity, param, uid)
                // A missing uid becomes "" above and stops the click here, as do a null activity
                // and a null selectParam.
                if (currentActivity == null || TextUtils.isEmpty(userId) || poiSelectParam == null) {
                    return@setOnClickListener
                }
                val params = HashMap<String, String>()
                // The location type "6" matches the tracking code 6 used for the add entry in
                // onVisibleCharged and below.
                params["location_type"] = "6"
                params["entrance_type"] = builder.getType().toString()
                params["userid"] = userId
                //去添加新地址
                PoiSelectReporter.reportPoiSelect(
                    currentActivity,
                    poiSelectParam,
                    ReportEntry.DetailPageType.TYPE_ADD_NEW,
                    null,
                    params
                )
                AddressTrack.trackClick(userId, searchId, 6, type)
            }

            //点击上报的
            val reportClickListener = OnClickListener { v ->
                val openWithUidResult = Pair(builder.getHostActivity(), selectParam?.getUserInfoCallback?.uid ?: "")
                val (currentActivity, userId) = openWithUidResult

                    // Only the activity and uid are checked here; a null selectParam or null
                    // addresses still open the page with null extras.
                    if (currentActivity == null || TextUtils.isEmpty(userId)) {
                        return@OnClickListener
                    }

                    val intent = getReportPoiActivityIntent()
                    // The page's source is taken from the builder's type at click time: 1 gives
                    // "from_sug", and anything else gives "from_rec".
                    intent.putExtra("from_page", if (builder.getType() == 1) "from_sug" else "from_rec")
                    currentActivity.startActivity(intent)
                    // This uses the same tracking code as the show event for this type: 0 for sug,
                    // 7 otherwise.
                    AddressTrack.trackClick(userId, searchId, if (type == 1) 0 else 7, type)
            }
            flowReport.setOnClickListener(reportClickListener)
            flowReport2.setOnClickListener(reportClickListener)
        }
    }

    // Builds an explicit intent for ReportPoiActivity. The casts pass null through, but throw if
    // selectParam or the list is not Serializable.
    private fun getReportPoiActivityIntent(): Intent {
        val intent = Intent()
        intent.setClass(context, ReportPoiActivity::class.java)
        intent.putExtra("poi_select_param ", selectParam as Serializable?)
        intent.putExtra("rpc_poi_list", addresses as Serializable?)
        return intent
    }

    /**
     * 隐藏上报按钮并清理状态
     */
    fun hideReportButton() {
        if (DEBUG) {
            Log.i(TAG, "hideReportButton() ")
        }
        // Only searchId and addresses are cleared; selectParam and type keep their last values
        // until the next showReportButton call.
        searchId = null
        addresses = null
        visibility = View.GONE
        // This clears only this view's own listener, so the listeners on the child groups stay
        // attached.
        setOnClickListener(null)
        if (selectDialog != null && selectDialog!!.isShowing && isAttachToWindow) {
            selectDialog!!.dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttachToWindow = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isAttachToWindow = false
    }

    companion object {
        private const val TAG = "ReportPoiButtonView"
        /**
         * A compile-time switch that turns off every Log.i call in this class.
         */
        private val DEBUG = false
    }
}
