/*
 * Keeps shared assistant text: a list of content items and a map from key to candidate reply
 * strings. Both are read back by a uniform random pick, and the single instance is created lazily
 * by the nested Holder class.
 */
package com.didi.map.sdk.assistant;

import android.os.SystemClock;

import com.didi.map.sdk.assistant.net.bubble.TextContent;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TextContentManager {
    public static final String EMPTY = "";

    private List<TextContent> contents;

    private Map<String, List<String>> replies = new HashMap<>();

    private TextContentManager() {
    }

    public static TextContentManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setContents(List<TextContent> contents) {
        this.contents = contents;
    }

    public TextContent getRandomContent() {
        if (!CollectionUtil.isEmpty(contents)) {
            Random random = new Random();
            int index = random.nextInt(contents.size());
            return contents.get(index);
        }

        return null;
    }

    public void setReplies(String key, List<String> replies) {
        // Null or empty lists are ignored, so an existing entry for the key stays in place and is
        // not cleared.
        if (!CollectionUtil.isEmpty(replies)) {
            this.replies.put(key, replies);
        }
    }

    /**
     * Returns EMPTY, never null, when the map or the key's list is empty or missing.
     */
    public String getRandomReply(String key) {
        if (!CollectionUtil.isEmpty(replies)) {
            List<String> replies = this.replies.get(key);

            if (!CollectionUtil.isEmpty(replies)) {
                Random random = new Random();
                int index = random.nextInt(replies.size());
                return replies.get(index);
            }
        }

        return EMPTY;
    }

    public String getDestinationText() {
        long time = SystemClock.uptimeMillis();
        // Picks one of two fixed texts by the parity of uptime in milliseconds: 1001 gives the
        // search text and 1002 the navigation text.
        int index = (int) (time % 2);
        return index == 1 ? "搜索天安门" : "导航到天安门";
    }

    public boolean hasReplies(String key) {
        if (!CollectionUtil.isEmpty(replies)) {
            return !CollectionUtil.isEmpty(replies.get(key));
        }

        return false;
    }

    private static class Holder {
        static final TextContentManager INSTANCE = new TextContentManager();
    }
}
