/*
 * Supplies request parameters and a token, each worked out from a Context.
 */
package com.kf.universal.base.service.provider;

import android.content.Context;

import java.util.HashMap;

public interface ParamsProvider {

    HashMap<String, Object> getParams(Context context);

    String getToken(Context context);
}
