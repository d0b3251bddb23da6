package com.kf.universal.base.track;

import com.kf.universal.open.param.UniversalPayParams;

/**
 * The params of the order whose pay page is open, so that events carry its order fields; null when
 * no pay page is open.
 */
public final class PayParamsCache {

    public static final PayParamsCache instance = new PayParamsCache();

    private UniversalPayParams params;

    private PayParamsCache() {
    }

    public UniversalPayParams getParams() {
        return params;
    }

    public void setParams(UniversalPayParams params) {
        this.params = params;
    }
}
