package com.peltelin.driver.home.main;

import com.peltelin.driver.home.banner.BannerManager;
import com.peltelin.driver.home.model.NIndexMenuResponse;

import java.util.List;

/**
 * The home activity's banner callback: new banners change what the home page shows.
 */
class BannerCallbackImpl implements BannerManager.Callback {

    private final MainActivity activity;

    BannerCallbackImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannersChanged(List<NIndexMenuResponse.Data.Banner> banners) {
        if (!activity.isFinishing()) {
            activity.onPageChanged();
        }
    }
}
