// Stand-in for the MapRouter SDK's map view (the map renderer): no renderer here, so the view draws nothing; it keeps the business settings and its lifecycle state.
package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import model.UserInfo;

/**
 * An empty map surface with the presenter the business configures.
 */
public class MapRouterView extends FrameLayout implements MapRouter.View {

    /** Lifecycle states of the map, in order. */
    public enum State { NEW, CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED }

    private final SimplePresenter presenter = new SimplePresenter();
    private State state = State.NEW;

    public MapRouterView(Context context) {
        super(context);
    }

    @Override
    public MapRouter.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public View getView() {
        return this;
    }

    public State getState() {
        return state;
    }

    @Override
    public void onCreate(Bundle bundle) {
        state = State.CREATED;
    }

    @Override
    public void onStart() {
        state = State.STARTED;
    }

    @Override
    public void onResume() {
        state = State.RESUMED;
    }

    @Override
    public void onPause() {
        state = State.PAUSED;
    }

    @Override
    public void onStop() {
        state = State.STOPPED;
    }

    @Override
    public void onDestroy() {
        state = State.DESTROYED;
    }

    /** Keeps what the business set. */
    public static class SimplePresenter implements MapRouter.Presenter {
        private int bizType;
        private String appVersion;
        private UserInfo userInfo;

        @Override
        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        @Override
        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        @Override
        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public int getBizType() {
            return bizType;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }
}
