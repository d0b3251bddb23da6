package com.didi.nav.sdk.common.widget.full;

import android.view.View;

/** The "why did I yaw" question shown after a reroute; closes itself after a countdown. */
public interface IYawReasonView {

    interface AutoCloseListener {
        void onAutoClose();
    }

    View getRealView();

    int getVisibility();

    void setVisibility(int visibility);

    void setup(boolean isDayMode, String content);

    void setCloseClickListener(View.OnClickListener listener);

    void setSureClickListener(View.OnClickListener listener);

    void setCancelClickListener(View.OnClickListener listener);

    void setCountDownClickListener(View.OnClickListener listener);

    void startCountDown(AutoCloseListener listener);

    void close(String refer);
}
