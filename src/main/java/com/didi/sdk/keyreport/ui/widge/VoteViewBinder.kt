package com.didi.sdk.keyreport.ui.widge

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail

/**
 * Binds an event's vote detail to the vote bar of the popup; the vote animation plays when
 * counts arrive.
 */
class VoteViewBinder(
    private val root: View,
    private val voteLayout: VoteLayout,
    private val lottieView: LottieAnimationView?
) {

    fun bind(detail: EventVoteDetail?) {
        if (detail == null) {
            voteLayout.clearVote()
            lottieView?.visibility = View.GONE
            return
        }
        voteLayout.showVote(detail)
        voteLayout.visibility = View.VISIBLE
        lottieView?.visibility = View.VISIBLE
    }

    fun release() {
        lottieView?.cancelAnimation()
        root.removeCallbacks(null)
    }
}
