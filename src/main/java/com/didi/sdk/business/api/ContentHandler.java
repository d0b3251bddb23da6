package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a text the server sent for the driver (an intervene content, a notice) to the handlers
 * the app registered (voice broadcast, message box ...). Without handlers nothing happens.
 */
public final class ContentHandler {

    /** One way of presenting a server text. */
    public interface Handler {
        /** Returns true when it presented the content. */
        boolean handle(String content);
    }

    private static final ContentHandler INSTANCE = new ContentHandler();

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    private ContentHandler() {
    }

    public static ContentHandler getInstance() {
        return INSTANCE;
    }

    public void addHandler(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    /** Gives the content to every handler; true when one of them presented it. */
    public boolean handle(String content) {
        if (content == null || content.isEmpty()) {
            return false;
        }
        boolean handled = false;
        for (Handler handler : handlers) {
            handled |= handler.handle(content);
        }
        return handled;
    }
}
