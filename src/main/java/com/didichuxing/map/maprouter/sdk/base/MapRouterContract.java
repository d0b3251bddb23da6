package com.didichuxing.map.maprouter.sdk.base;

import com.didi.nav.sdk.common.BasePresenter;

/** The map router's presenter contract. */
public interface MapRouterContract {

    interface Presenter {
        /** Shows the business of the model on the router's map; the presenter made for it, or null. */
        BasePresenter showBusiness(BusinessModel model);

        void setResumed(boolean resumed);

        void onDestroy();
    }
}
