package com.didi.security.wireless.adapter;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;

/** The security SDK's bridge module ("WSGHybridModule"), made by the bridge for each page. */
public class WSGHybridModule extends BaseHybridModule {

    public WSGHybridModule(HybridableContainer container) {
        super(container);
    }
}
