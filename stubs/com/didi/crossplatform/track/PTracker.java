// Stand-in for the maker's cross-platform tracking SDK (com.didi.crossplatform.track): not served anywhere.
package com.didi.crossplatform.track;

import com.didi.crossplatform.track.model.EngineItem;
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

    public void track(EngineItem item) {
        if (item == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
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
