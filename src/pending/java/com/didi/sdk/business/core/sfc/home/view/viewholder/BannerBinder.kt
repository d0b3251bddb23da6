/*
 * Renders a banner row of a multitype RecyclerView list as a carousel and opens the destination of
 * a tapped slide. Each holder keeps its own copy of the row's items and gives that list to the
 * carousel. It skips a rebind when the incoming items equal that copy. Taps pass a double-click
 * check and then open either a web page or an applet, depending on the item's type.
 */
package com.didi.sdk.business.core.sfc.home.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.AppletNavigator
import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.business.core.sfc.home.model.uimodel.ListType
import com.didi.sdk.business.core.sfc.databinding.HhSfcLayoutBannerBinding
import com.didi.sdk.business.view.banner.HhBannerView
import com.didi.sdk.tools.utils.DoubleClickUtil
import com.youth.banner.listener.OnBannerListener
import me.drakeet.multitype.ItemViewBinder

class BannerBinder : ItemViewBinder<ListType.Banner, BannerBinder.BannerViewHolder>() {

    class BannerViewHolder(private val binding: HhSfcLayoutBannerBinding) :
        RecyclerView.ViewHolder(binding.root), OnBannerListener<HhBannerView.BannerItemData> {
        private val bannerList = mutableListOf<HhBannerView.BannerItemData>()

        fun bind(data: ListType.Banner) {
            // List equality compares contents, so an unchanged list leaves the carousel alone. If
            // the first bound list is empty, it equals the empty copy, so the data and the click
            // listener are never set.
            if (bannerList == data.items) return

            bannerList.clear()
            // Null items fall through to an empty carousel.
            data.items?.let { bannerList.addAll(it) }
            // The carousel gets this same list instance, which later binds clear and refill in
            // place.
            binding.banner.setBannerData(bannerList)
            binding.banner.setOnBannerListener(this)
        }

        override fun OnBannerClick(data: HhBannerView.BannerItemData?, position: Int) {
            onBannerClick(data, position)
        }

        fun onBannerClick(item: HhBannerView.BannerItemData?, position: Int) {
            if (DoubleClickUtil.isDoubleClick()) return
            (item as? SFCActResponse.ActItem)?.let {
                when (it.type) {
                    "h5" -> {
                        // A null url is passed on as an empty string.
                        H5Navigator.getInstance().navigate(itemView.context, it.url ?: "")
                    }
                    "applets" -> {
                        AppletNavigator.getInstance().navigate((item as SFCActResponse.ActItem).url)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BannerViewHolder {
        return BannerViewHolder(HhSfcLayoutBannerBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BannerViewHolder, item: ListType.Banner) {
        holder.bind(item)
    }

}
