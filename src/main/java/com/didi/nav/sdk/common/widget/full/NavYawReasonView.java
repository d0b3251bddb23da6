package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;

/** Asks the driver whether the given yaw reason is right; closes itself when its countdown ends. */
public class NavYawReasonView extends LinearLayout implements IYawReasonView {

    public static final long AUTO_CLOSE_MILLIS = 10_000L;

    public final TextView contentView;
    public final TextView sureView;
    public final TextView cancelView;
    public final TextView countDownView;
    public final TextView closeView;
    public CountDownTimer countDownTimer;
    public boolean isDayMode = true;

    public NavYawReasonView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        sureView = new TextView(context);
        cancelView = new TextView(context);
        countDownView = new TextView(context);
        closeView = new TextView(context);
        sureView.setText(R.string.nav_yaw_reason_sure);
        cancelView.setText(R.string.nav_yaw_reason_cancel);
        closeView.setText(R.string.nav_yaw_reason_close);
        addView(closeView);
        addView(contentView);
        addView(sureView);
        addView(cancelView);
        addView(countDownView);
    }

    @Override
    public View getRealView() {
        return this;
    }

    @Override
    public void setup(boolean isDayMode, String content) {
        this.isDayMode = isDayMode;
        contentView.setText(content);
    }

    @Override
    public void setCloseClickListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    @Override
    public void setSureClickListener(OnClickListener listener) {
        sureView.setOnClickListener(listener);
    }

    @Override
    public void setCancelClickListener(OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    @Override
    public void setCountDownClickListener(OnClickListener listener) {
        countDownView.setOnClickListener(listener);
    }

    @Override
    public void startCountDown(AutoCloseListener listener) {
        stopCountDown();
        countDownTimer = new CountDownTimer(AUTO_CLOSE_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                if (listener != null) {
                    listener.onAutoClose();
                }
            }
        };
        countDownTimer.start();
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void close(String refer) {
        stopCountDown();
        setVisibility(GONE);
    }
}
