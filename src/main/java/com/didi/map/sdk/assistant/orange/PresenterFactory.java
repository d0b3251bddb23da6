package com.didi.map.sdk.assistant.orange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps each page's assistant presenter under the page's name. */
public final class PresenterFactory {

    private static final Map<String, OrangePresenter> PRESENTERS = new ConcurrentHashMap<>();

    private PresenterFactory() {
    }

    public static void register(String pageName, OrangePresenter presenter) {
        if (pageName != null && presenter != null) {
            PRESENTERS.put(pageName, presenter);
        }
    }

    public static void unregister(String pageName) {
        if (pageName != null) {
            PRESENTERS.remove(pageName);
        }
    }

    public static OrangePresenter getPresenter(String pageName) {
        return pageName == null ? null : PRESENTERS.get(pageName);
    }
}
