/*
 * A hybrid web fragment that slides a page up from the bottom of the screen over a transparent
 * background and swaps to an empty layout when loading fails. newInstance supplies the URL and
 * turns off the title bar and back navigation through arguments. onViewCreated binds the views,
 * hides both layouts, and pushes the web layout one screen height down. It then wires three close
 * views to refreshHome, records the online state, registers for page-state callbacks and starts
 * the slide. onStateChanged compares against that recorded state.
 */
package com.didi.sdk.business.core.home.component.widgets.banner

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.didi.sdk.business.api.HybridApi
import com.didi.sdk.business.api.HybridCallbacks
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.growth_system.HomeHeaderGrowthSystemView
import com.didi.sdk.business.view.ViewRegistry
import com.didi.sdk.foundation.hybrid.view.HybridFragment

import org.greenrobot.eventbus.EventBus

class HomePopupWebViewThreeFourthsFragment : HybridFragment(), HybridCallbacks.Listener {

    private lateinit var layoutWebView: ConstraintLayout
    private lateinit var layoutEmptyView: ConstraintLayout
    private lateinit var ivClose: ImageView
    private lateinit var displayUrl: String
    private var isOnline = false

    /**
     * Taken from system resources, so this is the full display height in pixels, not this
     * fragment's container; it is computed once on first use.
     */
    private val screenHeight by lazy {
        Resources.getSystem().displayMetrics.heightPixels
    }

    /**
     * Every close path and onNewIntent run this, which re-registers the fragment, stops its
     * listening for page states and posts a growth system refresh.
     */
    private fun refreshHome() {
        ViewRegistry.getInstance().register(this)
        HybridApi.getInstance().removeListener(this)
        EventBus.getDefault().post(HomeHeaderGrowthSystemView.RefreshEvent())
    }

    fun onEmptyCloseClicked(view: View) {
        refreshHome()
    }

    fun onCloseClicked(view: View) {
        refreshHome()
    }

    fun onCloseViewClicked(view: View) {
        refreshHome()
    }

    private fun showWebViewAnimated() {
        layoutEmptyView.visibility = View.GONE
        layoutWebView.visibility = View.VISIBLE

        // Moves translationY from screenHeight to 0 over 500 ms. With overshoot tension 0.7 the
        // layout passes slightly above its resting place before settling. On a 2000 px screen it
        // starts 2000 px down.
        ValueAnimator.ofFloat(screenHeight.toFloat(), 0f).apply {
            duration = 500L
            interpolator = OvershootInterpolator(0.7f)
            addUpdateListener { onSlideUpdate(it) }
        }.start()
    }

    private fun onSlideUpdate(animation: ValueAnimator) {
        // The cast holds because the animator was built with ofFloat.
        layoutWebView.translationY = animation.animatedValue as Float
    }

    override fun onLoadError(url: String?, errorCode: Int, description: String?) {
        super.onLoadError(url, errorCode, description)
        // Runs after the base class has handled the error. Hiding the web layout leaves the empty
        // layout, with its own close button, on screen.
        showEmptyView()
    }

    override fun onNewIntent(intent: Intent?) {
        refreshHome()
    }

    /**
     * Returns a new fragment rather than configuring this one. The bundle keys are read by the
     * base class and by onCreate.
     */
    fun newInstance(url: String): HomePopupWebViewThreeFourthsFragment {
        val arguments = Bundle().apply {
            putBoolean("webview_has_title_bar", false)
            putBoolean("webview_has_go_back", false)
            putString("webview_url", url)
        }

        return HomePopupWebViewThreeFourthsFragment().apply {
            this.arguments = arguments
        }
    }

    fun showEmptyView() {
        layoutEmptyView.visibility = View.VISIBLE
        layoutWebView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If there is no URL argument, the method returns here and displayUrl is not assigned.
        displayUrl = arguments?.getString("webview_url") ?: return
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hh_home_fragment_popup_h5_three_fourths, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutWebView = view.findViewById(R.id.layout_web_view)
        layoutEmptyView = view.findViewById(R.id.layout_empty_view)
        ivClose = view.findViewById(R.id.iv_close)

        val ivEmptyClose: ImageView = view.findViewById(R.id.iv_empty_close)
        val closeView: View = view.findViewById(R.id.close_view)
        // INVISIBLE keeps the layout in measurement while it sits off screen, and
        // showWebViewAnimated later makes it VISIBLE.
        layoutWebView.visibility = View.INVISIBLE
        layoutEmptyView.visibility = View.GONE

        // Places the layout where the animator starts, so the first frame does not jump.
        layoutWebView.translationY = screenHeight.toFloat()

        // A clear background and no progress bar let the space around the page show what lies
        // behind the popup.
        getWebView()?.apply {
            setNeedShowProgressBar(false)
            setBackgroundColor(0)
            background?.alpha = 0
        }

        ivEmptyClose.setOnClickListener {
            onEmptyCloseClicked(it)
        }
        ivClose.setOnClickListener {
            onCloseClicked(it)
        }
        closeView.setOnClickListener {
            onCloseViewClicked(it)
        }

        // This snapshot is what onStateChanged compares against.
        isOnline = OnlineStateBusinessService.getInstance().isOnline

        // This listener is removed again in refreshHome.
        HybridApi.getInstance().addListener(this)

        showWebViewAnimated()
    }

    override fun onStateChanged(state: Int) {
        // Reload the page when the online state differs from the one seen at creation.
        if (state == 1) {
            if (isOnline != OnlineStateBusinessService.getInstance().isOnline) {
                getWebView()?.reload()
            }
        }
    }
}
