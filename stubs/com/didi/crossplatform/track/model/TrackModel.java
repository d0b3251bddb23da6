// Stand-in for the maker's cross-platform tracking SDK (com.didi.crossplatform.track): not served anywhere.
package com.didi.crossplatform.track.model;

/** Who reports: the product, platform and page/module of an engine's events. */
public class TrackModel {
    public String source;
    public String productType;
    public String subType;
    public String platform;
    public String extra;
    public String pageUrl;
    public String moduleName;
    public String moduleVersion;
}
