package com.peltelin.driver.msg.msgbox.view.list.data;

import android.content.Context;

import com.didi.sdk.business.api.ApiConfig;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetEngine;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.HandlerUtil;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.db.HomeMsgDb;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.util.MsgLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the message box: the tab list and the messages of one tab from the backend
 * (dGetMsgBoxList). Fetched messages are stored in HomeMsgDb; when the backend cannot be reached
 * the stored message box messages are shown under one tab.
 */
public class MsgListLoader {

    public static final String API = "dGetMsgBoxList";

    public interface LoadCallback {
        void onLoaded(List<PagerInfo.TabInfo> tabs);
    }

    /** Answer of loading the messages of one tab; null list on failure. */
    public interface TabCallback {
        void onTabLoaded(int tabId, List<HomeMsg> msgs);
    }

    private final Context context;
    private final int pageType;
    private final LoadCallback callback;

    public MsgListLoader(Context context, int pageType, LoadCallback callback) {
        this.context = context.getApplicationContext();
        this.pageType = pageType;
        this.callback = callback;
    }

    /** Loads the tabs and the messages of the tab asked for (pageType); answers on the main thread. */
    public void load() {
        request(pageType, new NetRequestCallback<PagerInfo>() {
            @Override
            public void onReceiveResponse(String tag, PagerInfo response) {
                if (response == null || response.data == null || response.errno != 0) {
                    loadStored();
                    return;
                }
                List<PagerInfo.TabInfo> tabs = response.data.mTabDatas;
                int tabId = pageType;
                if (tabs != null && !tabs.isEmpty() && !hasTab(tabs, pageType) && tabs.get(0) != null) {
                    tabId = tabs.get(0).mTabRequestId;
                }
                List<HomeMsg> msgs = response.data.mList;
                MsgListCache.getInstance().put(tabId, msgs);
                store(msgs, tabId);
                deliver(tabs);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                MsgLogger.log("msg box request error: " + (error == null ? "null" : error.errmsg));
                loadStored();
            }
        });
    }

    /** Loads (or reloads) the messages of one tab and caches them. */
    public static void loadTab(final int tabId, final TabCallback tabCallback) {
        request(tabId, new NetRequestCallback<PagerInfo>() {
            @Override
            public void onReceiveResponse(String tag, PagerInfo response) {
                List<HomeMsg> msgs = null;
                if (response != null && response.data != null && response.errno == 0) {
                    msgs = response.data.mList == null ? new ArrayList<HomeMsg>() : response.data.mList;
                    MsgListCache.getInstance().put(tabId, msgs);
                    store(msgs, tabId);
                }
                final List<HomeMsg> result = msgs;
                HandlerUtil.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        tabCallback.onTabLoaded(tabId, result);
                    }
                });
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                HandlerUtil.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        tabCallback.onTabLoaded(tabId, null);
                    }
                });
            }
        });
    }

    private static void request(int boxType, NetRequestCallback<PagerInfo> cb) {
        NetRequest request = new NetRequest.Builder()
                .baseUrl(ApiConfig.getInstance().getBaseUrl())
                .path(API)
                .param("box_type", boxType)
                .build();
        NetEngine.getInstance().send(request, cb);
    }

    private static boolean hasTab(List<PagerInfo.TabInfo> tabs, int id) {
        for (PagerInfo.TabInfo tab : tabs) {
            if (tab != null && tab.mTabRequestId == id) {
                return true;
            }
        }
        return false;
    }

    /** Writes fetched messages not stored yet (by msg id) for the current driver. */
    private static void store(final List<HomeMsg> msgs, final int tabId) {
        if (msgs == null) {
            return;
        }
        final List<HomeMsg> copy = new ArrayList<>(msgs);
        HandlerUtil.postToBackground(new Runnable() {
            @Override
            public void run() {
                storeSync(copy, tabId);
            }
        });
    }

    private static void storeSync(List<HomeMsg> msgs, int tabId) {
        long driverId = DriverInfoService.getInstance().getDriverId();
        for (HomeMsg msg : msgs) {
            if (msg == null) {
                continue;
            }
            msg.mUid = driverId;
            msg.mKey = HomeMsg.buildKey(driverId);
            msg.mBoxType = tabId;
            if (msg.mStartTime <= 0) {
                // no start sent: the message counts from when it arrived
                msg.mStartTime = ConfigService.getInstance().getSettings().getCurrentTime();
            }
            if (msg.mMsgId == null || HomeMsgDb.findByMsgId(msg.mMsgId) == null) {
                HomeMsgDb.getInstance().insert(msg);
            }
        }
    }

    /** The stored message box messages under the asked-for tab, or no tabs when none are stored. */
    private void loadStored() {
        HandlerUtil.postToBackground(new Runnable() {
            @Override
            public void run() {
                List<HomeMsg> stored = HomeMsgDb.getMsgBoxMsgs();
                List<PagerInfo.TabInfo> tabs = null;
                if (!stored.isEmpty()) {
                    PagerInfo.TabInfo tab = new PagerInfo.TabInfo();
                    tab.mTabRequestId = pageType;
                    tab.mTabName = context.getString(com.peltelin.driver.R.string.msg_list_activity_title);
                    tabs = new ArrayList<>();
                    tabs.add(tab);
                    MsgListCache.getInstance().put(pageType, stored);
                }
                deliver(tabs);
            }
        });
    }

    private void deliver(final List<PagerInfo.TabInfo> tabs) {
        HandlerUtil.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(tabs);
            }
        });
    }
}
