/*
 * Hosts a hybrid web page inside the home container and draws a header background behind the title
 * bar. newInstance stores the URL and fullscreen flag in the arguments. onCreateView reads them,
 * adds the web fragment from WebFragmentFactory into a child container, and registers for
 * title-bar height changes until onDestroyView. Each height change restyles and resizes the
 * header, except in fullscreen.
 */
package com.didi.sdk.business.core.home.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.api.HomeContainerManager
import com.didi.sdk.business.core.home.api.interfaces.IHomeContainerListener
import com.didi.sdk.business.core.home.databinding.HhHomeFragmentWebBinding
import com.didi.sdk.foundation.hybrid.WebFragmentFactory

internal class HHWebFragment : Fragment(), IHomeContainerListener {

    /**
     * Lazy, so it is inflated once per instance and the same root is returned if onCreateView runs
     * again.
     */
    private val binding: HhHomeFragmentWebBinding by lazy { HhHomeFragmentWebBinding.inflate(layoutInflater) }

    private var isFullscreen = false

    companion object {
        private const val PARAM_URL = "param_url"

        private const val PARAM_IS_FULLSCREEN = "param_is_fullscreen"

        fun newInstance(url: String?, isFullScreen: Boolean): Fragment {
            val fragment = HHWebFragment()
            val bundle = Bundle()
            bundle.putString(PARAM_URL, url)
            bundle.putBoolean(PARAM_IS_FULLSCREEN, isFullScreen)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initView()
        HomeContainerManager.getInstance().addListener(this)
        return binding.root
    }

    override fun onDestroyView() {
        // Unregistering here means height callbacks stop before the view is torn down.
        HomeContainerManager.getInstance().removeListener(this)
        super.onDestroyView()
    }

    private fun initView() {
        // After recreation the child manager may already hold a restored web fragment, so a second
        // one is only added when the container is empty.
        if (childFragmentManager.findFragmentById(R.id.fl_container) == null) {
            val webFragment = WebFragmentFactory.getWebFragment(arguments?.getString(PARAM_URL))
            setFragment(webFragment)
        }
        // Missing arguments count as not fullscreen, so the header stays visible.
        isFullscreen = arguments?.getBoolean(PARAM_IS_FULLSCREEN) ?: false
        // The header sits behind the title bar and is hidden in fullscreen mode
        binding.headerBackground.visibility = if (isFullscreen) View.GONE else View.VISIBLE

    }

    private fun setFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction().apply {
            add(R.id.fl_container, fragment, fragment::class.java.canonicalName)
        }
        transaction.commit()
    }

    override fun onTitleBarHeightChanged(height: Int) {
        // In fullscreen the header is GONE, so there is nothing to restyle or resize.
        if (isFullscreen) {
            return
        }
        if (AppInfo.getInstance().isFunOrder()) {
            binding.headerBackground.setBackgroundResource(R.drawable.hh_home_fun_order_bg_header_web)
        } else {
            binding.headerBackground.setBackgroundResource(R.drawable.hh_home_bg_header_web)
        }
        // A reported height of 120 makes the header 120 tall, matching the title bar it sits
        // behind.
        binding.headerBackground.layoutParams =
            binding.headerBackground.layoutParams?.apply { this.height = height }
    }
}
