package com.didi.sdk.business.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.tools.imageloader.ImageLoader
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

/**
 * The business banner: one page an item, showing the item's image; taps go to the banner's
 * OnBannerListener with the item.
 */
class HhBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Banner<HhBannerView.BannerItemData, HhBannerView.ImageAdapter>(context, attrs, defStyle) {

    /** An item of the banner: its image. */
    interface BannerItemData {
        fun getImageUrl(): String?
    }

    init {
        setAdapter(ImageAdapter())
    }

    /** Shows the items, one page each. */
    fun setData(data: List<BannerItemData>?) {
        setDatas(data.orEmpty().toMutableList())
    }

    class ImageAdapter : BannerAdapter<BannerItemData, ImageAdapter.Holder>(mutableListOf()) {

        class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
            val image = ImageView(parent.context)
            // ViewPager2 pages must fill the banner.
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            return Holder(image)
        }

        override fun onBindView(holder: Holder, data: BannerItemData, position: Int, size: Int) {
            val url = data.getImageUrl()
            if (!url.isNullOrEmpty()) {
                ImageLoader.load(holder.image, url)
            }
        }
    }
}
