/*
 * A floating assistant view that shows the driver's online and order state, animates its icon for
 * each state and can be dragged and snapped to a screen edge. onStateChanged stores the state
 * value, sets the texts and picks an animation; onClick later reads that stored value to decide
 * what a tap does. Touch events move the window only through the PositionController, which owns
 * the coordinates. On release, the view picks the nearer edge and animates towards it. Each
 * animation first calls stopAnimations, and multi-step sequences continue through listener objects
 * that receive this view.
 */
package com.didi.sdk.business.assistantwindow.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.OrderManager;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.assistantwindow.AssistantDimens;
import com.didi.sdk.business.assistantwindow.AssistantWindowState;
import com.didi.sdk.business.assistantwindow.AssistantWindowTracker;
import com.didi.sdk.business.assistantwindow.R;
import com.didi.sdk.foundation.tools.FoundationTools;
import com.didi.sdk.tools.utils.ScreenUtils;
import com.didi.sdk.tools.utils.StatusBarUtils;
import com.didi.sdk.tools.widgets.KfTextView;

class FloatView extends FrameLayout implements View.OnClickListener, View.OnTouchListener, AssistantWindowState.StateListener {
    private static final String TAG = "FloatView -> ";
    private static final int ANIMATION_DURATION_MS = 300;
    private static final int SHAKE_DURATION_MS = 40;
    private static final float NORMAL_SCALE = 1f;
    private static final float SHRUNK_SCALE = 0.856f;
    /**
     * Same value as SHRUNK_SCALE; it sets the icon's starting scale and the low point of the
     * pulse.
     */
    private static final float SHRUNK_SCALE_BACKUP = 0.856f;
    private static final int SLOW_ANIMATION_DURATION_MS = 700;
    /**
     * Owner of the window position; this view reads and writes x/y only through it.
     */
    final PositionController positionController;
    private final int screenWidth;
    private final int statusBarHeight;
    private final int touchSlop;
    private final KfTextView titleView;
    private final KfTextView messageView;
    private final ImageView backgroundView;
    private final ImageView iconView;
    private final int viewWidth, viewHeight;
    /**
     * Raw coordinates of the previous touch event, used to compute the per-move delta.
     */
    float lastRawX, lastRawY;
    int targetX;
    @AssistantWindowState.StateListener.StateValue
    private int state;
    /**
     * Set on ACTION_DOWN and cleared once the finger strays a touch slop from the press point; on
     * ACTION_UP it decides whether the gesture counts as a tap.
     */
    boolean clickPending;
    float downRawX, downRawY;
    Animator currentAnimator;

    FloatView(Context context, PositionController controller) {
        super(context);
        positionController = controller;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        screenWidth = ScreenUtils.getScreenWidth();
        viewWidth = AssistantDimens.getWidth(context);
        viewHeight = AssistantDimens.getHeight(context);
        LayoutInflater.from(context).inflate(R.layout.layout_float_window, this, true);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_msg);
        backgroundView = findViewById(R.id.iv_bg);
        iconView = findViewById(R.id.iv_icon);
        // The icon starts at the shrunk scale, so a first shrink finds nothing to animate and a
        // first expand grows it from 0.856 to 1.
        iconView.setScaleX(SHRUNK_SCALE_BACKUP);
        iconView.setScaleY(SHRUNK_SCALE_BACKUP);
        setOnClickListener(this);
        setOnTouchListener(this);
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * Stopping here keeps the infinitely repeating shake or pulse from running after the view
     * leaves its window.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopAnimations();
        super.onDetachedFromWindow();
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    @Override
    public void onStateChanged(@AssistantWindowState.StateListener.StateValue int value) {
        AppLogger.getInstance().debug(TAG + "onStateChanged: " + value);
        state = value;
        // Only values 0–3 update the UI; any other value is logged and stored but leaves the texts
        // and animation unchanged.
        switch (value) {
            case 0: // resting
                setSelected(false);
                shrink();
                titleView.setText("休息中");
                messageView.setText("点击出车");
                messageView.setVisibility(VISIBLE);
                break;
            case 1: // listening for orders
                setSelected(true);
                expand();
                titleView.setText("听单中");
                messageView.setText("点击收车");
                messageView.setVisibility(VISIBLE);
                break;
            case 2: // order arrived
                setSelected(true);
                shrinkThenShake();
                titleView.setText("来单了");
                messageView.setVisibility(GONE);
                break;
            case 3: // serving
                setSelected(true);
                shrink();
                titleView.setText("服务中");
                messageView.setVisibility(GONE);
                break;
        }
    }

