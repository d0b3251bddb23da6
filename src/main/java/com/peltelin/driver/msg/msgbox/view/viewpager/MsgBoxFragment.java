/*
 * Builds the message box body, whose tabs and pages come from a MsgListLoader, and opens first the
 * tab matching the requested page type. onActivityCreated reads the page type and first id from
 * the host activity's intent, wires the ViewPager and tab strip, and clears the shared
 * MsgListCache. It then registers the activity with HostRegistry and starts loading. DataCallback
 * unregisters when results arrive and shows either the tabs or the empty view, while
 * PageChangeListener reports tab switches and tells the adapter when the first page is shown.
 */
package com.peltelin.driver.msg.msgbox.view.viewpager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.didi.sdk.business.api.HostRegistry;
import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.didi.sdk.foundation.msg_audio_player.MsgAudioQueue;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.msg.msgbox.util.MsgLogger;
import com.peltelin.driver.msg.msgbox.util.MsgBoxIntentParser;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.MsgListTab;
import com.peltelin.driver.msg.msgbox.view.list.data.MsgListCache;
import com.peltelin.driver.msg.msgbox.view.list.data.MsgListLoader;
import com.peltelin.driver.util.TabReporter;

import java.util.List;

public class MsgBoxFragment extends Fragment {

    private MsgBoxPagerAdapter mPagerAdapter;

    private View mRootView;
    private MsgListTab mTabStrip;
    private ViewPager mViewPager;
    private ImageView mEmptyIcon;
    private KfTextView mEmptyText;

    private List<PagerInfo.TabInfo> mTabInfos;

    private DataCallback mDataCallback;
    private MsgListLoader mLoader;

    private String mFirstId = null;
    private int mPageType = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView  = inflater.inflate(R.layout.fragment_msgbox, container, false);
        return mRootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: readArguments must set mPageType before initLoader hands it to the
        // loader, and the pager, tab strip and empty views must exist before DataCallback can show
        // them.
        readArguments();
        setupTitle();
        setupViewPager();
        setupEmptyViews();

