package com.didi.map.sug.business.service;

import android.content.Context;

import com.didi.map.sug.business.data.POI;

public interface IBusinessFunction {

    /**
     * The outcome is reported through the listener, not by return.
     */
    void execute(Context context, POI address, BusinessListener listener);
}
