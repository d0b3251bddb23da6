package com.didi.sdk.business.core.sfc.pre

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.pre.model.SFCTravelBeforeDetailInfo
import com.didi.sdk.business.core.sfc.pre.util.SFCTravelBeforeOmegaUtil
import com.didi.sdk.business.core.sfc.pre.util.SFCTravelTracker
import com.didi.sdk.business.core.sfc.pre.widget.SFCTravelOrderView
import com.didi.sdk.business.view.button.SecurityGrabButton

/**
 * The pre-trip detail of a travel: its heading, the passengers' orders, the route schedule entry
 * and the set-off button. The arguments carry the travel id, order id and token
 * ([com.didi.sdk.business.core.sfc.pre.constants.SFCTravelPreConstants]).
 */
open class SFCBaseTravelBeforeDetailFragment : Fragment() {

    var presenter: SFCTravelBeforeDetailPresenter? = null
        protected set

    /** The bottom bar with the set-off button. */
    protected var layout: View? = null
    /** The route schedule entry. */
    protected var relativeLayout: View? = null
    protected var titleView: TextView? = null
    protected var subtitleView: TextView? = null
    var grabButton: SecurityGrabButton? = null
        protected set
    protected var orderView: SFCTravelOrderView? = null
    private var confirmView: TextView? = null
    private var extraInfoView: TextView? = null
    private var errorView: TextView? = null
    private var cardLayout: ConstraintLayout? = null

    /** The detail on the page, null before the first answer. */
    var detailInfo: SFCTravelBeforeDetailInfo? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = SFCTravelBeforeDetailPresenter(this, arguments)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return onCreateViewImpl(inflater, container, savedInstanceState)
    }

    protected open fun onCreateViewImpl(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.sfc_fragment_travel_before_detail, container, false)
        cardLayout = root.findViewById(R.id.travel_before_card)
        titleView = root.findViewById(R.id.travel_title)
        subtitleView = root.findViewById(R.id.travel_subtitle)
        orderView = root.findViewById(R.id.travel_order_view)
        extraInfoView = root.findViewById(R.id.travel_extra_info)
        relativeLayout = root.findViewById(R.id.travel_route_entry)
        layout = root.findViewById(R.id.travel_bottom_layout)
        confirmView = root.findViewById(R.id.travel_confirm_btn)
        grabButton = root.findViewById(R.id.travel_grab_btn)
        errorView = root.findViewById(R.id.travel_error)

        confirmView?.setOnClickListener { onClickConfirmBtn() }
        grabButton?.setOnClickListener { onClickConfirmBtn() }
        relativeLayout?.setOnClickListener {
            SFCTravelBeforeOmegaUtil.trackTripStep(SFCTravelBeforeOmegaUtil.PAGE_TYPE_SFC_TRAVEL_DETAIL,
                presenter?.getOrderNo(), presenter?.travelId)
            presenter?.showRoute()
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.loadDetail()
    }

    /** The page's main button: sets off on the travel detail. */
    protected open fun onClickConfirmBtn() {
        presenter?.beginTravel()
    }

    /** Shows a detail the backend sent; a null detail changes nothing. */
    open fun loadPageView(detailInfo: SFCTravelBeforeDetailInfo?) {
        detailInfo ?: return
        this.detailInfo = detailInfo
        errorView?.visibility = View.GONE
        titleView?.visibility = View.VISIBLE
        titleView?.text = detailInfo.title
        subtitleView?.text = detailInfo.subtitle
        subtitleView?.visibility = if (TextUtils.isEmpty(detailInfo.subtitle)) View.GONE else View.VISIBLE
        relativeLayout?.visibility = View.VISIBLE
        layout?.visibility = View.VISIBLE
        grabButton?.visibility = View.GONE
        confirmView?.text = getTravelBtnText(detailInfo.travelInfo)
        orderView?.setData(detailInfo.orderList, -1, presenter?.routeId)
        bindExtraInfo(detailInfo)
        onViewInitFinished(detailInfo)
    }

    /** The main button's text: the backend's, else "set off". */
    protected open fun getTravelBtnText(info: SFCTravelBeforeDetailInfo.TravelInfo?): String {
        return info?.btnText ?: getString(R.string.sfc_travel_begin)
    }

    /** Runs after a detail was shown. */
    open fun loadPageData() {
        SFCTravelTracker.trackPageShow(SFCTravelBeforeOmegaUtil.PAGE_TYPE_SFC_TRAVEL_DETAIL,
            presenter?.getOrderNo(), presenter?.travelId)
    }

    protected fun bindExtraInfo(detailInfo: SFCTravelBeforeDetailInfo?) {
        val text = detailInfo?.extraInfo
        extraInfoView?.text = text
        extraInfoView?.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    /** A failed read: the backend's message, on the page while it has no detail yet. */
    open fun showError(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.getInstance().showToast(message)
        }
        if (detailInfo == null) {
            errorView?.text = message
            errorView?.visibility = View.VISIBLE
        }
    }

    /** Once the card is laid out, its height goes with the detail to the map. */
    private fun onViewInitFinished(detailInfo: SFCTravelBeforeDetailInfo) {
        val card = cardLayout ?: return
        card.viewTreeObserver.addOnGlobalLayoutListener(
            SFCBaseTravelBeforeDetailFragmentOnViewInitFinishedClosure1x1(card, detailInfo, this))
    }

    fun reloadDetail() {
        presenter?.loadDetail()
    }

    fun finish() {
        activity?.finish()
    }

    open fun logTag(): String = "SFCTravelBeforeDetail"
}
