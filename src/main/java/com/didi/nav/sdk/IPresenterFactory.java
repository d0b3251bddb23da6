package com.didi.nav.sdk;

import android.content.Context;

import com.didi.nav.sdk.common.BasePresenter;
import com.didichuxing.map.maprouter.sdk.base.BusinessModel;

/** Makes the presenter of a business model (null for a model it does not know). */
public interface IPresenterFactory {
    BasePresenter makePresenter(Context context, BusinessModel model);
}
