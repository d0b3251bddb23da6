// Stand-in for the maker's cross-platform tracking SDK (com.didi.crossplatform.track): not served anywhere.
package com.didi.crossplatform.track.model;

/** One engine measurement: what was done, whether it worked and how long it took (ms). */
public class EngineItem {
    public String category;
    public String name;
    public boolean success;
    public String status;
    public long duration;
}
