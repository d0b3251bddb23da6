package com.peltelin.driver.msg.msgbox.util;

import android.content.Intent;

/** Reads the message box's start extras: the message to show first and the tab to open. */
public final class MsgBoxIntentParser {
    public static final String EXTRA_FIRST_ID = "first_id";
    public static final String EXTRA_PAGE_TYPE = "page_type";

    private MsgBoxIntentParser() {
    }

    public static String getFirstId(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_FIRST_ID);
    }

    /** 0 (the first tab) when the extra is missing or not a number. */
    public static int getPageType(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PAGE_TYPE)) {
            return 0;
        }
        Object value = intent.getExtras().get(EXTRA_PAGE_TYPE);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
