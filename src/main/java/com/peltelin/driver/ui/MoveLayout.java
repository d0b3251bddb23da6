/*
 * Lets the user drag this layout with one finger while keeping it on screen, then slides it back
 * to the left edge when a drag ends. handleTouch records finger and view positions on down,
 * moveView applies each finger step with clamping, and handleRelease decides on up whether the
 * gesture was a tap or a drag. A tap restores the start position and calls the stored listener,
 * while a drag animates x to 0. When draggable is false, touches go to normal LinearLayout
 * handling.
 */
package com.peltelin.driver.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.peltelin.driver.util.DisplayUtil;

/**
 * 可拖动的LinearLayout
 */
public class MoveLayout extends LinearLayout {
    /**
     * Finger position at ACTION_DOWN in raw screen pixels, compared with the release point by
     * handleTap.
     */
    private float downRawX;
    private float downRawY;
    /**
     * View position at ACTION_DOWN; a tap puts the view back here, undoing any small drift
     * moveView applied.
     */
    private float viewStartX;
    private float startY;
    /**
     * Filled on the first down while still zero, so later size changes of the view or screen are
     * not picked up.
     */
    private int viewHeight, viewWidth;
    // 阀值
    private final static float touchSlop = 20.0f;
    private final static long animDuration = 100;

    private boolean draggable = true;
    private int screenWidth, screenHeight, statusBarHeight;
    /**
     * Raw finger position of the previous event; moveView shifts the view by the difference from
     * it, not from the down point.
     */
    private float lastRawX, lastRawY;
    private long downTime;
    /**
     * Kept here because the drag path does not pass through the superclass click handling and
     * calls this listener itself.
     */
    private OnClickListener clickListener;


    public MoveLayout(Context context) {
        super(context);
    }

    /**
     * 在 layout 里面自动触发
     *
     * @param context
     * @param attrs
     */
    public MoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggable) {
            return handleTouch(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    private boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取 view 的高度、宽度及屏幕尺寸
                if (viewHeight <= 0 || viewWidth <= 0) {
                    viewHeight = getHeight();
                    viewWidth = getWidth();
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    screenWidth = dm.widthPixels;
                    screenHeight = dm.heightPixels;
                    statusBarHeight = DisplayUtil.getStatusBarHeight();
                    // A negative status bar height counts as none, so the bottom limit becomes the
                    // full screen height.
                    if (statusBarHeight < 0) {
                        statusBarHeight = 0;
                    }
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                downRawX = lastRawX;
                downRawY = lastRawY;
                viewStartX = getX();
                startY = getY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                moveView(event.getRawX(), event.getRawY());
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                handleRelease(event.getRawX(), event.getRawY());
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the MOVE and UP events of the gesture
        // coming here.
        return true;
    }

    private void moveView(float rawX, float rawY) {
        float deltaX = rawX - lastRawX;
        float deltaY = rawY - lastRawY;
        // 当前 view 所在的位置 + 偏移量
        float newX = getX() + deltaX;
        float newY = getY() + deltaY;
        // x轴的移动， 左边到左边屏幕 x 轴为0
        if (newX < 0) {
            newX = 0;
        }
        // 右边到屏幕
        if (viewWidth + newX > screenWidth) {
            // Example: screenWidth 1080 and viewWidth 200 with newX 950 gives 880, so the right
            // edge sits exactly at 1080.
            newX = screenWidth - viewWidth;
        }
        // y轴
        if (newY < 0) {
            newY = 0;
        }
        // 底部不超过屏幕高度减去状态栏高度
        if (viewHeight + newY > screenHeight - statusBarHeight) {
            // Example: screenHeight 1920, statusBarHeight 60 and viewHeight 300 cap newY at 1560.
            newY = screenHeight - viewHeight - statusBarHeight;
        }
        setX(newX);
        setY(newY);
    }

    private void handleRelease(float rawX, float rawY) {
        if (!handleTap(rawX, rawY)) {
            handleDraggingRelease();
        }
    }

    private void handleDraggingRelease() {
        animateToLeftEdge();
    }

    /**
     * Only x is animated, over 100 ms; y stays where the drag left it, and nothing runs when x is
     * already 0.
     */
    private void animateToLeftEdge() {
        if (getX() > 0) {
            ValueAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(animDuration);
            animator.start();
        }
    }

    private static final long clickTimeoutMs = 250;
    private static final float clickSlop = 20.0f;

    /**
     * A release is a tap only if the finger stayed within 20 px of the down point on both axes and
     * within 250 ms; moving 15 px in 200 ms is a tap, 25 px or 300 ms is a drag.
     */
    private boolean handleTap(float rawX, float rawY) {
        float deltaX = rawX - downRawX;
        float deltaY = rawY - downRawY;
        float deltaTime = System.currentTimeMillis() - downTime;
        if (Math.abs(deltaX) > clickSlop || Math.abs(deltaY) > clickSlop || Math.abs(deltaTime) > clickTimeoutMs) {
            return false;
        }
        setX(viewStartX);
        setY(startY);
        wakeupClick();
        return true;
    }

    private void wakeupClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        clickListener = listener;
    }
}
