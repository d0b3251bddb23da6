/*
 * Shows a web page inside a popup card sized from the screen width and the data's aspect ratio,
 * with a styled close button and an optional source label. onCreate writes the page settings into
 * the arguments before calling the superclass onCreate. onViewCreated sizes the card and styles
 * the close control. When the page finishes, the loading image gives way to the web layout, while
 * a load error or a close tap calls the listener's onClose. Views come through an id-keyed cache
 * that is emptied when the view is destroyed.
 */
package com.peltelin.driver.ui.dialog

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.didi.sdk.business.core.home.util.HtmlUtil
import com.didi.sdk.foundation.hybrid.view.HybridFragment
import com.didi.sdk.foundation.tools.applyGradient
import com.didi.sdk.foundation.tools.toColorOrDefault
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.utils.ktx.toPx
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse

open class ServingPopupWebViewFragment(
    private val data: RecommendPsgResponse.Data, private val eventListener: DialogEventListener
) : HybridFragment() {

    /** For the fragment manager's recreation; the popup then puts a page with its data in place. */
    constructor() : this(RecommendPsgResponse.Data(), object : DialogEventListener {
        override fun onClose() {}
    })

    private lateinit var layoutWebView: FrameLayout
    private lateinit var ivLoading: ImageView
    private lateinit var ivClose: KfTextView
    private lateinit var tvPopupSource: KfTextView

    companion object {
        private const val DP_RADIUS = 21f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A fresh Bundle replaces any arguments already set, so each creation loads data.webUrl
        // with no title bar or back navigation.
        val bundle = Bundle()
        bundle.putBoolean("webview_has_title_bar", false)
        bundle.putBoolean("webview_has_go_back", false)
        bundle.putString("webview_url", data.webUrl)
        arguments = bundle
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hh_serving_fragment_popup_h5, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutWebView = view.findViewById(R.id.layout_web_view)
        ivLoading = view.findViewById(R.id.iv_loading)
        ivClose = view.findViewById(R.id.iv_close)
        tvPopupSource = view.findViewById(R.id.tv_popup_source)

        // 设置宽高
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels * 0.8f
        // For example, a 1080 px wide screen gives 864 px, and an aspectRatio of 1.25 then gives a
        // height of 1080 px.
        val targetWidth = screenWidth.toInt()
        val targetHeight = (targetWidth * data.aspectRatio).toInt()
        // The card must be found, or the non-null assertion throws.
        val cv = findCachedView<CardView>(R.id.web_container)!!
        cv.apply {
            layoutParams.width = targetWidth
            layoutParams.height = targetHeight
            requestLayout()
        }

        val defaultBackground = GradientDrawable()
        // Left-to-right gradient from startColor to endColor, with the white colour resource
        // passed as the default for each, and all four corners rounded to 21 dp converted to
        // pixels.
        ivClose.background = defaultBackground.applyGradient(
            data.styleInfo?.startColor.toColorOrDefault(R.color.color_FFFFFF),
            data.styleInfo?.endColor.toColorOrDefault(R.color.color_FFFFFF),
            GradientDrawable.Orientation.LEFT_RIGHT,
            DP_RADIUS.toPx(),
            DP_RADIUS.toPx(),
            DP_RADIUS.toPx(),
            DP_RADIUS.toPx()
        )
        // Custom close text is used only when non-empty; otherwise the string resource is shown.
        ivClose.text = if (!StringUtils.isEmpty(data.styleInfo?.closeText)) {
            data.styleInfo?.closeText
        } else {
            getString(R.string.hh_serving_popup_dialog_close)
        }
        ivClose.setTextColor(data.styleInfo?.textColor.toColorOrDefault(R.color.color_000000))
        findCachedView<KfTextView>(R.id.iv_close)!!.setOnClickListener {
            eventListener.onClose()
        }

        val htmlTxt = HtmlUtil.fromHtml("")
        // The source label is hidden when the converted text is empty, and shown with that text
        // otherwise.
        if (htmlTxt.isEmpty()) {
            tvPopupSource.visibility = View.GONE
        } else {
            tvPopupSource.visibility = View.VISIBLE
            tvPopupSource.text = htmlTxt
        }
    }

    interface DialogEventListener {
        fun onClose()
    }

    override fun onPageFinished(url: String?) {
        super.onPageFinished(url)
        // Reveals the page only after loading completes, replacing the loading image.
        layoutWebView.visibility = View.VISIBLE
        ivLoading.visibility = View.GONE
    }

    override fun onReceiveError(url: String?, errorCode: Int, description: String?) {
        super.onReceiveError(url, errorCode, description)
        // Any load error dismisses the popup through the listener, after the superclass handling.
        eventListener.onClose()
    }

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * getOrPut treats a stored null as absent, so a failed lookup, or one made while view is null,
     * is retried on the next call. A result of the wrong type comes back as null.
     */
    private fun <T : View?> findCachedView(id: Int): T? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id)
        } as? T
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to the destroyed views so that a later view is looked up afresh.
        clearViewCache()
    }

}
