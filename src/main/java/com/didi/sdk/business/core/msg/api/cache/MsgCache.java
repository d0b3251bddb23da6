package com.didi.sdk.business.core.msg.api.cache;

import com.didi.sdk.business.core.msg.api.model.PagerInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The first page of each message tab, kept in memory so that a failed refresh can show it.
 */
public final class MsgCache {

    private static final MsgCache INSTANCE = new MsgCache();

    private final Map<Integer, PagerInfo> pages = new ConcurrentHashMap<>();

    private MsgCache() {
    }

    public static MsgCache getInstance() {
        return INSTANCE;
    }

    public void saveCache(int tabType, PagerInfo info) {
        if (info == null) {
            pages.remove(tabType);
        } else {
            pages.put(tabType, info);
        }
    }

    public PagerInfo getCache(int tabType) {
        return pages.get(tabType);
    }

    public void clear() {
        pages.clear();
    }
}
