/*
 * Contract for loading the city list for a business type and driver, with the result reported
 * through a callback.
 */
package com.didi.map.sug.business.service;

import com.didi.map.sug.base.ResultCallback;
import com.didi.map.sug.business.data.CityInfo;
import com.didi.map.sug.business.data.SugDriverInfo;

public interface CityListProvider {
    void getCityList(int businessType, SugDriverInfo driverInfo, ResultCallback<CityInfo> callback);
}
