package com.peltelin.driver.msg.msgbox.view.list.data;

import com.peltelin.driver.msg.db.HomeMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Messages of each message box tab (by tab id) while the box is open. */
public final class MsgListCache {
    private static final MsgListCache INSTANCE = new MsgListCache();

    private final Map<Integer, List<HomeMsg>> lists = new ConcurrentHashMap<>();

    private MsgListCache() {
    }

    public static MsgListCache getInstance() {
        return INSTANCE;
    }

    public void put(int tabId, List<HomeMsg> msgs) {
        lists.put(tabId, msgs == null ? new ArrayList<HomeMsg>() : new ArrayList<>(msgs));
    }

    /** Null when the tab was never loaded. */
    public List<HomeMsg> get(int tabId) {
        return lists.get(tabId);
    }

    public void clear() {
        lists.clear();
    }
}
