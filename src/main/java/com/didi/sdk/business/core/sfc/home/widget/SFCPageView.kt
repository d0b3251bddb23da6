package com.didi.sdk.business.core.sfc.home.widget

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The page of one order list tab: it only rebounds when pulled past its ends (no refresh of its
 * own; the list inside refreshes). Its unique tag tells the tabs' pages apart.
 */
class SFCPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {

    init {
        setEnablePureScrollMode(true)
    }

    fun setUniqueTag(uniqueTag: String) {
        tag = uniqueTag
    }
}