        // Cleared before loading so the load begins with an empty shared cache.
        clearMsgCache();
        initLoader();
    }


    @Override
    public void onDestroyView() {
        // 清空语音队列并停止当前播报
        MsgAudioQueue.getInstance().clear();
        MsgAudioPlayer.getInstance().stop();

        // Registration normally ends in DataCallback, but if the load never called back, the
        // activity is still registered at this point.
        unregister();
        super.onDestroyView();
    }



    private void readArguments() {

        // Without a host activity the defaults stay: no first id and page type 0.
        if (getActivity() == null) {
            return;
        }
        Intent args = getActivity().getIntent();

        mFirstId = MsgBoxIntentParser.getFirstId(args);
        mPageType = MsgBoxIntentParser.getPageType(args);

        MsgLogger.log("msg box list first id:"+ (mFirstId == null ? "-1" : mFirstId) + ",pagetype:" + mPageType);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared again on destroy so the singleton cache does not keep this screen's messages
        // after it closes.
        clearMsgCache();
    }

    private void setupTitle() {
        MsgBoxActivity activity = getMsgBoxActivity();

        if (activity != null) {
            if(null != activity.getTitleBar()) {
                activity.getTitleBar().setTitleHasBack(getString(R.string.msg_list_activity_title), new BackClickListener(this));
            }
        }
    }

    private void setupViewPager() {
        mViewPager = mRootView.findViewById(R.id.msg_list_viewpager);
        mTabStrip = mRootView.findViewById(R.id.msg_list_tab);

        mPagerAdapter = new MsgBoxPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new PageChangeListener());
    }

    private void setupEmptyViews() {
        mEmptyIcon = mRootView.findViewById(R.id.msg_empty_icon);
        mEmptyText = mRootView.findViewById(R.id.msg_empty_tv);
    }

    private void initLoader() {
        mDataCallback = new DataCallback();
        mLoader = new MsgListLoader(mRootView.getContext(), mPageType, mDataCallback);
        // The activity is registered before load() so it is in HostRegistry while the request is
        // in flight.
        register();
        mLoader.load();
    }


    private void onPageChanged(int position) {
    }





    private void showTabs(List<PagerInfo.TabInfo> tabInfos) {

        hideEmptyView();
        mTabStrip.setVisibility(View.VISIBLE);

        int page = findTargetPosition(tabInfos);

        // The tabs go into the adapter before setViewPager so the strip builds its tabs from the
        // new adapter content.
        mPagerAdapter.setTabs(mPageType, tabInfos, getContext());
        // Keeps every page alive: with 4 tabs the limit is 3; with one tab it is 0, which
        // ViewPager raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(tabInfos.size() - 1); //预加载所有Fragment
        mTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(page, false);

        MsgLogger.log("need page type:" + mPageType + ",targetPage:" + page + ",tabs size:" + tabInfos.size());

    }


    /**
     * Returns the index of the first tab whose id equals mPageType; null entries are counted but
     * never match. With ids 1, 2, 3 and page type 2 it returns 1; with page type 5 it returns 3,
     * the list size, which ViewPager.setCurrentItem clamps to the last page.
     */
    private int findTargetPosition(List<PagerInfo.TabInfo> tabInfos) {
        int index = 0;
        for(PagerInfo.TabInfo tab : tabInfos) {
            if (tab != null && tab.mTabRequestId == mPageType) {
                break;
            }
            index++;
        }

        return index;
    }

    private void clearMsgCache() {
        MsgListCache.getInstance().clear();
    }



    public void showEmptyView() {
        // Only mEmptyIcon is checked because setupEmptyViews assigns both views together.
        if (mEmptyIcon != null) {
            mEmptyIcon.setVisibility(View.VISIBLE);
            mEmptyText.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (mEmptyIcon != null) {
            mEmptyIcon.setVisibility(View.GONE);
            mEmptyText.setVisibility(View.GONE);
        }
    }

    public void register() {
        HostRegistry.getInstance().register(getMsgBoxActivity());
    }
    public void unregister() {

        HostRegistry.getInstance().unregister( getMsgBoxActivity());

    }
    /**
     * Replaces the adapter's tabs without touching the page type; does nothing before
     * setupViewPager has created the adapter.
     */
    public void updateTabs(List<PagerInfo.TabInfo> tabs) {
        if (mPagerAdapter != null) {
            mPagerAdapter.setTabs(tabs);
        }
    }


    private MsgBoxActivity getMsgBoxActivity() {
        FragmentActivity activity = getActivity();
        // Returns null when hosted by any other activity, in which case setupTitle skips the
        // title.
        return (activity instanceof MsgBoxActivity) ? (MsgBoxActivity) activity : null;
    }

    private class DataCallback implements MsgListLoader.LoadCallback {

        @Override
        public void onLoaded(List<PagerInfo.TabInfo> tabs) {
            // Stored so onPageSelected can look up the tab name for reporting.
            mTabInfos = tabs;
            unregister();
            if (tabs == null || tabs.size() == 0) {
                showEmptyView();
                MsgLogger.log("activity request error and no cache");
            } else {
                showTabs(tabs);
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private boolean mInited = false;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // onPageSelected sets the flag as well, so once any page has been selected, a later
            // scroll at position 0 no longer notifies; the notification fires at most once per
            // listener.
            if (!mInited && position == 0) {
                // 首次滚动到第一页时通知适配器第一页已展示
                mInited = true;
                if (mPagerAdapter != null) {
                    mPagerAdapter.notifyPageShown(0);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            mInited = true;
            // Skips reporting when the position lies outside mTabInfos, which stays null until the
            // first load returns.
            if (mTabInfos != null && position < mTabInfos.size()) {
                TabReporter.report(mTabInfos.get(position).mTabName);
            }
            MsgBoxFragment.this.onPageChanged(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
