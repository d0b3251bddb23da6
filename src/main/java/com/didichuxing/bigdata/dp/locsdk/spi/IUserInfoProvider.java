/*
 * Declares four string getters that a registered provider implements to supply user details.
 */
package com.didichuxing.bigdata.dp.locsdk.spi;

import spiannotation.ProviderAnnotation;

@ProviderAnnotation
public interface IUserInfoProvider {

    String getPhone();

    String getToken();

    String getUid();

    String getAppKey();
}
