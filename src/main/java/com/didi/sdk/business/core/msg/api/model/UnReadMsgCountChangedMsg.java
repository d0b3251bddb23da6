package com.didi.sdk.business.core.msg.api.model;

/**
 * Unread messages of one tab changed (a card was read).
 */
public class UnReadMsgCountChangedMsg {

    public final int tabType;
    public final int unreadCount;

    public UnReadMsgCountChangedMsg(int tabType, int unreadCount) {
        this.tabType = tabType;
        this.unreadCount = unreadCount;
    }
}
