/*
 * Shows a bubble popup anchored to a view, with an image, a shortened message and a click that
 * opens a web URL. The content view is inflated once on the first show(). The popup is rebuilt
 * whenever the message or jump URL changes. It is displayed only from the image load callback, on
 * success or failure, and the image is hidden if loading fails. The x/y offsets given to show()
 * are stored and applied when the popup appears, and hide() dismisses it only while it is showing.
 */
package com.didi.sdk.business.core.home.component.widgets.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.util.HomeTrackUtil
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.DoubleClickUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

class HomeTitleMsgGuidePop(private val anchorView: View) {

    private val mContext: Context = anchorView.context

    private var mNetImageView: NetImageView? = null
    private var mTvMsg: KfTextView? = null

    private var mHomeMsgPopView: View? = null

    private var mGuidePop: com.didi.sdk.tools.widgets.GuidePop? = null
    private var mContentView: View? = null

    /**
     * Set by show() when the text or URL differs from the previous call, read by initGuidePop() to
     * decide on a rebuild, then cleared.
     */
    private var needReInitGuidePop = false

    private var mX = 0
    private var mY = 0

    private var mJumpUrl: String = ""
    private var mBubbleText: String = ""


    fun show(imageUrl: String, jumpUrl: String, bubbleText: String, x: Int = 0, y: Int = 0) {
        this.mX = x
        this.mY = y
        if (mGuidePop == null) {
            initView()
        }
        // Compared before the new values are stored, so a repeat call with the same text and URL
        // reuses the existing popup.
        if (this.mBubbleText != bubbleText || this.mJumpUrl != jumpUrl) {
            needReInitGuidePop = true
        }
        this.mJumpUrl = jumpUrl
        this.mBubbleText = bubbleText
        if (mGuidePop == null || needReInitGuidePop) {
            initGuidePop()
            needReInitGuidePop = false
        }
        // The popup is not shown here directly but only after the load finishes either way; both
        // callbacks return false.
        mNetImageView?.load(imageUrl, callback = object : ImageLoader.DisplayCallback {
            override fun onLoadFail(): Boolean {
                Logger2.get().warn("${TAG} load guide pop onLoadFail, url=${imageUrl}")
                mNetImageView?.visibility = View.GONE
                innerShow()
                return false
            }

            override fun onLoadSucceed(drawable: Drawable?): Boolean {
                mNetImageView?.visibility = View.VISIBLE
                innerShow()
                return false
            }
        })
    }


    fun hide() {
        if (mGuidePop != null && mGuidePop!!.isShowing) {
            mGuidePop?.dismiss()
        }
    }

    /**
     * A 15-character message becomes its first 11 characters plus "...", 14 in total; 11
     * characters or fewer pass through unchanged.
     */
    private fun cutText(text: String): String {
        return if (text.length > 11) {
            text.substring(0, 11) + "..."
        } else text
    }

    private fun initView() {
        mContentView =
            LayoutInflater.from(mContext).inflate(R.layout.hh_home_layout_home_msg_guide_pop, null)
        mNetImageView = mContentView?.findViewById(R.id.niv_image)
        mTvMsg = mContentView?.findViewById(R.id.tv_msg)
        mHomeMsgPopView = mContentView?.findViewById(R.id.home_msg_pop)
    }

    private fun initGuidePop() {
        mTvMsg?.text = cutText(mBubbleText)
        // The listener reads mJumpUrl at click time, so it always opens the URL from the latest
        // show() call.
        mHomeMsgPopView?.setOnClickListener {
            if (DoubleClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            H5Navigator.get().openUrl(mContext, mJumpUrl)
            HomeTrackUtil.trackClick()
        }
        if (mGuidePop == null) {
            buildGuidePop()
        }
        // An existing popup is dismissed before a new one is built over the same content view, so
        // the old window does not stay on screen.
        if (needReInitGuidePop) {
            mGuidePop?.dismiss()
            buildGuidePop()
        }
    }

    private fun buildGuidePop() {
        val guidePopBuilder = com.didi.sdk.tools.widgets.GuidePop.Builder()
            .setContentView(mContentView)
            .setOutsideTouchable(false)
            .setFocusable(true)
            .setClippingEnabled(false)
        mGuidePop = guidePopBuilder.build(mContext)
    }

    private fun innerShow() {
        val locations = IntArray(2)
        anchorView.getLocationOnScreen(locations)
        // Uses the offsets stored by the most recent show() call.
        mGuidePop?.show(
            anchorView, mX, mY
        )
        HomeTrackUtil.trackShow()
    }

    companion object {
        private const val TAG = "TitleMsgGuidePop"
    }
}
