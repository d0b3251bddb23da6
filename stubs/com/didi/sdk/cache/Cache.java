// Stand-in for the maker's cache SDK (com.didi.sdk.cache.Cache): not in the first commit; a key to entry cache contract.
package com.didi.sdk.cache;

import java.util.Collections;
import java.util.Map;

public interface Cache {

    Entry get(String key);

    void put(String key, Entry entry);

    void initialize();

    void invalidate(String key, boolean fullExpire);

    void remove(String key);

    void clear();

    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        /** Expiry time (ms since epoch); 0 never expires. */
        public long ttl;
        /** Time after which a refresh is due (ms since epoch); 0 never. */
        public long softTtl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isStale() {
            return ttl > 0 && ttl < System.currentTimeMillis();
        }

        public boolean needsRefresh() {
            return softTtl > 0 && softTtl < System.currentTimeMillis();
        }
    }
}
