package com.didi.sdk.keyreport.userexp.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupWindowDialog
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didi.sdk.keyreport.userexp.entry.ExpCommentEntry
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import params.PopupParams

/**
 * The event popup's panel: a bottom sheet with the event's vote summary and its comments as a
 * barrage, and a close button. Collapsed it shows just the vote bar's height; expanded it shows the
 * page's title bar too.
 */
class UserEXPContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var viewModel: UserEXPViewModel? = null
    private var titleBar: View? = null
    private var commitLayout: View? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var params: PopupParams? = null
    private var nightMode = false
    private var paused = false

    private val barrageView: LinearLayout? get() = findViewById(R.id.report_exp_barrage)
    private val voteText: TextView? get() = findViewById(R.id.report_exp_vote_text)
    private val autoCloseBtn: View? get() = findViewById(R.id.report_exp_auto_close)

    fun bind(viewModel: UserEXPViewModel, titleBar: View?, commitLayout: View?) {
        this.viewModel = viewModel
        this.titleBar = titleBar
        this.commitLayout = commitLayout
        behavior = ((layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>)?.also {
            it.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    titleBar?.visibility = if (newState == BottomSheetBehavior.STATE_EXPANDED) View.VISIBLE else View.GONE
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
        viewModel.setBehavior(behavior)
        autoCloseBtn?.setOnClickListener { viewModel.close("autoClose") }
    }

    fun updateParams(
        params: PopupParams?,
        fullscreen: Boolean,
        isHideNavigation: Boolean,
        showType: Int,
        extendData: BottomPopupWindowDialog.ExtendData?,
        voteLayout: View?
    ) {
        this.params = params
        autoCloseBtn?.visibility = if (params?.showAutoClose == true) View.VISIBLE else View.INVISIBLE
        setPanelPeekHeight(voteLayout)
    }

    fun setDayNightMode(isNightMode: Boolean) {
        nightMode = isNightMode
        setBackgroundColor(if (isNightMode) Color.parseColor("#091421") else Color.WHITE)
        refresh()
    }

    /** Draws the barrage and the vote summary again in the current colours. */
    fun refresh() {
        val color = if (nightMode) Color.parseColor("#AEB6BE") else Color.parseColor("#333333")
        voteText?.setTextColor(color)
        barrageView?.let { barrage ->
            for (i in 0 until barrage.childCount) {
                (barrage.getChildAt(i) as? TextView)?.setTextColor(color)
            }
        }
    }

    /** The collapsed sheet is as tall as the vote bar. */
    fun setPanelPeekHeight(voteLayout: View?) {
        val height = voteLayout?.height ?: 0
        if (height > 0) {
            behavior?.peekHeight = height
        }
    }

    fun showVote(event: EventVoteDetail) {
        voteText?.text = context.getString(R.string.report_vote_summary, event.upNum, event.downNum)
    }

    fun clearVote() {
        voteText?.text = ""
    }

    fun showBarrage(entry: ExpCommentEntry, barrageList: List<String>?) {
        val barrage = barrageView ?: return
        barrage.removeAllViews()
        barrageList.orEmpty().forEach { text ->
            barrage.addView(TextView(context).apply {
                this.text = text
                setPadding(0, 8, 0, 8)
            })
        }
        barrage.tag = entry.eventId
        refresh()
        setBarrageViewVisibility(if (barrageList.isNullOrEmpty()) View.GONE else View.VISIBLE)
    }

    fun clearBarrage() {
        barrageView?.removeAllViews()
        setBarrageViewVisibility(View.GONE)
    }

    fun setBarrageViewVisibility(visibility: Int) {
        barrageView?.visibility = if (paused && visibility == View.VISIBLE) View.INVISIBLE else visibility
    }

    fun setAutoCloseBtnVisibility(visibility: Int) {
        autoCloseBtn?.visibility = visibility
    }

    fun isPanelShowing(): Boolean = behavior?.state == BottomSheetBehavior.STATE_EXPANDED

    /** Collapses the sheet back to the vote bar. */
    fun hide() {
        titleBar?.visibility = View.GONE
        if (behavior != null && behavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
            behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    fun onPause() {
        paused = true
    }

    fun onResume() {
        paused = false
    }

    fun resetPanel() {
        hide()
        clearBarrage()
        clearVote()
    }

    fun release() {
        viewModel = null
        behavior = null
        titleBar = null
        commitLayout = null
    }
}
