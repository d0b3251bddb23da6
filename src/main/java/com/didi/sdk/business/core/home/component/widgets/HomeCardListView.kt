package com.didi.sdk.business.core.home.component.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.api.HomeCardLoader
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.MsgCenter

/**
 * The home cards list as a view: put it in a home layout and call [refresh] (the home page's
 * refresh) to load the cards from the backend. A home message arriving at the message centre shows
 * at once.
 */
class HomeCardListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    val homeAdapter = HHHomeListAdapter()
    private val loader = HomeCardLoader(homeAdapter)
    private val onHomeMsg = Runnable { loader.showMsgs() }

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = homeAdapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        MsgCenter.addHomeMsgListener(onHomeMsg)
        loader.showMsgs()
    }

    override fun onDetachedFromWindow() {
        MsgCenter.removeHomeMsgListener(onHomeMsg)
        super.onDetachedFromWindow()
    }

    @JvmOverloads
    fun refresh(onDone: ((Int) -> Unit)? = null) {
        loader.load(onDone)
    }
}
