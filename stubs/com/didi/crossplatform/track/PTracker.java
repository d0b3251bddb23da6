// Stand-in for the maker's cross-platform tracking SDK (com.didi.crossplatform.track): not served anywhere.
package com.didi.crossplatform.track;

import com.didi.crossplatform.track.model.EngineItem;
import com.didi.crossplatform.track.model.TrackInfo;
import com.didi.crossplatform.track.model.TrackModel;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Reports engine measurements of one module as Omega events. */
public class PTracker {

    public static final String EVENT_ENGINE = "tech_cross_platform_engine";

    private final TrackModel model;

    public PTracker(TrackModel model) {
        this.model = model == null ? new TrackModel() : model;
    }

    public PTracker(TrackInfo info) {
        this(toModel(info));
    }

    private static TrackModel toModel(TrackInfo info) {
        TrackModel m = new TrackModel();
        if (info != null) {
            m.source = info.channel;
            m.productType = info.channel;
            m.extra = info.version;
            m.moduleName = info.moduleName;
            m.moduleVersion = info.moduleVersion;
            m.pageUrl = info.resource;
        }
        return m;
    }

    /** Reports that a common engine step started, with extra attributes. */
    public void trackCommonEngineStart(EngineItem.CommonIndicator indicator, Map<String, Object> extra) {
        EngineItem item = new EngineItem();
        item.category = indicator.category;
        item.name = indicator.indicatorName;
        item.status = "start";
        track(item, extra);
    }

    /** Reports how a common engine step ended, with extra attributes. */
    public void trackCommonEngineEnd(EngineItem.CommonIndicator indicator, boolean success, String errorMsg,
                                     int errorCode, Map<String, Object> extra) {
        EngineItem item = new EngineItem();
        item.category = indicator.category;
        item.name = indicator.indicatorName;
        item.success = success;
        item.status = success ? "end" : errorCode + ":" + (errorMsg == null ? "" : errorMsg);
        track(item, extra);
    }

    /** Reports a common engine step: whether it worked, the error if not, and how long it took (ms). */
    public void track(EngineItem.CommonIndicator indicator, boolean success, String errorMsg, long duration) {
        EngineItem item = new EngineItem();
        item.category = indicator.category;
        item.name = indicator.indicatorName;
        item.success = success;
        item.status = errorMsg == null ? "" : errorMsg;
        item.duration = duration;
        track(item);
    }

    public void track(EngineItem item) {
        track(item, null);
    }

    private void track(EngineItem item, Map<String, Object> extra) {
        if (item == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        if (extra != null) {
            attrs.putAll(extra);
        }
        attrs.put("source", model.source);
        attrs.put("product_type", model.productType);
        attrs.put("platform", model.platform);
        attrs.put("page_url", model.pageUrl);
        attrs.put("module_name", model.moduleName);
        attrs.put("module_version", model.moduleVersion);
        attrs.put("category", item.category);
        attrs.put("name", item.name);
        attrs.put("success", item.success);
        attrs.put("status", item.status);
        attrs.put("duration", item.duration);
        Omega.trackEvent(EVENT_ENGINE, attrs);
    }
}
