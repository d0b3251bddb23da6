/*
 * Hosts a bottom-sheet report panel as a fragment that implements BottomPopupWindowDialog,
 * forwarding the dialog calls to a UserEXPContainer and keeping its state in a fragment-scoped
 * UserEXPViewModel. onCreate hands the arguments to the view model and subscribes to its LiveData
 * streams: close source, vote detail, comment entry, comment config, group id and visibility.
 * onViewCreated sets up focus, key and touch handling and copies the popup callback and speed info
 * from an activity-scoped CommonViewModel. It then runs init, which binds the container, the vote
 * binder and the click listeners. Observer callbacks drive the container's vote, barrage and
 * visibility, while back, touch and close-source events all end in dismiss.
 */
package com.didi.sdk.keyreport.userexp.view

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.tools.CommonUtil
import com.didi.sdk.keyreport.tools.ReportTracker
import com.didi.sdk.keyreport.ui.widge.UglyToast
import com.didi.sdk.keyreport.ui.widge.VoteViewBinder
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupWindowDialog
import com.didi.sdk.keyreport.ui.widge.popupdialog.PopupDialogState
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentEntry
import com.didi.sdk.keyreport.userexp.viewmodel.CommonViewModel
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel
import com.didi.sdk.keyreport.userexp.widget.QuickUpdateView
import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.android.synthetic.main.report_fragment_user_exp.*

import params.PopupParams

import logging.LogUtil2

class UserEXPFragment : Fragment(), BottomPopupWindowDialog {

    /**
     * Set in onCreate and cleared in onDetach. isOpen reports it, and onPause, onResume and
     * dismiss skip their container or dismissal work while it is false.
     */
    private var isFragmentOpen = false

    /**
     * Found by id and bound in init, so it is null until then; every use goes through a safe call.
     */
    private var mPanelContainer: UserEXPContainer? = null
    /**
     * Quick-comment picker created in init with the host activity. Item clicks route to
     * onItemClick, and it is cleared on back, item choice, resume, collapse by key and destroy.
     */
    private var quickUpdateView: QuickUpdateView? = null

    companion object {

        private const val TAG = "ONE_KEY_REPORT_BAMAI_DolphinBPWD_NEW"

        /**
         * Adds the fragment-name entry to the given bundle and sets that bundle as the arguments.
         * With a null bundle the fragment gets no arguments, and onCreate then passes null to the
         * view model.
         */
        fun newInstance(bundle: Bundle?): UserEXPFragment {
            val fragment = UserEXPFragment()
            bundle?.apply {
                putString("PARAM_KEY_FRAGMENT_NAME", this@Companion.javaClass.simpleName)
                fragment.arguments = this
            }
            return fragment
        }
    }

    /**
     * Latest group id pushed by the view model's groupIdData, readable from outside; starts empty.
     */
    var groupId: String? = ""

    /**
     * Picks day or night colours and drawables for the commit bar, divider, commit button, vote
     * layout and title bar, then forwards the mode to the container. The commit-bar colour is
     * applied only when the vote params ask for the commit bar.
     */
    private fun applyNightMode(isNightMode: Boolean) {
        tv_user_exp_title.paint.isFakeBoldText = true

        if (isNightMode) {
            setCommitLayoutColor(Color.parseColor("#091421"))
            line_user_exp_line.setBackgroundColor(Color.parseColor("#0D1C2E"))
            tv_commit_tv.setBackgroundResource(R.drawable.report_exp_quick_update_btn_shape_night)
            report_vote_layout.setBackgroundColor(Color.parseColor("#091421"))

            // bar
            title_bar?.setBackgroundResource(R.drawable.driver_report_use_exp_title_bar_bg_night)
            tv_user_exp_title?.setTextColor(Color.parseColor("#AEB6BE"))
            iv_user_exp_back?.setImageResource(R.drawable.report_user_exp_back_night)
        } else {
            setCommitLayoutColor(Color.WHITE)
            line_user_exp_line.setBackgroundColor(Color.parseColor("#EBEBEB"))
            tv_commit_tv.setBackgroundResource(R.drawable.report_exp_quick_update_btn_shape)
            report_vote_layout.setBackgroundColor(Color.WHITE)

            title_bar?.setBackgroundResource(R.drawable.driver_report_use_exp_title_bar_bg)
            tv_user_exp_title?.setTextColor(Color.parseColor("#333333"))
            iv_user_exp_back?.setImageResource(R.drawable.report_user_exp_back)

        }
        if (mPanelContainer != null) {
            mPanelContainer?.setDayNightMode(isNightMode)
        }
    }

