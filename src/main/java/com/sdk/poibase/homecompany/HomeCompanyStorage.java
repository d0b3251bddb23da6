package com.sdk.poibase.homecompany;

import android.content.Context;

import com.sdk.poibase.store.KeyValueStore;

/**
 * The store that holds the cached home and company of each user.
 */
public class HomeCompanyStorage {
    static final String NAME = "poibase_home_company";

    public static KeyValueStore obtain(Context context) {
        return new KeyValueStore(context, NAME);
    }
}
