package com.didichuxing.apollo.sdk.dataprovider;

import java.util.Map;

/** Extra parameters sent with every toggle request. */
public interface IDataProvider {
    Map<String, String> getParams();
}
