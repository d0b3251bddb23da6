/*
 * A header view holding a row of sub-info child views and a banner of quick links. Callers rebuild
 * the row with clearSubInfoViews and then addSubInfoView, and show or hide it with
 * setSubInfoViewGroupVisible. setBanners wraps a QuickLink list in a BannerAdapter and shows the
 * banner area only when the list has items. Each method checks its child view for null first, so
 * calls made before onInit has found the children change nothing.
 */
package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.view.banner.ShapeDrawableIndicator;
import com.didi.sdk.business.view.base.BaseLayout;
import com.peltelin.driver.R;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class ServiceLabelView extends BaseLayout implements ServiceLabelContract {

    private LinearLayout subInfoViewGroup;
    private ViewGroup bannerLayout;
    private Banner banner;

    public ServiceLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ServiceLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceLabelView(Context context) {
        super(context);
    }

    @Override
    protected void onInit() {
        subInfoViewGroup = (LinearLayout) findViewById(R.id.sub_info_view_layout);
        bannerLayout = (ViewGroup)findViewById(R.id.banner_layout);
        banner= (Banner) findViewById(R.id.banner_view);
        // This cast requires the view's context to be a FragmentActivity, or a ClassCastException
        // is thrown. It ties the banner to that activity's lifecycle.
        banner.addBannerLifecycleObserver((FragmentActivity) getContext());
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.main_partial_announce_list_header;
    }

    @Override
    public void setSubInfoViewGroupVisible(int visibilit) {
        if (subInfoViewGroup != null) {
            subInfoViewGroup.setVisibility(visibilit);
        }
    }

    @Override
    public void clearSubInfoViews() {
        if (subInfoViewGroup != null) {
            // Without clearing first, added views would append after the previous set.
            subInfoViewGroup.removeAllViews();
        }
    }

    @Override
    public void addSubInfoView(View view) {
        if (subInfoViewGroup != null) {
            subInfoViewGroup.addView(view);
        }
    }

    @Override
    public void setBanners(ArrayList<NIndexMenuResponse.Data.QuickLink> menuItems) {
        // Leaves the banner untouched until onInit has found both views.
        if(bannerLayout == null || banner == null){
            return;
        }
        // Hiding first means a null or empty list leaves the area GONE. With three items, the area
        // turns VISIBLE with a three-item adapter.
        bannerLayout.setVisibility(View.GONE);
        if (menuItems != null && menuItems.size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            // Each call builds a new adapter, which replaces the banner's previous one. The
            // indicator uses separate drawables for the normal and selected dots.
            BannerAdapter adapter = new BannerAdapter(this, menuItems);
            banner.setAdapter(adapter).setIndicator(new ShapeDrawableIndicator(getContext(), R.drawable.shape_banner_indicator_normal, R.drawable.shape_banner_indicator_select));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void destroyView() {
        super.onDestroy();
    }
}
