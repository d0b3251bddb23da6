package com.didi.sdk.business.core.home.api;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;

/**
 * 首页的出车状态：收车走出车状态服务的收车流程
 */
public final class HomeStateService {

    private static final HomeStateService INSTANCE = new HomeStateService();

    private HomeStateService() {
    }

    public static HomeStateService getInstance() {
        return INSTANCE;
    }

    /** 收车 */
    public void setOffline() {
        OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.createDefault());
    }
}
