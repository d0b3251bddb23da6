package com.didi.sdk.tools.widgets.graystyle.strategy

import android.app.Activity

/**
 * A grey style strategy that only greys the pages of its white list.
 */
interface GreyStyleStrategy : com.didi.sdk.tools.widgets.graystyle.GreyStyleStrategy {

    /** Class names of the activities the grey style applies to. */
    fun setWhitePage(whitePage: List<String>)

    /** Greys [activity] when it is one of the white list's pages. */
    fun hookActivity(activity: Activity)
}
