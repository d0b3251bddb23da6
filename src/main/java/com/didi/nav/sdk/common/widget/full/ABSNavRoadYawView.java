package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The main road / side road question: the driver answers with one of the two buttons, or the
 * question cancels itself when its countdown runs out.
 */
public abstract class ABSNavRoadYawView extends LinearLayout implements IRoadYawView {

    public interface OnRoadYawBtnClickListener {
        void onClick(float confidence, boolean isSure, boolean autoCancel);
    }

    public static final long AUTO_CANCEL_MILLIS = 10_000L;

    public final TextView titleView;
    public final TextView mainRoadView;
    public final TextView sideRoadView;
    public OnRoadYawBtnClickListener listener;
    public CountDownTimer autoCancelTimer;
    public float confidence;
    public boolean isDay = true;

    public ABSNavRoadYawView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        mainRoadView = new TextView(context);
        sideRoadView = new TextView(context);
        addView(titleView);
        addView(mainRoadView);
        addView(sideRoadView);
        mainRoadView.setOnClickListener(v -> answer(true, false));
        sideRoadView.setOnClickListener(v -> answer(false, false));
    }

    @Override
    public View getRealView() {
        return this;
    }

    @Override
    public void setDayAndNight(boolean isDay) {
        this.isDay = isDay;
    }

    @Override
    public void setRoadYawBtnClickListener(OnRoadYawBtnClickListener listener) {
        this.listener = listener;
    }

    /** The driver is on the main road (isSure) or on the side road. */
    public void answer(boolean isSure, boolean autoCancel) {
        cancelTimer();
        if (listener != null) {
            listener.onClick(confidence, isSure, autoCancel);
        }
    }

    @Override
    public void setData(String mainRoad, String sideRoad, int sumDistance) {
        mainRoadView.setText(mainRoad);
        sideRoadView.setText(sideRoad);
    }

    @Override
    public void show(long animTime) {
        setVisibility(VISIBLE);
        cancelTimer();
        autoCancelTimer = new CountDownTimer(AUTO_CANCEL_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                autoCancelTimer = null;
                answer(false, true);
            }
        };
        autoCancelTimer.start();
    }

    public void cancelTimer() {
        if (autoCancelTimer != null) {
            autoCancelTimer.cancel();
            autoCancelTimer = null;
        }
    }

    @Override
    public void destroy() {
        cancelTimer();
        listener = null;
    }
}
