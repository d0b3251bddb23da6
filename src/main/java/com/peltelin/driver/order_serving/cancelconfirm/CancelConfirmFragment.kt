/*
 * Shows a confirmation page before a driver cancels an order. bindArguments reads the cancel info
 * JSON and the order id from the arguments and closes the page if either is missing or unreadable.
 * Otherwise it fills the bottom buttons, an optional title-bar link, and the content area, which
 * is either a toggle-controlled web page or a native view. The right button hands the order id to
 * the presenter's cancelOrder. A receiver registered while the view is created forwards seven
 * named broadcast actions to the presenter until onDestroyContent unregisters it, clears the
 * cached info and releases web resources.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.didi.sdk.business.api.CancelStyle
import com.didi.sdk.business.api.H5PageToggleManager
import com.didi.sdk.business.api.H5ResourceManager
import com.didi.sdk.business.api.HttpManager
import com.didi.sdk.business.api.HttpRequest2
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.view.base.PresenterFragment
import com.didi.sdk.business.view.titlebar.TitleBarInTrip
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.dimenPixelSize
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView
import com.peltelin.driver.util.CancelTracker
import com.peltelin.driver.util.FragmentStackManager

class CancelConfirmFragment : PresenterFragment<CancelConfirmPresenter>(),
    View.OnClickListener {

    private lateinit var mTitlebar: TitleBarInTrip
    private lateinit var mFlContentContainer: FrameLayout
    private lateinit var mBottomBtns: BottomButtonsView
    /**
     * Set only after every argument check passes; the right button passes it to cancelOrder.
     */
    private var mOid: String? = null
    private var preReassignInfoJson: String? = null

    /**
     * Created on first use, which is the shouldRenderH5 check in bindArguments.
     */
    private val mH5PageToggle: H5PageToggleManager.Toggle by lazy {
        H5PageToggleInitializer.create()
    }
    /**
     * Read once from the toggle config. If the value is empty, shouldRenderH5 returns false and
     * the native view is shown.
     */
    private val mH5PageUrl: String? by lazy {
        mH5PageToggle.config().getString("d_cancel_confirm_url", "")
    }

    /**
     * Reads context when first used, so renderNativeView checks that context is non-null before
     * touching it.
     */
    private val mLayoutInflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initView must run before bindArguments, which writes to the title bar and buttons. The
        // receiver is registered before bindArguments, which may finish the page early.
        val root = inflater.inflate(R.layout.hh_main_layout_cancel_confirm, null)
        initView(root)
        registerReceiver()
        bindArguments()
        return root
    }

    override fun onDestroyContent() {
        // Clears the JSON that bindArguments saved, so it does not outlive this page.
        CancelPageCurrentCache.clear()
        releaseH5Resources()
        unregisterReceiver()
        super.onDestroyContent()
    }

    override fun createPresenter(): CancelConfirmPresenter {
        return CancelConfirmPresenter(activity, arguments)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_cancel_rule -> {
                // The tag holds the cancel rule link set in renderNativeView. With no link nothing
                // opens, but the tracker is still flushed.
                val url: String? = v.tag as? String
                url?.let {
                    HttpManager.getInstance().open(
                        v.context,
                        it,
                        HttpRequest2.Builder.Options().setMode(1).build()
                    )
                }
                CancelTracker.flush()
            }
        }
    }

    private fun initView(root: View) {
        mTitlebar = root.findViewById(R.id.titlebar)
        mTitlebar.setTitle(R.string.hh_main_cancel_order)
        // Back closes the page the same way the left button does.
        mTitlebar.setOnBackClickListener { v ->
            finish()
        }
        mFlContentContainer = root.findViewById(R.id.fl_content_container)
        mBottomBtns = root.findViewById(R.id.bottom_btns)
    }

    private fun bindArguments() {
        // An empty string is treated the same as a missing one.
        val cancelInfoJson = arguments?.getString("params_data")
            ?.let {
                if (TextUtil.isEmptyText(it)) null else it
            }
        if (cancelInfoJson == null) {
            finish()
            return
        }
        // A parse failure returns null, and the page closes without showing anything.
        val cancelInfo = PreCancelInfoResponse.CancelInfo.parseReassignInfo(cancelInfoJson)
        if (cancelInfo == null) {
            finish()
            return
        }
        val oid = arguments?.getString("params_oid")?.takeIf { it.isNotEmpty() }
        if (oid == null) {
            finish()
            return
        }
        mOid = oid
        preReassignInfoJson = cancelInfoJson
        // Saved only once the JSON has parsed and the order id exists.
        CancelPageCurrentCache.save(cancelInfoJson)

        CancelTracker.trackShow(
            hasRetainMsg = !TextUtil.isEmptyText(cancelInfo.retentionMsg),
            isNewStyle = cancelInfo.isNewVersion,
            orderId = mOid
        )

        // An empty list is treated as null, so both default labels are used.
        val buttons = cancelInfo.buttons
            ?.takeIf { it.isNotEmpty() }

        if (buttons != null) {
            // Each label falls back on its own. For example, a single button "Keep" gives left
            // "Keep" and right the default confirm text.
            val btn1 = buttons.getOrNull(0)?.text?.takeIf { it.isNotEmpty() }
                ?: getString(R.string.hh_main_cancel_btn_return)
            val btn2 = buttons.getOrNull(1)?.text?.takeIf { it.isNotEmpty() }
                ?: getString(R.string.hh_main_cancel_btn_confirm)
            bindButtons(cancelInfo, btn1, btn2)
        } else {
            bindButtons(
                cancelInfo,
                getString(R.string.hh_main_cancel_btn_return),
                getString(R.string.hh_main_cancel_btn_confirm)
            )
        }
        setReassignRuleTopRightBtn(cancelInfo.reassignRuleTopRight)
        // Only one content path runs here; renderH5Page may still fall back to the native view.
        if (shouldRenderH5()) {
            renderH5Page(cancelInfo)
        } else {
            renderNativeView(cancelInfo)
        }
    }

    fun releaseH5Resources() {
        H5ResourceManager.getInstance().release(activity)
    }

    private fun shouldRenderH5(): Boolean {
        return mH5PageToggle.isEnabled() && !TextUtil.isEmptyText(mH5PageUrl)
    }

    fun finish() {
        // When hosted in its own activity the whole activity closes; otherwise only this fragment
        // is popped from the stack manager.
        if (activity is CancelConfirmActivity) {
            activity?.finish()
        } else {
            FragmentStackManager.getInstance().pop(this)
        }
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction("action_order_canceled_by_driver")
            addAction("action_order_cancel_by_passenger")
            addAction("action_show_order_safety_tips")
            addAction("action_destination_modified_by_passenger")
            addAction("action_request_modify_destination")
            addAction("action_serial_view_show")
            addAction("action_departure_modified_by_passenger")
        }
        BroadcastUtil.register(mReceiver, intentFilter)
    }

    /**
     * Initialised when the fragment is constructed, so it already exists when registerReceiver
     * runs during view creation.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Safe call, so a broadcast that arrives while no presenter is set is dropped.
            presenter?.handlerReceiver(intent)
        }
    }

    private fun renderH5Page(reassignInfo: PreCancelInfoResponse.CancelInfo.ReassignInfo) {
        try {
            // Any exception while creating or committing the web fragment falls back to the native
            // view. commitAllowingStateLoss avoids the exception a normal commit throws after
            // state is saved.
            val fragment = HttpManager.getInstance().createFragment(mH5PageUrl)
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_content_container, fragment, fragment.javaClass.canonicalName)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            Logger2.getInstance().w("CancelConfirmFragment renderH5 fail, render native view. e = $e")
            renderNativeView(reassignInfo)
        }
    }

    private fun renderNativeView(reassignInfo: PreCancelInfoResponse.CancelInfo.ReassignInfo) {
        // Skips rendering once the fragment is detached or the page is destroyed, since the
        // inflater and the container need a live context.
        if (context == null || isPageDestroyed()) {
            return
        }
        val reassignInfoView = mLayoutInflater.inflate(R.layout.hh_main_view_order_cancel_confirm_content_native, null)
        // The view is added to the container rather than replacing its children.
        mFlContentContainer.addView(reassignInfoView)
        val ivReassignIcon = reassignInfoView.findViewById<NetImageView>(R.id.iv_reassign_icon)
        val tvReassignTitle = reassignInfoView.findViewById<KfTextView>(R.id.tv_reassign_title)
        val tvRetentionMsg = reassignInfoView.findViewById<KfTextView>(R.id.tv_retention_msg)
        val llReassignExplain = reassignInfoView.findViewById<LinearLayout>(R.id.ll_reassign_explain)
        val llCancelRule = reassignInfoView.findViewById<LinearLayout>(R.id.ll_cancel_rule)
        val ivCancelRuleIcon = reassignInfoView.findViewById<NetImageView>(R.id.iv_cancel_rule_icon)
        val tvCancelRule = reassignInfoView.findViewById<KfTextView>(R.id.tv_cancel_rule)
        llCancelRule.setOnClickListener(this)
        ivReassignIcon.load(reassignInfo.pageIcon, R.drawable.hh_main_ic_order_cancel_confirm_top_image)
        tvReassignTitle.text = reassignInfo.reassignTitle
        tvRetentionMsg.text = TextUtil.toHtmlSimple(reassignInfo.retentionMsg, CancelStyle.getInstance().highlightColor())
        // Clears old rows first. Each message adds one row 10dp below the previous one and makes
        // the list visible.
        llReassignExplain.removeAllViews()
        reassignInfo.reassignExplainMsg?.forEach {
            llReassignExplain.visibility = View.VISIBLE
            val view = mLayoutInflater.inflate(R.layout.hh_main_layout_cancel_confirm_txt, null)
            val tv = view.findViewById<TextView>(R.id.tv_explain_msg_item)
            tv.text = TextUtil.toHtmlSimple(it, CancelStyle.getInstance().highlightColor())
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.setMargins(0, dimenPixelSize(R.dimen._10_dp), 0, 0)
            view.layoutParams = lp
            llReassignExplain.addView(view)
        }
        // Covers both a null list and an empty one, which add no rows.
        if (reassignInfo.reassignExplainMsg.isNullOrEmpty()) {
            llReassignExplain.visibility = View.GONE
        }
        // The tag is set even when the rule row is hidden, but a hidden row cannot be clicked.
        llCancelRule.tag = reassignInfo.reassignRule?.link
        // The row is shown only for a rule with a non-empty title. A null rule or an empty title
        // takes the run branch and hides it.
        reassignInfo.reassignRule?.takeUnless { it.title.isNullOrEmpty() }?.run {
            llCancelRule.visibility = View.VISIBLE
            ivCancelRuleIcon.load(this.icon, R.drawable.hh_main_ic_cancel_order_warn)
            tvCancelRule.text = this.title
        } ?: run {
            llCancelRule.visibility = View.GONE
        }
    }

    private fun bindButtons(info: PreCancelInfoResponse.CancelInfo.ReassignInfo, left: String, right: String) {
        // Both buttons report the click with their own label text. The left button then only
        // closes the page.
        mBottomBtns.setLeftButton(left) { view ->
            CancelTracker.trackClick(
                hasRetainMsg = !TextUtil.isEmptyText(info.retentionMsg),
                btn = left,
                isNewStyle = info.isNewVersion
            )
            finish()
        }
        mBottomBtns.setRightButton(right) { v ->
            CancelTracker.trackClick(
                hasRetainMsg = !TextUtil.isEmptyText(info.retentionMsg),
                btn = right,
                isNewStyle = info.isNewVersion
            )
            // Cancelling is left entirely to the presenter. The page stays open here.
            presenter.cancelOrder(mOid)
        }
    }

    private fun setReassignRuleTopRightBtn(
        reassignRuleTopRight: PreCancelInfoResponse.CancelInfo.ReassignInfo.ReassignRuleTopRight?
    ) {
        // A rule whose title is empty is treated like a missing one, so the right title is hidden.
        reassignRuleTopRight?.let {
            if (TextUtil.isEmptyText(it.title)) {
                null
            } else {
                it
            }
        }?.let { rule ->
            mTitlebar.setTitleRightVisible(true)
            mTitlebar.setTitleRight(rule.title)
            mTitlebar.setOnRightClickListener { view ->
                activity?.let {
                    // The activity and link are checked at click time. The flush below runs even
                    // when nothing opens.
                    if (ActivityUtils.isActivityInvalid(it) || TextUtil.isEmptyText(rule.link)) {
                        return@setOnRightClickListener
                    }
                    HttpManager.getInstance().open(
                        it,
                        rule.link,
                        HttpRequest2.Builder.Options()
                            .setMode(1)
                            .build()
                    )
                }
                CancelTracker.flush()
            }
        } ?: run {
            mTitlebar.setTitleRightVisible(false)
        }
    }

    private fun unregisterReceiver() {
        BroadcastUtil.unregister(mReceiver)
    }

    companion object {
        @JvmStatic
        fun newInstance(): CancelConfirmFragment {
            return CancelConfirmFragment()
        }
    }


}
