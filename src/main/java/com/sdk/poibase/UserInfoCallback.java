package com.sdk.poibase;

import java.io.Serializable;

/**
 * Gives the poibase requests the signed-in user's data.
 */
public interface UserInfoCallback extends Serializable {
    String getToken();

    String getUserId();

    String getUid();

    String getPhone();
}
