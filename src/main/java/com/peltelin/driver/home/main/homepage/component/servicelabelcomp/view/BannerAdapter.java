package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.WebService;
import com.didi.sdk.tools.imageloader.ImageLoader;
import com.didi.sdk.tools.utils.ClickUtils;
import com.peltelin.driver.home.model.NIndexMenuResponse;

import java.util.ArrayList;

/**
 * One banner page a quick link: its image; a tap opens its jump url.
 */
public class BannerAdapter extends com.youth.banner.adapter.BannerAdapter<NIndexMenuResponse.Data.QuickLink, BannerAdapter.Holder> {

    private final ServiceLabelView labelView;

    public BannerAdapter(ServiceLabelView labelView, ArrayList<NIndexMenuResponse.Data.QuickLink> items) {
        super(items);
        this.labelView = labelView;
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // the banner's pages must fill it (ViewPager2 requires match_parent pages)
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindView(Holder holder, NIndexMenuResponse.Data.QuickLink data, int position, int size) {
        holder.image.setContentDescription(data.content);
        if (!TextUtils.isEmpty(data.imageUrl)) {
            ImageLoader.load(holder.image, data.imageUrl);
        }
        holder.image.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick() || TextUtils.isEmpty(data.jumpUrl)) {
                return;
            }
            WebService.getInstance().open(labelView.getContext(), data.jumpUrl);
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
