package com.didi.sdk.business.core.sfc.pre.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.pre.api.SFCTravelBeforeDetailBiz
import com.didi.sdk.business.core.sfc.pre.constants.SFCTravelPreConstants
import com.didi.sdk.business.core.sfc.pre.model.SFCChangeRouteResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCRouteDialogModel
import com.didi.sdk.business.core.sfc.pre.util.SFCTravelBeforeOmegaUtil
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * The travel's route schedule: its stops in order, and the changes of the route the driver may ask
 * for (dChangeRoutePlanning); a change the backend takes shows the route it planned.
 */
class SFCTravelRouteScheduleDialogFragment : DialogFragment() {

    interface OnDismissListener {
        fun onDismiss()
    }

    private var dismissListener: OnDismissListener? = null
    private var travelId: String? = null
    private var model: SFCRouteDialogModel? = null

    fun setOnDismissListener(listener: OnDismissListener?) {
        dismissListener = listener
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        travelId = arguments?.getString(SFCTravelPreConstants.PARAMS_TRAVEL_ID)
        model = arguments?.getSerializable(ARG_ROUTE) as? SFCRouteDialogModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sfc_dialog_route_schedule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.route_close).setOnClickListener { dismiss() }
        bind(view, model)
        SFCTravelBeforeOmegaUtil.trackAdjustOrderPopupShow(travelId)
    }

    private fun bind(view: View, route: SFCRouteDialogModel?) {
        view.findViewById<TextView>(R.id.route_title).text = route?.title
        val subtitle = view.findViewById<TextView>(R.id.route_subtitle)
        subtitle.text = route?.subtitle
        subtitle.visibility = if (route?.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE

        val points = view.findViewById<LinearLayout>(R.id.route_points)
        points.removeAllViews()
        route?.routePoints?.forEachIndexed { index, point ->
            val row = TextView(view.context)
            row.text = listOfNotNull("${index + 1}. ${point.time.orEmpty()} ${point.name.orEmpty()}".trim(),
                point.desc?.takeIf { it.isNotEmpty() }).joinToString("  ")
            points.addView(row)
        }

        val options = view.findViewById<LinearLayout>(R.id.route_options)
        options.removeAllViews()
        route?.changeOptions?.forEach { option ->
            val button = TextView(view.context)
            button.text = option.text
            button.minHeight = (44 * view.resources.displayMetrics.density).toInt()
            button.setOnClickListener { changeRoute(option) }
            options.addView(button)
        }
    }

    private fun changeRoute(option: SFCRouteDialogModel.ChangeOption) {
        SFCTravelBeforeOmegaUtil.trackAdjustOrderPopupClick(travelId, option.text)
        SFCTravelBeforeDetailBiz().doChangeRoute(travelId, option.oid, option.chType,
            object : NetRequestCallback<SFCChangeRouteResponse> {
                override fun onReceiveResponse(tag: String?, response: SFCChangeRouteResponse?) {
                    if (response == null || response.errno != 0) {
                        ToastHelper.getInstance().showToast(response?.errmsg)
                        return
                    }
                    val planned = response.data ?: return dismissAllowingStateLoss()
                    model = planned
                    view?.let { bind(it, planned) }
                }

                override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
                    ToastHelper.getInstance().showToast(error?.errmsg)
                }
            })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    companion object {
        const val TAG = "SFCTravelRouteScheduleDialogFragment"
        private const val ARG_ROUTE = "route_dialog_model"

        @JvmStatic
        fun newInstance(travelId: String, model: SFCRouteDialogModel): SFCTravelRouteScheduleDialogFragment {
            val fragment = SFCTravelRouteScheduleDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(SFCTravelPreConstants.PARAMS_TRAVEL_ID, travelId)
                putSerializable(ARG_ROUTE, model)
            }
            return fragment
        }
    }
}
