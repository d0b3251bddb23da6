package com.didi.sdk.keyreport.ui.widge

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail

/** The event's vote bar: how many drivers found it still there and how many found it gone. */
class VoteLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val upText: TextView? get() = findViewById(R.id.report_vote_up_num)
    private val downText: TextView? get() = findViewById(R.id.report_vote_down_num)

    fun showVote(detail: EventVoteDetail) {
        upText?.text = context.getString(R.string.report_vote_up_num, detail.upNum)
        downText?.text = context.getString(R.string.report_vote_down_num, detail.downNum)
    }

    fun clearVote() {
        upText?.text = ""
        downText?.text = ""
    }

    fun setNightMode(isNightMode: Boolean) {
        val color = if (isNightMode) Color.parseColor("#AEB6BE") else Color.parseColor("#333333")
        upText?.setTextColor(color)
        downText?.setTextColor(color)
    }
}
