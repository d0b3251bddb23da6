/*
 * Home-screen layout with a title icon, a person-center button and a pager container that holds
 * either a hybrid fragment built from regUrl or a HomepageData fragment, chosen by the menu data.
 * setFragmentManager has to run before setMenuData can add fragments: it marks the manager ready
 * and replays the cached menu data. setMenuData loads the title icon with Glide, picks the content
 * from driverInfo.regStatus, and uses two flags to decide between building a new fragment and
 * updating the current homepage.
 */
package com.peltelin.driver.home.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.view.base.BaseLayout;
import com.didi.sdk.foundation.hybrid.HybridFragmentFactory;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.homepage.view.HomepageData;
import com.peltelin.driver.home.main.menu.cache.MenuCache;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.util.StringUtil;

public class MainView extends BaseLayout {

    Context context;
    private FragmentManager fragmentManager;
    private FrameLayout mainPager;
    private ImageView personCenterButton;
    private ImageView titleIcon;

    private HybridFragment registrationView;
    private HomepageData homepageData;
    /**
     * fragmentManagerReady is true only from setFragmentManager until the end of the next
     * setMenuData; registrationPending is true when the last data had regStatus 0.
     */
    private boolean fragmentManagerReady, registrationPending;

    private View.OnClickListener clickListener = new PersonCenterClickListener(this);

    public MainView(Context context) {
        super(context);
        initView(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors.
     */
    private void initView(Context context) {
        this.context = context;
        mainPager = findViewById(R.id.main_pager);
        personCenterButton = findViewById(R.id.rl_title_person_center);
        titleIcon = findViewById(R.id.iv_main_view_title_icon);
        personCenterButton.setOnClickListener(clickListener);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.main_view_layout;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.fragmentManagerReady = true;
        // Replays the cached menu so content appears as soon as a manager exists; the ready flag
        // makes this call build a fragment.
        setMenuData(MenuCache.getInstance().getMenuData());
    }

    public void setMenuData(NIndexMenuResponse menuData) {
        // A missing URL, and any load failure or pending load, shows the default icon.
        if (menuData != null && menuData.data != null && menuData.data.driverInfo != null &&
                !StringUtil.isEmpty(menuData.data.driverInfo.titleImgUrl)) {
            Glide.with(context).load(menuData.data.driverInfo.titleImgUrl)
                    .placeholder(R.drawable.ic_home_icon)
                    .error(R.drawable.ic_home_icon)
                    .into(titleIcon);
        } else {
            titleIcon.setImageResource(R.drawable.ic_home_icon);
        }
        // regStatus 0 selects the registration page.
        if (menuData != null && menuData.data != null && menuData.data.driverInfo != null &&
                menuData.data.driverInfo.regStatus == 0) {
            // Example: the first call after setFragmentManager builds the page; later regStatus 0
            // data with registrationPending true and the flag cleared adds nothing again.
            if (fragmentManagerReady || !registrationPending) {
                registrationView = HybridFragmentFactory.create(menuData.data.driverInfo.regUrl);
                fragmentManager.beginTransaction().hundredtwentytwoemcpvzgpa(mainPager.getId(), registrationView).hundredtwentytwoymgclwavi();
            }
            registrationPending = true;
        } else {
            // A new homepage fragment is built when the manager is fresh or when switching away
            // from registration; otherwise the existing one is updated in place.
            if (fragmentManagerReady || registrationPending) {
                homepageData = HomepageData.from(menuData);
                fragmentManager.beginTransaction().hundredtwentytwoemcpvzgpa(mainPager.getId(), homepageData).hundredtwentytwoymgclwavi();
            } else {
                homepageData.update(menuData);
            }
            registrationPending = false;
        }

        // Clearing the flag means only the first call after setFragmentManager forces a new
        // fragment.
        fragmentManagerReady = false;
        AppLogger.getInstance().d("MainView-notifyDataChange");

    }

}
