// Stand-in for the maker's cross-platform tracking SDK (com.didi.crossplatform.track): not served anywhere.
package com.didi.crossplatform.track.model;

/** Who reports, the short form: channel and SDK version, module and version, resource. */
public class TrackInfo {
    public String channel;
    public String version;
    public String moduleName;
    public String moduleVersion;
    public String resource;
}
