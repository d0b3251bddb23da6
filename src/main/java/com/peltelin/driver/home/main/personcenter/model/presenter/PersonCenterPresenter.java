package com.peltelin.driver.home.main.personcenter.model.presenter;

import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.home.main.personcenter.model.pojo.DInfoNewInfo;

/**
 * Loads the person center: the driver's profile and tool list.
 */
public interface PersonCenterPresenter {

    void loadData(NetRequestCallback<DInfoNewInfo> callback);
}
