package com.didi.sdk.business.core.home.component.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.api.HomeCardLoader

/**
 * The home cards list as a view: put it in a home layout and call [refresh] (the home page's
 * refresh) to load the cards from the backend.
 */
class HomeCardListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    val homeAdapter = HHHomeListAdapter()
    private val loader = HomeCardLoader(homeAdapter)

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = homeAdapter
    }

    @JvmOverloads
    fun refresh(onDone: ((Int) -> Unit)? = null) {
        loader.load(onDone)
    }
}
