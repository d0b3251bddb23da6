package com.peltelin.driver.home.main.personcenter.model.presenter;

import com.didi.sdk.business.api.ApiConfig;
import com.didi.sdk.foundation.net.NetEngine;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.home.main.personcenter.model.pojo.DInfoNewInfo;

/**
 * Asks the driver API for the person center (dInfoNew/index); a request still in flight is
 * cancelled first.
 */
public class PersonCenterPresenterImpl implements PersonCenterPresenter {

    public static final String PATH_INFO_NEW = "dInfoNew/index";

    private static final String TAG_INFO = "person_center_info";

    @Override
    public void loadData(NetRequestCallback<DInfoNewInfo> callback) {
        NetEngine.getInstance().cancel(TAG_INFO);
        NetRequest request = new NetRequest.Builder()
                .baseUrl(ApiConfig.getInstance().getApiV1DriverUrl())
                .path(PATH_INFO_NEW)
                .tag(TAG_INFO)
                .build();
        NetEngine.getInstance().send(request, callback);
    }
}
