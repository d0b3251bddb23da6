/*
 * A driver control panel with two states. In the start state only the start button shows. In the
 * go-offline state the end button, a divider and an NListeningButton show instead. Callers attach
 * click listeners to the two buttons and then switch state with showStartState or
 * showGoOfflineState. animateToGoOffline crossfades the two buttons and passes the end of that
 * animation to an AnimatorEndListener built with this view. The listening calls forward to the
 * NListeningButton, whose own setVisibility starts or stops its looping animation. Each child
 * field is filled in initViews, so methods that touch the children depend on it having run.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.didi.sdk.business.view.base.BaseLayout;
import com.peltelin.driver.R;
import com.peltelin.driver.ui.RideTextView;

/**
 * 控制面板视图。
 */
public class NControlPanelView extends BaseLayout implements ControlPanelContract {

    /**
     * Crossfade length in milliseconds. AnimatorSet.setDuration applies it to both child animators
     * in animateToGoOffline.
     */
    public static final int ANIMATION_DURATION = 50;

    /**
     * Package-visible rather than private, so other classes in this package can reach the start
     * button directly.
     */
    RideTextView startButton;
    private RideTextView endButton;
    private View divider;
    private NListeningButton listeningButton;

    public NControlPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NControlPanelView(Context context) {
        super(context);
    }

    @Override
    protected void onInit() {
        initViews();
    }

    private void initViews() {
        // The casts assume the layout from onInitLayoutResId holds these ids with these types. A
        // wrong type throws ClassCastException, and a missing id leaves the field null, so the
        // setText below would throw.
        startButton = (RideTextView) findViewById(R.id.btn_start_off);
        endButton = (RideTextView) findViewById(R.id.btn_end_off);
        divider = findViewById(R.id.v_btn_end_off_divider);
        listeningButton = (NListeningButton) findViewById(R.id.btn_listening);
        endButton.setText(R.string.main_control_panel_end_off);
    }

    @Override
    public void setOnStartOnlineListener(View.OnClickListener listener) {
        startButton.setOnClickListener(listener);
    }

    @Override
    public void setOnGoOfflineListener(View.OnClickListener listener) {
        endButton.setOnClickListener(listener);
    }

    @Override
    public void setShowModeChange(boolean isShowModeChange) {
    }

    @Override
    public void animateToGoOffline() {
        // Removes any view Animation still attached to either button before the property fade
        // begins.
        startButton.clearAnimation();
        endButton.clearAnimation();
        // 显示下线按钮的动画将下线按钮从透明度0变为1
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(endButton, "alpha", 0f, 1f);
        // 隐藏上线按钮的动画将上线按钮的透明度从1变为0
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(startButton, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATION_DURATION);
        // playTogether runs both fades over the same 50 ms, so the end button reaches full alpha
        // just as the start button reaches zero.
        animatorSet.playTogether(objectAnimator2, objectAnimator1);
        animatorSet.start();
        // The listener receives this panel, so it can act on the panel once the crossfade ends.
        animatorSet.addListener(new AnimatorEndListener(this));
    }

    @Override
    public void showGoOfflineState() {
        // GONE rather than INVISIBLE, so the start button frees its space for the end button and
        // divider.
        startButton.setVisibility(View.GONE);
        setShowModeChange(true);
        endButton.setVisibility(View.VISIBLE);
        divider.setVisibility(VISIBLE);
        // This goes through NListeningButton.setVisibility, which starts its looping animation.
        listeningButton.setVisibility(VISIBLE);
    }

    @Override
    public void showStartState() {
        // Hiding the listening button cancels its animation and clears its resume flag in its
        // setVisibility override.
        listeningButton.setVisibility(GONE);
        endButton.setVisibility(GONE);
        divider.setVisibility(GONE);
        startButton.setVisibility(VISIBLE);
    }

    @Override
    public void startListeningAnimation() {
        // The null check keeps this a no-op if it is called before initViews has found the button.
        if (listeningButton != null) {
            // This only sets the flag that NListeningButton.setVisibility reads. It does not start
            // the animation.
            listeningButton.enableResume();
        }
    }

    @Override
    public void stopListeningAnimation() {
        if (listeningButton != null) {
            listeningButton.disableResume();
        }
    }

    @Override
    public void performGoOfflineClick() {
        // Runs whatever listener setOnGoOfflineListener attached, as if the driver had tapped the
        // end button.
        endButton.performClick();
    }

    @Override
    public void performStartOnlineClick() {
        startButton.performClick();
    }

    @Override
    public void destroyView() {
        super.onDestroy();
    }

    @Override
    public void pauseListening() {
        // Only a visible button is paused or resumed, so in the start state, where it is GONE, its
        // animator is never restarted here.
        if (listeningButton != null && listeningButton.getVisibility() == View.VISIBLE) {
            listeningButton.stopAnimation();
        }
    }

    @Override
    public void resumeListening() {
        if (listeningButton != null && listeningButton.getVisibility() == View.VISIBLE) {
            listeningButton.startAnimation();
        }
    }

    @Override
    public void setListeningInfo(String info, int isMultiDestOrder) {
        listeningButton.setListeningInfo(info, isMultiDestOrder);
    }

    @Override
    public void setListeningTxt(String txt) {
        listeningButton.setListeningTxt(txt);
    }

    @Override
    public void setDriverRegisterStatus(boolean isDriverRegister) {
        // Sets the start button label from the string resource.
        startButton.setText(R.string.main_control_panel_start_off);
    }

    @Override
    public View getView() {
        // The panel itself serves as the contract's view.
        return this;
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.main_control_n_panel_layout;
    }
}
