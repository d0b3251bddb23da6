// Stand-in for the maker's cross-platform tracking SDK (com.didi.crossplatform.track): not served anywhere.
package com.didi.crossplatform.track.model;

/** One engine measurement: what was done, whether it worked and how long it took (ms). */
public class EngineItem {
    public String category;
    public String name;
    public boolean success;
    public String status;
    public long duration;

    /** The engine steps every engine reports the same way. */
    public enum CommonIndicator {
        ENGINE_INIT("engine", "init"),
        CHECK_UPDATE("package", "check_update");

        public final String category;
        public final String indicatorName;

        CommonIndicator(String category, String indicatorName) {
            this.category = category;
            this.indicatorName = indicatorName;
        }
    }
}
