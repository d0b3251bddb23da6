// Stand-in for the Hummer render engine's config (com.didi.hummer.HummerConfig): the JS render engine is not served; keeps the namespace and tracker.
package com.didi.hummer;

import com.didi.hummer.trace.HummerTraceTracker;

public final class HummerConfig {
    private final String namespace;
    private final HummerTraceTracker tracker;

    private HummerConfig(String namespace, HummerTraceTracker tracker) {
        this.namespace = namespace;
        this.tracker = tracker;
    }

    public String getNamespace() {
        return namespace;
    }

    public HummerTraceTracker getTrackerAdapter() {
        return tracker;
    }

    public static final class Builder {
        private String namespace;
        private HummerTraceTracker tracker;

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setTrackerAdapter(HummerTraceTracker tracker) {
            this.tracker = tracker;
            return this;
        }

        public HummerConfig build() {
            return new HummerConfig(namespace, tracker);
        }
    }
}
