/*
 * Inflates a retry layout into this frame and switches which of its error and loading children is
 * visible, while the caller supplies the close control's click handling.
 */
package com.didi.casper.core.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.didi.casper.core.R

class CADialogErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val errorView: View
    private val loadingView: View
    private val closeDialogView: View

    init {
        // Inflation attaches the layout to this frame, so the lookups below must come after it.
        inflate(context, R.layout.ca_layout_dialog_retry_half, this)
        errorView = findViewById(R.id.error_view)
        loadingView = findViewById(R.id.loading_view)
        closeDialogView = findViewById(R.id.close_dialog_view)
    }

    fun showLoading() {
        // INVISIBLE rather than GONE keeps the hidden child's layout space.
        errorView.visibility = View.INVISIBLE
        loadingView.visibility = View.VISIBLE
    }

    fun showErrView() {
        errorView.visibility = View.VISIBLE
        loadingView.visibility = View.INVISIBLE
    }

    fun setCloseDialogViewClickListener(listener: OnClickListener) {
        closeDialogView.setOnClickListener(listener)
    }
}
