/*
 * Shows a jam-avoidance panel that compares an old route (left item) with a new route (right item)
 * and lets the user keep or switch. showDynamicView checks the route list, chooseRoutes picks the
 * old and new entries, and the panel then sets the highlight and fills both items. startCountDown
 * runs a timer that writes the seconds left into either the confirm or the cancel button; when it
 * finishes it resets the panel and reports which button counted. Voice wake-scene hooks and the
 * button listeners share remainingMillis, voiceHandled, wakeScene and countDownTimer, and reset()
 * clears all four. Subclasses supply the layout, which is inflated during construction.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import wakescene.WakeSceneListener;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.sdk.util.ScreenUtils;

import navutil.FeatureSwitch;
import navutil.TimeFormatter;
import navutil.Logger2;

import skin.NightSkinFactory;
import skin.SkinFactory;
import skin.NavSkin;
import listutil.CollectionUtil;

public abstract class ABSNavDynamicViewV2 extends SkinRelativeLayout implements
        NavDynamicViewContract {

    public static final String TAG = "NavDynamicViewV2 ";
    /**
     * Full countdown length in milliseconds; remainingTime subtracts the elapsed time from it, so
     * started = 3000 leaves a 10000 ms timer.
     */
    public static final long COUNTDOWN_MILLIS = 13 * 1000;
    public NavSkin skin = SkinFactory.createDaySkin();
    /**
     * Written by applyDayNight and overwritten by showDynamicView with timeLast; a value of 4
     * makes canCountDown count on the cancel button instead of the confirm button.
     */
    public int mode;
    public DynamicRouteListener.RouteSimpleInfo oldRouteInfo;
    public DynamicRouteListener.RouteSimpleInfo newRouteInfo;
    public NavAvoidJamItemView leftItem;
    public NavAvoidJamItemView rightItem;
    /**
     * Non-null only between startCountDown and the next reset(), which cancels it.
     */
    public CountDownTimer countDownTimer = null;
    public TextView sureText = null;
    public TextView cancelText = null;
    /**
     * Milliseconds left as of the last tick, or -1 before any tick and after reset; the wake-scene
     * listener in registerVoice returns it as its delay.
     */
    public long remainingMillis = -1;

    /**
     * Close-type values; in this class only the two voice types are written, as the
     * dynamic_view_close_tag of the button that voice clicks.
     */
    public static final String TYPE_CONFIRM = "confirm";
    public static final String TYPE_CANCEL = "cancel";
    public static final String TYPE_OTHER = "other";
    public static final String TYPE_VOICE_CONFIRM = "voice_confirm";
    public static final String TYPE_VOICE_CANCEL = "voice_cancel";
    public static final String TYPE_AUTO = "auto";

    /**
     * Route id of the highlighted item; isNewRouteHighlighted compares it with
     * newRouteInfo.routeId.
     */
    public String highLightRouteId;
    /**
     * Makes voiceConfirm and voiceCancel act at most once until reset() clears it.
     */
    public boolean voiceHandled;
    public WakeScene wakeScene;
    /**
     * The same scene name is used to register in registerVoice and to quit in reset, so the two
     * must match.
     */
    private static final String DYNAMIC_WAKE_SCENE = "navi_page";
    public LinearLayout hintLayout;
    public LinearLayout routesInfoLayout;
    public ImageView hintInfoImage;
    public TextView hintInfoText;

    /**
     * Captures the button labels as they were when the countdown started, so each tick rewrites
     * that base label with a new count.
     */
    private static class ButtonCountDownTimer extends CountDownTimer {

        private final ABSNavDynamicViewV2 view;
        private final CountDownCallback callback;
        private final boolean isConfirm;
        private final String sureLabel;
        private final String cancelLabel;

        public ButtonCountDownTimer(ABSNavDynamicViewV2 view, long millisInFuture,
                                    long interval, CountDownCallback callback,
                                    boolean isConfirm, String sureLabel, String cancelLabel) {
            super(millisInFuture, interval);
            this.view = view;
            this.callback = callback;
            this.isConfirm = isConfirm;
            this.sureLabel = sureLabel;
            this.cancelLabel = cancelLabel;
        }

        // Shows a zero count one second after the last tick.
        private static class ResetCountRunnable implements Runnable {

            private final ButtonCountDownTimer timer;

            ResetCountRunnable(ButtonCountDownTimer timer) {
                this.timer = timer;
            }

            @Override
            public void run() {
                timer.updateCountText(0);
            }
        }

        /**
         * Writes the count only onto the button chosen at start, e.g. base label "X" and 5 seconds
         * become "X(5)".
         */
        private void updateCountText(long seconds) {
            if (isConfirm) {
                view.sureText.setText(sureLabel + "(" + seconds + ")");
            } else {
                view.cancelText.setText(cancelLabel + "(" + seconds + ")");
            }
        }

        @Override
        public void onFinish() {
            // The reset happens before the callback, so the timer and wake scene are already
            // cleared when the callback runs.
            this.view.reset();
            this.callback.onCountDownFinished(isConfirm);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the wake-scene delay in step with the visible count.
            view.remainingMillis = millisUntilFinished;

            // Integer division floors, so 12999 ms shows as 12.
            long seconds = millisUntilFinished / 1000;
            if (seconds == 1) {
                view.postDelayed(new ResetCountRunnable(this), 1000);
            }
            updateCountText(seconds);
        }
    }

    /**
     * Restores the plain labels that startCountDown later reads as the base text; type does not
     * affect the result.
     */
    private void setBtnText(int type) {
        cancelText.setText(getContext().getResources().getString(R.string.nav_avoid_jam_cancel_bt));
        sureText.setText(getContext().getResources().getString(R.string.nav_avoid_jam_sure_bt));
    }

    /**
     * Both flags are ignored, so only started matters: 0 gives 13000 ms, and 13000 or more gives a
     * non-positive length, which makes CountDownTimer finish as soon as it starts.
     */
    public long remainingTime(boolean isAutoConfirm, boolean isLightNav, long started) {
        return COUNTDOWN_MILLIS - started;
    }

    @Override
    public void startCountDown(int type, final CountDownCallback callback, boolean isAutoConfirm, boolean isLightNav, long started) {
        // Reads the current button text as the base label, so the labels must be plain (as
        // setBtnText leaves them) before this runs.
        String sureLabel = sureText.getText().toString();
        String cancelLabel = cancelText.getText().toString();
        // True counts on the confirm button and false on the cancel button; the same flag is
        // passed to onCountDownFinished.
        boolean isConfirm = canCountDown(isAutoConfirm);
        long interval = DateUtils.SECOND_IN_MILLIS;
        countDownTimer = new ButtonCountDownTimer(ABSNavDynamicViewV2.this,
                remainingTime(isAutoConfirm, isLightNav, started),
                interval,
                callback,
                isConfirm,
                sureLabel,
                cancelLabel);
        countDownTimer.start();
    }

    /**
     * Called from the constructor, so an implementation must not rely on its own instance fields
     * being initialised yet.
     */
    public abstract int getLayoutResID();

    /**
     * Chooses which button counts: mode 4 always gives false. Otherwise auto-confirm depends on
     * the feature switch, e.g. isAutoConfirm true with a switch value of 0 gives false, so the
     * cancel button counts. Without auto-confirm the result is always true.
     */
    public boolean canCountDown(boolean isAutoConfirm) {
        if (mode == 4) {
            return false;
        }
        if (isAutoConfirm) {
            return FeatureSwitch.getValue() == 1;
        }
        return true;
    }

    /**
     * A true isDay picks the day skin and false picks the night skin, and the route items get
     * isDay unchanged. Keep this mapping consistent with the callers before changing it.
     */
    @Override
    public void applyDayNight(boolean isDay, int mode) {
        if (isDay) {
            skin = SkinFactory.createDaySkin();
        } else {
            skin = NightSkinFactory.createNightSkin();
        }
        this.leftItem.setDayNight(isDay);
        this.rightItem.setDayNight(isDay);
        // mode is stored before refreshTheme runs; refreshTheme reads skin and not its argument.
        this.mode = mode;
        refreshTheme(mode);
    }

    /**
     * Requires oldRouteInfo set by chooseRoutes, since its routeId is read without a null check.
     */
    public void highlightOldRoute() {
        this.highLightRouteId = oldRouteInfo.routeId;
        this.leftItem.setHighLight(true);
        this.rightItem.setHighLight(false);
    }

    public int resolveColor(int colorResId) {
        return getResources().getColor(colorResId);
    }

    /**
     * Like highlightOldRoute, this needs newRouteInfo to be non-null.
     */
    public void highlightNewRoute() {
        this.highLightRouteId = newRouteInfo.routeId;
        this.leftItem.setHighLight(false);
        this.rightItem.setHighLight(true);
    }

    @Override
    public boolean isNewRouteHighlighted() {
        if (newRouteInfo == null) {
            Logger2.error(TAG, "routeSimpleInfoNew is null");
            return false;
        }
        // TextUtils.equals is null-safe, so an unset highLightRouteId gives false rather than an
        // exception.
        return TextUtils.equals(highLightRouteId, newRouteInfo.routeId);
    }

    @Override
    public long getOldRouteId() {
        if (oldRouteInfo == null) {
            Logger2.error(TAG, "routeSimpleInfoOld is null");
            return -1;
        }
        // Returns -1 when there is no route; a routeId that is not numeric makes Long.parseLong
        // throw NumberFormatException.
        return Long.parseLong(oldRouteInfo.routeId);
    }

    @Override
    public long getNewRouteId() {
        if (newRouteInfo == null) {
            Logger2.error(TAG, "routeSimpleInfoNew is null");
            return -1;
        }
        return Long.parseLong(newRouteInfo.routeId);
    }

    @Override
    public void setHighLightByRouteId(String routeId) {
        if (newRouteInfo == null) {
            Logger2.error(TAG, "routeSimpleInfoNew is null");
            return;
        }
        Logger2.debug(TAG, "setHighLightByRouteId: routeId = " + routeId + ", new routeId = " + newRouteInfo.routeId);
        // Any id other than the new route's, null included, highlights the old route.
        if (TextUtils.equals(routeId, newRouteInfo.routeId)) {
            highlightNewRoute();
        } else {
            highlightOldRoute();
        }
    }

    @Override
    public void setSkin(@NonNull NavSkin skin) {
        super.setSkin(skin);
        // Stores the skin and reapplies it so the views match the new skin at once.
        this.skin = skin;
        refreshTheme(mode);
    }

    @Override
    public void showDynamicView(long routeId, String poiId, int eventId, int type,
                                int timeLast, DynamicRouteListener.TextParam textParam,
                                boolean isSending, boolean hasNewRouteNav, int targetPage) {
        Logger2.debug(TAG, "showDynamicView, isCarpool = " + isSending + ","
                + targetPage);

        // The list is picked by the same condition as in chooseRoutes, so the two must change
        // together. With fewer than two entries the method returns early and leaves the earlier
        // route state and text in place.
        if (isSending && hasNewRouteNav) {
            if (CollectionUtil.isEmpty(textParam.routeListToNext) ||
                    textParam.routeListToNext.size() < 2) {
                Logger2.error(TAG, "routeListToNext size less than 2");
                return;
            }
        } else {
            if (CollectionUtil.isEmpty(textParam.routeList) || textParam.routeList.size() < 2) {
                Logger2.error(TAG, "routeList size less than 2");
                return;
            }
        }

        // Overwrites the mode from applyDayNight, which changes what canCountDown returns.
        mode = timeLast;
        // Must run before any startCountDown so that the captured labels carry no count.
        setBtnText(type);
        chooseRoutes(textParam, isSending, hasNewRouteNav);
        // The first highlight follows the new route's highLight flag.
        if (newRouteInfo.highLight) {
            highlightNewRoute();
        } else {
            highlightOldRoute();
        }
        hintInfoText.setText(getContext().getString(R.string.nav_avoid_jam_notice_text));
        leftItem.setTvRouteTagText(getContext().getString(R.string.nav_avoid_jam_now_distance_less));
        // A negative gap becomes 0: old eta 1500 and new 900 pass 600, while new 1600 passes 0.
        rightItem.setTvRouteTagText(buildFasterText(newRouteInfo.eta < oldRouteInfo.eta ? (oldRouteInfo.eta - newRouteInfo.eta) : 0));
        leftItem.setEtaEdaLightTollInfo(oldRouteInfo);
        rightItem.setEtaEdaLightTollInfo(newRouteInfo);
        // Each item gets half the screen width, so the two sit side by side.
        leftItem.setItemWidth(ScreenUtils.getScreenWidth(getContext()) / 2);
        rightItem.setItemWidth(ScreenUtils.getScreenWidth(getContext()) / 2);
    }

    /**
     * Only the first two entries are read. If entry 0 has mainRoute set, it is old and entry 1 is
     * new; otherwise entry 1 becomes old whatever its own flag says.
     */
    public final void chooseRoutes(DynamicRouteListener.TextParam textParam, boolean isSending, boolean hasNewRouteNav) {
        if (isSending && hasNewRouteNav) {
            if (textParam.routeListToNext.get(0).mainRoute) {
                oldRouteInfo = textParam.routeListToNext.get(0);
                newRouteInfo = textParam.routeListToNext.get(1);
            } else {
                oldRouteInfo = textParam.routeListToNext.get(1);
                newRouteInfo = textParam.routeListToNext.get(0);
            }
        } else {
            if (textParam.routeList.get(0).mainRoute) {
                oldRouteInfo = textParam.routeList.get(0);
                newRouteInfo = textParam.routeList.get(1);
            } else {
                oldRouteInfo = textParam.routeList.get(1);
                newRouteInfo = textParam.routeList.get(0);
            }
        }
    }

    /**
     * A converted value of 3 or less returns the plain avoid-jam text. A larger value gets the
     * faster prefix, and values over 60 that are not a multiple of 60 also get the false-flag
     * number and unit before the true-flag ones. For example, 90 gets both parts, while 120 gets
     * only the true-flag part.
     */
    public final String buildFasterText(long etaDiffSecond) {
        int etaDiffMin = TimeFormatter.toSeconds(etaDiffSecond);
        if (etaDiffMin <= 3) {
            return getContext().getString(R.string.nav_avoid_jam_find_avoid_jam_route);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.nav_avoid_jam_find_faster));
        if (etaDiffMin > 60 && etaDiffMin % 60 > 0) {
            sb.append(TimeFormatter.formatNumber(etaDiffMin, false));
            sb.append(TimeFormatter.formatUnit(getContext(), etaDiffMin, false));
        }
        return sb.append(TimeFormatter.formatNumber(etaDiffMin, true))
                .append(TimeFormatter.formatUnit(getContext(), etaDiffMin, true))
                .toString();
    }

    @Override
    public void setCancelClickListener(View.OnClickListener exclusiveOnClickListener) {
        // Resets before delegating, so the timer and wake scene are cleared first; voiceCancel's
        // simulated click takes this path too.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                if (exclusiveOnClickListener != null) {
                    exclusiveOnClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setSureClickListener(final View.OnClickListener exclusiveOnClickListener) {
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a new route the click is ignored, and no reset or delegation happens.
                if (newRouteInfo == null) {
                    Logger2.error(TAG, "routeSimpleInfoNew is null");
                    return;
                }
                reset();
                if (exclusiveOnClickListener != null) {
                    exclusiveOnClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setClickNewRouteClickListener(final View.OnClickListener exclusiveOnClickListener) {
        // The right item holds the new route; the highlight moves before the delegate is told.
        rightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newRouteInfo == null) {
                    Logger2.error(TAG, "routeSimpleInfoNew is null");
                    return;
                }
                highlightNewRoute();
                if (exclusiveOnClickListener != null) {
                    exclusiveOnClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setClickOldRouteClickListener(final View.OnClickListener exclusiveOnClickListener) {
        leftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oldRouteInfo == null) {
                    Logger2.error(TAG, "routeSimpleInfoOld is null");
                    return;
                }
                highlightOldRoute();
                if (exclusiveOnClickListener != null) {
                    exclusiveOnClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void reset() {
        // Can be called more than once, because every step checks or overwrites its state; leaving
        // the wake scene stops the voice listener from starting a countdown.
        if (wakeScene != null) {
            VoiceManager.getInstance().quitWakeScene(DYNAMIC_WAKE_SCENE, wakeScene);
            wakeScene = null;
        }
        remainingMillis = -1;
        voiceHandled = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void refreshTheme(int modes) {
        // Every resource is looked up by key in the current skin; the views from inflateViews must
        // already exist.
        setBackgroundResource(skin.getResId("NAV_BOTTOM_WINDOW_VIEW_SHADOW_BG"));
        hintLayout.setBackground(resolveDrawable(skin.getResId("nav_avoid_jam_notice_layout_bg")));
        routesInfoLayout.setBackground(resolveDrawable(skin.getResId("nav_avoid_jam_container_bg")));
        hintInfoImage.setImageResource(skin.getResId("nav_avoid_jam_notice_img"));
        hintInfoText.setTextColor(resolveColor(skin.getResId("nav_avoid_jam_notice_text_color")));
        sureText.setBackgroundDrawable(resolveDrawable(skin.getResId("navAvoidJamSureTextIcon")));
        cancelText.setBackgroundDrawable(resolveDrawable(skin.getResId("navAvoidJamCancelTextIcon")));
        sureText.setTextColor(resolveColor(skin.getResId("navAvoidJamTextColor")));
        cancelText.setTextColor(resolveColor(skin.getResId("navAvoidJamCancelTextColor")));
    }

    public Drawable resolveDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    /**
     * Inflation runs here, so every view field is set before any other method is called.
     */
    public ABSNavDynamicViewV2(Context context) {
        super(context);
        inflateViews(getLayoutResID());
    }

    public void inflateViews(int layoutResID) {
        // Adds the layout's views to this view; an id missing from a subclass layout leaves its
        // field null and causes a NullPointerException later.
        inflate(getContext(), layoutResID, this);
        sureText = findViewById(R.id.map_nav_dynamic_sure_text_v2);
        cancelText = findViewById(R.id.map_nav_dynamic_cancel_text_v2);
        hintLayout = findViewById(R.id.avoid_jam_hint_layout);
        routesInfoLayout = findViewById(R.id.avoid_jams_routes_info_layout);
        hintInfoImage = findViewById(R.id.avoid_jams_hint_info_img);
        hintInfoText = findViewById(R.id.avoid_jam_hint_info_text);
        leftItem = findViewById(R.id.avoid_jam_eta_eda_left);
        rightItem = findViewById(R.id.avoid_jam_eta_eda_right);
    }

    /**
     * On timeout the listener starts a fresh countdown with started = 0, so it runs the full 13
     * seconds and counts as auto-confirm when either flag is set. Before any tick its delay is -1.
     */
    public void registerVoice(int banTimeout, final CountDownCallback callback,
                              boolean isAutoConfirm, boolean isVoiceConfirm, boolean isLightNav, WakeScene scene) {
        wakeScene = scene;
        WakeSceneListener listener = new WakeSceneListener() {
            @Override
            public long getDelayMillis() {
                return remainingMillis;
            }

            @Override
            public void onTimeout() {
                startCountDown(banTimeout, callback, isAutoConfirm || isVoiceConfirm, isLightNav, 0);
            }
        };
        VoiceManager.getInstance().registerWakeSceneHost(DYNAMIC_WAKE_SCENE, scene, listener);
    }

    /**
     * The tag lets the delegated listener tell a voice close from a tap; if newRouteInfo is null
     * the click does nothing, but voiceHandled is still set.
     */
    public void voiceConfirm() {
        if (voiceHandled) {
            return;
        }
        sureText.setTag(R.id.dynamic_view_close_tag, TYPE_VOICE_CONFIRM);
        sureText.callOnClick();
        // Set after the click because the click's reset() clears voiceHandled; setting it first
        // would let a second voice command act again.
        voiceHandled = true;
    }

    public void voiceCancel() {
        if (voiceHandled) {
            return;
        }
        // Uses the same tag key as voiceConfirm, with the cancel value.
        cancelText.setTag(R.id.dynamic_view_close_tag, TYPE_VOICE_CANCEL);
        cancelText.callOnClick();
        voiceHandled = true;
    }
}