    private void shrink() {
        stopAnimations();
        // Exact float check: when the icon already sits at SHRUNK_SCALE, no animation starts, so a
        // shrunk icon stays still.
        if (iconView.getScaleX() != SHRUNK_SCALE) {
            final ObjectAnimator sizeX = ObjectAnimator.ofFloat(iconView, "scaleX", iconView.getScaleX(), SHRUNK_SCALE)
                    .setDuration(ANIMATION_DURATION_MS);
            final ObjectAnimator sizeY = ObjectAnimator.ofFloat(iconView, "scaleY", iconView.getScaleY(), SHRUNK_SCALE)
                    .setDuration(ANIMATION_DURATION_MS);
            final AnimatorSet set = new AnimatorSet().setDuration(ANIMATION_DURATION_MS);
            set.playTogether(sizeX, sizeY);
            set.addListener(new ShrinkListener(this));
            set.start();
        }
    }

    /**
     * If the icon is already shrunk, shaking starts at once; otherwise ShrinkThenShakeListener
     * receives this view to follow the 300 ms shrink.
     */
    private void shrinkThenShake() {
        stopAnimations();
        if (iconView.getScaleX() != SHRUNK_SCALE) {
            final ObjectAnimator sizeX = ObjectAnimator.ofFloat(iconView, "scaleX", iconView.getScaleX(), SHRUNK_SCALE)
                    .setDuration(ANIMATION_DURATION_MS);
            final ObjectAnimator sizeY = ObjectAnimator.ofFloat(iconView, "scaleY", iconView.getScaleY(), SHRUNK_SCALE)
                    .setDuration(ANIMATION_DURATION_MS);
            final AnimatorSet set = new AnimatorSet().setDuration(ANIMATION_DURATION_MS);
            set.playTogether(sizeX, sizeY);
            set.addListener(new ShrinkThenShakeListener(this));
            set.start();
        } else {
            startShake();
        }
    }

