package com.peltelin.driver.msg.msgbox.view.viewpager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.list.MsgListFragment;

import java.util.ArrayList;
import java.util.List;

/** One message list page per message box tab. */
public class MsgBoxPagerAdapter extends FragmentStatePagerAdapter {

    private final List<PagerInfo.TabInfo> tabs = new ArrayList<>();
    private final List<MsgListFragment> pages = new ArrayList<>();
    private int pageType;

    public MsgBoxPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** Replaces the tabs; the page type names the tab the box was opened on. */
    public void setTabs(int pageType, List<PagerInfo.TabInfo> tabInfos, Context context) {
        this.pageType = pageType;
        setTabs(tabInfos);
    }

    /** Keeps the pages whose tab stays and updates titles and red-dot counts. */
    public void setTabs(List<PagerInfo.TabInfo> tabInfos) {
        List<MsgListFragment> old = new ArrayList<>(pages);
        tabs.clear();
        pages.clear();
        if (tabInfos != null) {
            for (PagerInfo.TabInfo tab : tabInfos) {
                if (tab == null) {
                    continue;
                }
                tabs.add(tab);
                MsgListFragment page = null;
                for (MsgListFragment f : old) {
                    if (f.getTabId() == tab.mTabRequestId) {
                        page = f;
                        break;
                    }
                }
                pages.add(page != null ? page : MsgListFragment.newInstance(tab.mTabRequestId));
            }
        }
        notifyDataSetChanged();
    }

    /** The page at position became visible: it loads its list if not loaded yet. */
    public void notifyPageShown(int position) {
        if (position >= 0 && position < pages.size()) {
            pages.get(position).onShown();
        }
    }

    public int getPageType() {
        return pageType;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = pages.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PagerInfo.TabInfo tab = tabs.get(position);
        String name = tab.mTabName == null ? "" : tab.mTabName;
        return tab.mRedDotNumber > 0 ? name + "(" + tab.mRedDotNumber + ")" : name;
    }
}
