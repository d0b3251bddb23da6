package com.didi.sdk.keyreport.userexp.viewmodel

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.ui.widge.VoteViewBinder
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupWindowDialog
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didi.sdk.keyreport.userexp.UserExpCarCircleServiceLocator
import com.didi.sdk.keyreport.userexp.UserExpCommentServiceLocator
import com.didi.sdk.keyreport.userexp.UserParticipationServiceLocator
import com.didi.sdk.keyreport.userexp.entry.ExpComment
import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentEntry
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentEntry
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentRequest
import com.didichuxing.foundation.rpc.RpcService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import logging.LogUtil2
import params.PopupParams
import java.io.IOException

/**
 * The event popup's state: the caller's params, the event's vote detail, comments and comment
 * box config from their services, the sheet's state, and the comments the driver posts.
 * Answers arrive on the network's threads and are handed to the main thread.
 */
class UserEXPViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val KEY_PARAMS = "PARAM_KEY_EVENT_VOTE_PARAMS"
        const val KEY_NIGHT_MODE = "PARAM_KEY_NIGHT_MODE"
        const val KEY_SHOW_TYPE = "PARAM_KEY_SHOW_TYPE"
        const val KEY_HIDE_NAVIGATION = "PARAM_KEY_HIDE_NAVIGATION"
        private const val TAG = "UserEXPViewModel"
    }

    /** The colours the popup draws with. */
    data class FixInfo(val isNightMode: Boolean)

    val groupIdData = MutableLiveData<String>()
    val closeSourceData = MutableLiveData<String>()
    val commentEntryData = MutableLiveData<ExpCommentEntry?>()
    val commentConfigData = MutableLiveData<ExpCommentConfig?>()
    val voteDetailData = MutableLiveData<EventVoteDetail?>()
    /** The vote bar's visibility: shown while the sheet is collapsed. */
    val visibilityData = MutableLiveData<Int>()

    private val mainHandler = Handler(Looper.getMainLooper())
    private var params: PopupParams? = null
    private var fixInfo: FixInfo? = null
    private var showType = 0
    private var hideNavigation = false
    private var voteBinder: VoteViewBinder? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var popupCallback: BottomPopupWindowDialog.Callback? = null
    private var speedInfo: BottomPopupWindowDialog.SpeedInfo? = null
    private var selectedContent: String? = null
    private var destroyed = false

    fun setArguments(arguments: Bundle?) {
        params = arguments?.getSerializable(KEY_PARAMS) as? PopupParams
        fixInfo = FixInfo(arguments?.getBoolean(KEY_NIGHT_MODE) ?: false)
        showType = arguments?.getInt(KEY_SHOW_TYPE) ?: 0
        hideNavigation = arguments?.getBoolean(KEY_HIDE_NAVIGATION) ?: false
        params?.groupId?.let { groupIdData.value = it }
    }

    fun getEventVoteParams(): PopupParams? = params

    fun getFixInfo(): FixInfo? = fixInfo

    fun isFullscreen(): Boolean = params?.fullscreen ?: false

    fun isHideNavigation(): Boolean = hideNavigation

    fun getShowType(): Int = showType

    fun getExtendData(): BottomPopupWindowDialog.ExtendData? = BottomPopupWindowDialog.ExtendData(speedInfo)

    fun setPopupCallback(callback: BottomPopupWindowDialog.Callback?) {
        popupCallback = callback
    }

    fun getDialogCallback(): BottomPopupWindowDialog.Callback? = popupCallback

    fun getDialogListener(): BottomPopupWindowDialog.Listener? = popupCallback

    fun setSpeedInfo(info: BottomPopupWindowDialog.SpeedInfo?) {
        speedInfo = info
    }

    fun setVoteBinder(binder: VoteViewBinder) {
        voteBinder = binder
    }

    fun setBehavior(sheet: BottomSheetBehavior<*>?) {
        behavior = sheet
    }

    fun getBehavior(): BottomSheetBehavior<*>? = behavior

    /** Moves the sheet; the vote bar shows unless it is expanded. */
    fun setBehaviorState(state: Int) {
        behavior?.state = state
        visibilityData.value = if (state == BottomSheetBehavior.STATE_EXPANDED) View.GONE else View.VISIBLE
        popupCallback?.onStateChanged(state)
    }

    fun restoreExpanded() {
        visibilityData.value = View.GONE
    }

    fun refreshState() {
        visibilityData.value = View.VISIBLE
    }

    /** Another popup of the report showing over this one. */
    fun isPopupShowing(): Boolean = false

    /** Asks the popup to close; the source says who closed it. */
    fun close(source: String) {
        closeSourceData.value = source
    }

    fun getDefaultCommentConfig(): ExpCommentConfig =
        ExpCommentConfig(getApplication<Application>().getString(R.string.report_user_exp_default_comment))

    fun getTrackParams(): HashMap<String, String> = hashMapOf(
        "event_id" to (params?.eventId ?: ""),
        "report_code" to (params?.reportCode ?: "")
    )

    /** Loads what the panel shows of the event: its votes, its comments and the comment box config. */
    fun loadVote() {
        val eventId = params?.eventId ?: return
        val context = getApplication<Application>()
        UserParticipationServiceLocator.getInstance().getUserParticipationServiceLocator(context)
            .fetchEventVoteDetail(hashMapOf("event_id" to eventId), object : RpcService.Callback<EventVoteDetail> {
                override fun onSuccess(value: EventVoteDetail) {
                    onMain {
                        voteDetailData.value = value
                        voteBinder?.bind(value)
                    }
                }

                override fun onFailure(exception: IOException) {
                    LogUtil2.i(TAG, "vote detail failed: %s", exception.toString())
                    onMain { voteDetailData.value = null }
                }
            })
        val comments = UserExpCommentServiceLocator.getInstance().getCommentServiceLocator(context)
        comments.fetchCommentList(hashMapOf("event_id" to eventId), object : RpcService.Callback<ExpCommentResult> {
            override fun onSuccess(value: ExpCommentResult) {
                onMain {
                    commentEntryData.value =
                        if (value.errno == 0 && !value.comments.isNullOrEmpty()) ExpCommentEntry(eventId, value.comments) else null
                }
            }

            override fun onFailure(exception: IOException) {
                LogUtil2.i(TAG, "comment list failed: %s", exception.toString())
            }
        })
        comments.fetchCommentConfig(hashMapOf("event_id" to eventId), object : RpcService.Callback<ExpCommentConfig> {
            override fun onSuccess(value: ExpCommentConfig) {
                onMain { commentConfigData.value = value }
            }

            override fun onFailure(exception: IOException) {
                onMain { commentConfigData.value = getDefaultCommentConfig() }
            }
        })
    }

    /** The quick comment the driver picked: posted on the event, and added to its barrage once the service took it. */
    fun setSelectedContent(content: String) {
        selectedContent = content
        val eventId = params?.eventId
        if (content.isBlank() || eventId == null) {
            return
        }
        UserExpCarCircleServiceLocator.getInstance().getCarCircleServiceLocator(getApplication())
            .postExpComment(ExpPostCommentRequest(eventId, content), object : RpcService.Callback<ExpPostCommentEntry> {
                override fun onSuccess(value: ExpPostCommentEntry) {
                    if (value.errno != 0) {
                        LogUtil2.i(TAG, "comment refused: %s", value.errmsg.toString())
                        return
                    }
                    onMain {
                        val old = commentEntryData.value?.comments.orEmpty()
                        commentEntryData.value = ExpCommentEntry(eventId, old + ExpComment(value.commentId, content, 0))
                    }
                }

                override fun onFailure(exception: IOException) {
                    LogUtil2.i(TAG, "comment failed: %s", exception.toString())
                }
            })
    }

    fun getSelectedContent(): String? = selectedContent

    fun onDestroy() {
        destroyed = true
        voteBinder?.release()
        voteBinder = null
        behavior = null
        popupCallback = null
    }

    private fun onMain(block: () -> Unit) {
        mainHandler.post {
            if (!destroyed) {
                block()
            }
        }
    }
}