    private fun setCommitLayoutVisibility(visibility: Int) {
        if (isCommitLayoutVisible()) {
            fl_commit_layout.visibility = visibility
        }
    }

    /**
     * Does nothing when showCommit is false or the vote params are missing, leaving the commit bar
     * untouched.
     */
    private fun setCommitLayoutColor(color: Int) {
        if (isCommitLayoutVisible()) {
            fl_commit_layout.setBackgroundColor(color)
        }
    }

    /**
     * The container must be bound before the night-mode and updateParams steps below, since both
     * reach it through mPanelContainer. The vote binder is installed before loadVote is requested.
     */
    private fun init(view: View) {
        mPanelContainer = view.findViewById<UserEXPContainer>(R.id.user_participation_container)?.apply {
            bind(mViewModel, title_bar, fl_commit_layout)
        }

        quickUpdateView = QuickUpdateView(activity).apply {
            setOnItemClickListener { item, pos ->
                onItemClick(item, pos)
            }
        }

        mViewModel.setVoteBinder(
                VoteViewBinder(view, report_vote_layout, report_vote_lottie_layout)
        )
        mViewModel.loadVote()

        // Runs only when fix info exists. It applies the night flag to the vote layout, this
        // fragment's views and CommonUtil, and refreshes the container after the colours change.
        mViewModel.getFixInfo()?.also { fixInfo ->
            report_vote_layout.setNightMode(fixInfo.isNightMode)
            applyNightMode(fixInfo.isNightMode)
            mPanelContainer?.refresh()
            CommonUtil.setNightMode(fixInfo.isNightMode)
        }

        with(mViewModel) {
            LogUtil2.i(
                    TAG,
                    "params of BottomPopupWindowDialog : eventVoteParams: %s, realTimeInfo: %s," + "fixInfo:%s",
                    getEventVoteParams().toString(),
                    getFixInfo().toString()
            )
            // Pushes the current popup parameters into the container through this fragment's own
            // updateParams override.
            updateParams(
                    getEventVoteParams(),
                    isFullscreen(),
                    isHideNavigation(),
                    getShowType(),
                    getExtendData()
            )
        }

        // Commit clicks are wired only when the commit bar is to be shown.
        if (isCommitLayoutVisible()) {
            fl_commit_layout.setOnClickListener {
                onCommitClick(it)
            }
        }

        iv_user_exp_back.setOnClickListener { view ->
            onBackClick(view)
        }
    }