    private void stopAnimations() {
        // stop current animation
        if (currentAnimator != null) {
            // Listeners are removed before pausing or cancelling, so the stopped animator cannot
            // fire its end callbacks and chain into a follow-up animation.
            currentAnimator.removeAllListeners();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                currentAnimator.pause();
            } else {
                currentAnimator.cancel();
            }
            currentAnimator = null;
        }
        // reset translation
        iconView.setTranslationX(0);
        backgroundView.setTranslationX(0);
    }

    final void startShake() {
        // Despite the name, this is a horizontal offset: both views swing between -4 and +4 along
        // translationX, 40 ms each way, reversing forever until stopped.
        final float angle = 4;
        final ObjectAnimator rotateFlt0 = ObjectAnimator.ofFloat(iconView, "translationX", -angle, angle).setDuration(SHAKE_DURATION_MS);
        rotateFlt0.setRepeatMode(ObjectAnimator.REVERSE);
        rotateFlt0.setRepeatCount(ObjectAnimator.INFINITE);
        final ObjectAnimator rotateFlt1 = ObjectAnimator.ofFloat(backgroundView, "translationX", -angle, angle).setDuration(SHAKE_DURATION_MS);
        rotateFlt1.setRepeatMode(ObjectAnimator.REVERSE);
        rotateFlt1.setRepeatCount(ObjectAnimator.INFINITE);
        final AnimatorSet rotateAnimatorSet = new AnimatorSet().setDuration(SHAKE_DURATION_MS);
        rotateAnimatorSet.playTogether(rotateFlt0, rotateFlt1);
        rotateAnimatorSet.addListener(new ShakeListener(this, rotateAnimatorSet));
        rotateAnimatorSet.start();
    }

    private void expand() {
        stopAnimations();
        // Growing to full size takes 700 ms with ease-in-out, and ExpandListener receives this
        // view for the next step; if the icon is already at scale 1, the pulse starts straight
        // away.
        if (iconView.getScaleX() != NORMAL_SCALE) {
            final ObjectAnimator sizeX = ObjectAnimator.ofFloat(iconView, "scaleX", iconView.getScaleX(), NORMAL_SCALE)
                    .setDuration(SLOW_ANIMATION_DURATION_MS);
            sizeX.setInterpolator(new AccelerateDecelerateInterpolator());
            final ObjectAnimator sizeY = ObjectAnimator.ofFloat(iconView, "scaleY", iconView.getScaleY(), NORMAL_SCALE)
                    .setDuration(SLOW_ANIMATION_DURATION_MS);
            sizeY.setInterpolator(new AccelerateDecelerateInterpolator());
            final AnimatorSet set = new AnimatorSet().setDuration(SLOW_ANIMATION_DURATION_MS);
            set.playTogether(sizeX, sizeY);
            set.addListener(new ExpandListener(this));
            set.start();
        } else {
            startPulse();
        }
    }

    final void startPulse() {
        // The icon breathes between scale 1 and 0.856, taking 700 ms per direction and reversing
        // without end.
        final float sizeFlt = SHRUNK_SCALE_BACKUP;
        final ObjectAnimator rotateFlt0 = ObjectAnimator.ofFloat(iconView, "scaleX", NORMAL_SCALE, sizeFlt).setDuration(SLOW_ANIMATION_DURATION_MS);
        rotateFlt0.setRepeatMode(ObjectAnimator.REVERSE);
        rotateFlt0.setRepeatCount(ObjectAnimator.INFINITE);
        final ObjectAnimator rotateFlt1 = ObjectAnimator.ofFloat(iconView, "scaleY", NORMAL_SCALE, sizeFlt).setDuration(SLOW_ANIMATION_DURATION_MS);
        rotateFlt1.setRepeatMode(ObjectAnimator.REVERSE);
        rotateFlt1.setRepeatCount(ObjectAnimator.INFINITE);
        final AnimatorSet rotateAnimatorSet = new AnimatorSet().setDuration(SLOW_ANIMATION_DURATION_MS);
        rotateAnimatorSet.playTogether(rotateFlt0, rotateFlt1);
        rotateAnimatorSet.addListener(new PulseListener(this, rotateAnimatorSet));
        rotateAnimatorSet.start();
    }

    @Override
    public void onClick(View view) {
        // Every tap is tracked with the current order's tag and the shown title before the
        // state-specific action runs.
        AssistantWindowTracker.trackClick(ServiceHub.getInstance().getOrderTag(OrderManager.getInstance().getCurrentOrder()), titleView.getText().toString());
        switch (state) {
            case 0: // resting
                OnlineStateManager.getInstance().goOnline();
                break;
            case 1: // listening for orders
                OnlineStateManager.getInstance().setState(OnlineStateServiceProvider.OnlineState.getWorkingState());
                break;
            case 2: // order arrived
            case 3: // serving
                // In states 2 and 3, a tap opens the app through FoundationTools.launch.
                FoundationTools.launch(getContext());
                break;
        }
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                clickPending = true;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Distance is measured from the press point, not from the last event, and
                // clickPending never returns to true before the next ACTION_DOWN, so a drag that
                // comes back to its start is still not a tap.
                if (Math.abs(Math.abs(event.getRawX() - downRawX)) >= touchSlop ||
                        Math.abs(Math.abs(event.getRawY() - downRawY)) >= touchSlop) {
                    clickPending = false;
                }
                // get move distance
                float dx = event.getRawX() - lastRawX;
                float dy = event.getRawY() - lastRawY;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                positionController.setPosition((int) (positionController.getX() + dx), (int) (positionController.getY() + dy));
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (clickPending) {
                    performClick();
                }
                // The view's centre picks the edge. With screenWidth 1080 and width 200, x = 400
                // gives 500 < 540, so it goes left to EDGE_MARGIN; x = 450 gives 550 ≥ 540, so it
                // goes right to 1080 − 200 − EDGE_MARGIN.
                if (positionController.getX() + getMeasuredWidth() / 2 >= screenWidth / 2) {
                    targetX = screenWidth - getMeasuredWidth() - AssistantDimens.EDGE_MARGIN;
                } else {
                    targetX = AssistantDimens.EDGE_MARGIN;
                }
                positionController.setPosition(targetX, positionController.getY());
                snapToEdge();
                // Returns true only when the gesture was a drag.
                return !clickPending;
            }
        }
        // ACTION_CANCEL and other actions are not handled here, and clickPending is left as it
        // was.
        return false;
    }

    /**
     * The duration in milliseconds equals the pixel distance between the start and target x, so a
     * 300 px move takes 300 ms and eases out. SnapUpdateListener receives this view for each
     * animated value.
     */
    private void snapToEdge() {
        final ValueAnimator animator = ValueAnimator
                .ofInt(positionController.getX(), targetX)
                .setDuration(Math.abs(positionController.getX() - targetX));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setTarget(this);
        animator.addUpdateListener(new SnapUpdateListener(this));
        animator.start();
    }

    /**
     * Implemented by the owner of the floating window; positions use the same screen coordinate
     * space as the raw touch coordinates added to them in onTouch.
     */
    public interface PositionController {
        int getX();

        int getY();

        void setPosition(int x, int y);
    }
}
