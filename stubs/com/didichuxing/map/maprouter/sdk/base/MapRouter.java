// Stand-in for the MapRouter SDK's contract (the map renderer of the serving page): the SDK is not in this source; a view and the presenter that configures it.
package com.didichuxing.map.maprouter.sdk.base;

import android.os.Bundle;

import model.UserInfo;

/**
 * The map of a business page: a view that follows the page's lifecycle and a presenter that the
 * business tells who it is (biz type, app version, signed-in user).
 */
public interface MapRouter {

    interface View {
        Presenter getPresenter();

        android.view.View getView();

        void onCreate(Bundle bundle);

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();
    }

    interface Presenter {
        void setBizType(int bizType);

        void setAppVersion(String appVersion);

        void setUserInfo(UserInfo userInfo);
    }
}