    /**
     * Posted to the view's queue, so the clear, hide and collapse run after the current click
     * finishes, in that order.
     */
    private fun onBackClick(view: View) {
        view.post {
            quickUpdateView?.clear()
            mPanelContainer?.hide()
            mViewModel.setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    /**
     * False when no vote params are present, which also keeps the commit click unwired.
     */
    private fun isCommitLayoutVisible(): Boolean {
        return mViewModel.getEventVoteParams()?.showCommit ?: false
    }

    override fun isFullscreen(): Boolean {
        return mViewModel.getEventVoteParams()?.fullscreen ?: false
    }

    override fun getListener(): BottomPopupWindowDialog.Listener? {
        return mViewModel.getDialogListener()
    }

    /**
     * Sizes the panel's collapsed height from the vote layout.
     */
    private fun updatePanelPeekHeight() {
        if (mPanelContainer == null) {
            return
        }

        mPanelContainer?.setPanelPeekHeight(report_vote_layout)
    }

    private fun observeGroupId() {
        mViewModel.groupIdData.observe(this, Observer {
            onGroupIdChanged(it)
        })
    }

    override fun onRelease() {
        if (mPanelContainer != null) {
            mPanelContainer?.release()
        }
    }

    private fun observeCloseSource() {
        mViewModel.closeSourceData.observe(this, Observer {
            closeBySource(it)
        })
    }

    private fun observeCommentEntry() {
        mViewModel.commentEntryData.observe(this, Observer {
            onCommentEntry(it)
        })
    }

    private fun observeCommentConfig() {
        mViewModel.commentConfigData.observe(this, Observer {
            onCommentConfig(it)
        })
    }

    private fun observeVoteDetail() {
        mViewModel.voteDetailData.observe(this, Observer {
            onVoteDetail(it)
        })
    }

    private fun observeVisibility() {
        mViewModel.visibilityData.observe(this, Observer {
            onVisibilityChanged(it)
        })
    }

    /**
     * All observers use the fragment's own lifecycle, so they are removed at onDestroy, not at
     * onDestroyView. LiveData delivers only once the fragment is started, which comes after
     * onViewCreated, so the callbacks can touch the views.
     */
    private fun observeData() {
        observeCloseSource()
        observeVoteDetail()
        observeCommentEntry()
        observeCommentConfig()
        observeGroupId()
        observeVisibility()
    }

    /**
     * GONE hides the auto-close button as INVISIBLE, keeping its space, and hides the barrage. Any
     * other value posts a panel hide, then shows the auto-close button if the params allow it and
     * the barrage if the current comment entry has a non-empty list. The vote layout takes the
     * same visibility, but only while a vote detail is loaded.
     */
    private fun onVisibilityChanged(type: Int?) {
        if (type == View.GONE) {
            mPanelContainer?.setAutoCloseBtnVisibility(View.INVISIBLE)
            mPanelContainer?.setBarrageViewVisibility(View.GONE)
        } else {
            mPanelContainer?.post {
                hidePanel()
            }
            mViewModel.getEventVoteParams()?.apply {
                if (showAutoClose) {
                    mPanelContainer?.setAutoCloseBtnVisibility(View.VISIBLE)
                }
            }

            mViewModel.commentEntryData.value?.also {
                if (it.barrageList?.isNotEmpty() == true) {
                    mPanelContainer?.setBarrageViewVisibility(View.VISIBLE)
                }
            }
        }

        if (mViewModel.voteDetailData.value != null) {
            report_vote_layout.visibility = type!!
        }
    }

    private fun hidePanel() {
        mPanelContainer?.hide()
    }

    /**
     * A null config is ignored. Otherwise the extra field of the vote params goes through
     * CommonUtil.normalize and quickUpdateView.formatComment, and the result decides which text
     * heads the picker.
     */
    private fun onCommentConfig(commentConfig: ExpCommentConfig?) {
        commentConfig?.also {
            val exp = quickUpdateView?.formatComment(
                    CommonUtil.normalize(
                            mViewModel.getEventVoteParams()?.extra.toString()
                        )
                )

            // Without a formatted comment the default config text is shown
            if (TextUtils.isEmpty(exp)) {
                quickUpdateView?.run {
                    setContent(
                            mViewModel.getDefaultCommentConfig().text,
                            exp
                    )
                }
            } else {
                quickUpdateView?.run {
                    setContent(
                            it.text,
                            exp
                    )
                }
            }
        }
    }

    /**
     * A null entry clears the barrage; otherwise the entry and its list go to the container
     * together.
     */
    private fun onCommentEntry(commentEntry: ExpCommentEntry?) {
        if (commentEntry == null) {
            mPanelContainer?.run {
                clearBarrage()
            }
        } else {
            mPanelContainer?.run {
                showBarrage(commentEntry, commentEntry.barrageList)
            }
        }
    }

    private fun onGroupIdChanged(groupId: String?) {
        this.groupId = groupId
    }

    /**
     * A null detail clears the container's vote and hides the vote layout. A present detail is
     * shown, and then the peek height is recomputed from the vote layout.
     */
    private fun onVoteDetail(event: EventVoteDetail?) {
        if (event == null) {
            mPanelContainer?.run {
                clearVote()
            }

            report_vote_layout.visibility = View.GONE
        } else {
            mPanelContainer?.run {
                this.showVote(event)
            }
            updatePanelPeekHeight()
        }
    }

    /**
     * Popping is skipped once state is saved, because the fragment manager rejects back-stack
     * changes after that point. The picker is cleared either way.
     */
    private fun dismissPopup() {
        report_vote_layout.visibility = View.GONE

        if (!isStateSaved) {
            activity?.supportFragmentManager?.popBackStack()
        }

        quickUpdateView?.clear()
    }

    /**
     * Logs which source asked and always closes with animation. It is used by the closeSourceData
     * observer and by the touch-down handler.
     */
    fun closeBySource(source: String) {
        LogUtil2.i("ONE_KEY_REPORT_BAMAI", "close dialog by $source")
        dismiss(true)
    }

    /**
     * Stores the TextView's text as the selected content, or an empty string for other views, then
     * clears the picker and hides both animations. It then plays the animation matching the item's
     * fl_item_type tag: none for "help", boast for "boast", update for any other tag. The tag must
     * be a String, because a missing tag fails the cast.
     */
    private fun onItemClick(item: View, position: Int) {

        mViewModel.setSelectedContent(
                if (item is TextView) item.text.toString() else ""
        )

        quickUpdateView?.clear()

        (item.getTag(R.id.fl_item_type) as String).also {

            fl_commit_update_lav.visibility = View.INVISIBLE
            fl_commit_boast_lav.visibility = View.INVISIBLE
            when (it) {
                "help" -> {
                    // help items play no animation
                }
                "boast" -> {
                    fl_commit_boast_lav.visibility = View.VISIBLE
                    fl_commit_boast_lav.playAnimation()
                }
                else -> {
                    fl_commit_update_lav.visibility = View.VISIBLE
                    fl_commit_update_lav.playAnimation()
                }
            }
        }
    }

    private fun onCommitClick(view: View) {
        // Committing is refused while the vehicle is going fast
        mViewModel.getExtendData()?.speedInfo?.speed?.also {
            // Any speed above 20, for example 21, shows the toast and returns before commit and
            // tracking. A missing speed lets the commit through.
            if (it > 20) {
                UglyToast.show(context, "\u5f53\u524d\u8f66\u901f\u8f83\u5feb\uff0c\u8bf7\u52ff\u5206\u5fc3\u9a7e\u9a76", true)
                return
            }
        }
        quickUpdateView?.commit()
        // Tracks the commit with the view model's track params plus function_type "3".
        ReportTracker.track(mViewModel.getTrackParams().also {
            it["function_type"] = "3"
        })
    }

    /**
     * Closes the dialog on ACTION_DOWN and consumes the touch.
     */
    private fun onTouchEvent(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            closeBySource("onTouch")
        }
        // performClick runs for every touch action, not only the down that closes.
        v.performClick()
        return true
    }

    /**
     * Acts only on the back key's ACTION_UP. The back key's ACTION_DOWN and every other key return
     * false and fall through to other handlers.
     */
    private fun createKeyListener(): View.OnKeyListener {
        return object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                LogUtil2.i(
                        TAG,
                        "getOnKeyListener onKey() keyCode=$keyCode,event=$event"
                )
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        // Back collapses an expanded sheet first, otherwise closes the dialog
                        if (event?.action == KeyEvent.ACTION_UP) {
                            mViewModel.getBehavior()?.also {
                                if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
                                    LogUtil2.i(TAG, "resetStatue BottomSheetBehavior.STATE_COLLAPSED")
                                    mViewModel.setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
                                    mPanelContainer?.hide()
                                    quickUpdateView?.clear()
                                    return true
                                }
                            }
                            // Reached when no behavior exists or the sheet is not expanded. The
                            // dialog closes, yet the listener still returns false.
                            dismiss(true)
                        }
                    }
                }
                return false
            }
        }
    }

    /**
     * The flag is raised first so isOpen is true from here on. The arguments reach the view model
     * and the observers are registered before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        isFragmentOpen = true
        mViewModel.setArguments(arguments)
        observeData()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.report_fragment_user_exp, container, false)
    }

    /**
     * Focus and the key listener are set first. Then the callback and speed info are copied from
     * the activity-scoped view model before init uses the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFocusAndKeys()
        // commonViewModel
        with(mCommonViewModel) {
            mViewModel.setPopupCallback(getPopupCallback())
            mViewModel.setSpeedInfo(getSpeedInfo())
        }

        // The touch-to-close listener is attached only when the params set interceptTouch.
        mViewModel.getEventVoteParams()?.also {
            if (!it.interceptTouch) {
                return@also
            }
            view.setOnTouchListener { v, event ->
                onTouchEvent(v, event)
            }
        }

        init(view)
    }

    /**
     * Uses the fragment's view, which is set once onCreateView returns, so it is non-null when
     * called from onViewCreated.
     */
    private fun setupFocusAndKeys() {
        view?.apply {
            setFocusableInTouchMode(true)
            requestFocus()
            setOnKeyListener(createKeyListener())
        }
    }

    /**
     * The picker is cleared before super, and both view models are destroyed after it.
     */
    override fun onDestroy() {
        quickUpdateView?.clear()
        super.onDestroy()
        mViewModel.onDestroy()
        mCommonViewModel.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Lowering the flag makes later dismiss calls stop after resetting the panel.
     */
    override fun onDetach() {
        super.onDetach()
        isFragmentOpen = false
    }

    override fun onPause() {
        // The container is paused or resumed only while the fragment is marked open.
        if (isOpen()) {
            mPanelContainer?.run {
                onPause()
            }
        }

        super.onPause()
    }

    override fun onResume() {
        if (isOpen()) {
            mPanelContainer?.run {
                onResume()
            }
        }

        quickUpdateView?.clear()

        // An expanded sheet is restored through the view model. Otherwise the vote layout is made
        // visible when the panel is not showing, and the view model refreshes its state.
        val behavior = mViewModel.getBehavior()
        if (behavior != null && behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            mViewModel.restoreExpanded()
            LogUtil2.i(TAG, "onResume BottomSheetBehavior.STATE_EXPANDED")
        } else {
            val container = mPanelContainer
            if (container != null && !container.isPanelShowing()) {
                report_vote_layout.visibility = View.VISIBLE
            }
            mViewModel.refreshState()
            LogUtil2.i(TAG, "onResume BottomSheetBehavior.STATE_COLLAPSED")
        }

        super.onResume()
    }

    /**
     * Passes the vote layout along with the params to the container. It does nothing until init
     * has bound the container.
     */
    override fun updateParams(
            params: PopupParams?,
            fullscreen: Boolean,
            isHideNavigation: Boolean,
            showType: Int,
            extendData: BottomPopupWindowDialog.ExtendData?
    ) {
        mPanelContainer?.updateParams(
                params,
                fullscreen,
                isHideNavigation,
                showType,
                extendData,
                report_vote_layout
        )

    }

    override fun isOpen(): Boolean {
        return isFragmentOpen
    }

    /**
     * Always clears the shared showing flag and resets the panel, even when the fragment is
     * already closed. The rest needs an open fragment and vote params. Popup removal and close
     * tracking are skipped while the activity is finishing, and tracking is also skipped while the
     * view model reports a popup showing. Once past those checks, the dismiss callback gets
     * dismissData either way.
     */
    override fun dismiss(isAnimate: Boolean) {
        PopupDialogState.isShowing = false
        if (mPanelContainer != null) {
            mPanelContainer?.resetPanel()
        }

        if (!isFragmentOpen) {
            return
        }
        val eventVoteParams = mViewModel.getEventVoteParams()
                ?: return
        run {
            if (!CommonUtil.isActivityFinished(activity)) {
                dismissPopup()

                if (!mViewModel.isPopupShowing()) {
                    ReportTracker.trackClose(eventVoteParams.reportCode)
                }
            }
            mViewModel.getDialogCallback()?.onDismiss(eventVoteParams.dismissData)
        }
    }

    /**
     * Scoped to this fragment and created on first use, which happens in onCreate.
     */
    private val mViewModel: UserEXPViewModel by lazy {
        ViewModelProviders.of(this).get(UserEXPViewModel::class.java)
    }

    /**
     * Scoped to the host activity, so it is shared with other fragments of that activity. The cast
     * fails if the host is not a FragmentActivity.
     */
    private val mCommonViewModel: CommonViewModel by lazy {
        ViewModelProviders.of(activity as FragmentActivity).get(CommonViewModel::class.java)
    }
}
