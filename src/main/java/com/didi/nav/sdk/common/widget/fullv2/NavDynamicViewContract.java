package com.didi.nav.sdk.common.widget.fullv2;

import android.view.View;

import androidx.annotation.NonNull;

import com.didi.navi.outer.navigation.DynamicRouteListener;

import skin.NavSkin;

/** The better-route offer: old and new route side by side, confirm or cancel with a countdown. */
public interface NavDynamicViewContract {

    interface CountDownCallback {
        /** The countdown ran out on the confirm button (isConfirm) or on the cancel button. */
        void onCountDownFinished(boolean isConfirm);
    }

    void startCountDown(int type, CountDownCallback callback, boolean isAutoConfirm, boolean isLightNav, long started);

    void applyDayNight(boolean isDay, int mode);

    boolean isNewRouteHighlighted();

    long getOldRouteId();

    long getNewRouteId();

    void setHighLightByRouteId(String routeId);

    void setSkin(@NonNull NavSkin skin);

    void showDynamicView(long routeId, String poiId, int eventId, int type, int timeLast,
                         DynamicRouteListener.TextParam textParam, boolean isSending, boolean hasNewRouteNav,
                         int targetPage);

    void setCancelClickListener(View.OnClickListener listener);

    void setSureClickListener(View.OnClickListener listener);

    void setClickNewRouteClickListener(View.OnClickListener listener);

    void setClickOldRouteClickListener(View.OnClickListener listener);

    void reset();
}
