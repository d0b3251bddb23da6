package com.didi.sdk.business.core.dispatch.component

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.didi.sdk.business.core.dispatch.R
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData

/**
 * The dispatch envelope pop-up: the push's title and content, closed by its button.
 */
class DispatchEnvelopeFragment(
    private val mContext: Context?,
    private val popInfo: DispatchDmcData.PopInfo?
) : DialogFragment() {

    constructor() : this(null, null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.hh_dispatch_fragment_envelope, container, false)
        view.findViewById<TextView>(R.id.hh_dispatch_envelope_title)?.text = popInfo?.title
        view.findViewById<TextView>(R.id.hh_dispatch_envelope_content)?.text = popInfo?.content
        view.findViewById<Button>(R.id.hh_dispatch_envelope_button)?.apply {
            text = popInfo?.buttonText ?: (mContext ?: requireContext()).getString(R.string.hh_dispatch_know)
            setOnClickListener { dismissAllowingStateLoss() }
        }
        return view
    }
}
