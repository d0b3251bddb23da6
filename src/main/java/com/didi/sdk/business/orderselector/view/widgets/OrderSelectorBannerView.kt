/*
 * Shows a banner strip from a list of banner infos and opens the tapped banner's URL either as a
 * web page or as an applet, depending on its type. setData hides the whole view when the list is
 * null or empty.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.didi.sdk.business.api.AppletService
import com.didi.sdk.business.api.WebService
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.core.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.view.banner.HhBannerView
import com.didi.sdk.foundation.tools.InflateUtils
import com.didi.sdk.tools.utils.CountDownFormatter
import com.youth.banner.listener.OnBannerListener

class OrderSelectorBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle), OnBannerListener<HhBannerView.BannerItemData> {

    private val _bannerView: HhBannerView

    init {
        InflateUtils.inflate(R.layout.layout_order_selector_list_item_banner, this, true)

        _bannerView = findViewById(R.id.hhBannerView)
        _bannerView.setOnBannerListener(this)
    }

    fun setData(data: List<InstantOrderListResponse.ExtraInfo.BannerInfo>?) {
        when{
            // GONE also frees the layout space the banner would take.
            data.isNullOrEmpty() -> {
                visibility = View.GONE
            }

            else -> {
                _bannerView.setData(data)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returning this stops keyboard navigation cluster search at this view.
     */
    override fun keyboardNavigationClusterSearch(currentCluster: View?, direction: Int): View{
        return this
    }

    override fun OnBannerClick(data: HhBannerView.BannerItemData, position: Int) {
        // Assumes each clicked item is a BannerInfo; items whose url CountDownFormatter.isEmpty
        // reports as empty are ignored.
        val item = (data as InstantOrderListResponse.ExtraInfo.BannerInfo).takeIf { !CountDownFormatter.isEmpty(it.url) }
        item?.let {
            // Only "h5" and "applets" types open anything; any other type is ignored.
            when(it.type) {
                "h5" -> {
                    WebService.getInstance().openUrl(context, it.url!!)
                }
                "applets" -> {
                    AppletService.getInstance().openApplet(it.url)
                }
            }
        }
    }
}
