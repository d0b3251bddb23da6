package com.peltelin.driver.home

import android.graphics.drawable.Drawable
import android.view.View
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R

/**
 * The home logo shows once its image has loaded and stays hidden when it fails.
 */
internal class LogoLoadListener(private val homeView: HomeView) : ImageLoader.Callback {

    override fun onSuccess(drawable: Drawable?) {
        homeView.findViewById<NetImageView>(R.id.logoView).visibility = View.VISIBLE
    }

    override fun onFail() {
        homeView.findViewById<NetImageView>(R.id.logoView).visibility = View.GONE
    }
}
