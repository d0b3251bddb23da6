/*
 * Adapts a lambda to View.OnClickListener, passing the clicked view through.
 */
package com.sdk.address.report

import android.view.View

internal class ViewClickListener(private val function: (View) -> Unit) :
    View.OnClickListener {

    override fun onClick(v: View) {
        function(v)
    }

}
