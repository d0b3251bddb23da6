/*
 * Shows a pulsing ripple behind its content from centred circle child views, each running a
 * staggered animation loaded from resources, shown and hidden in turns. readAttributes reads
 * colour, size, timing and count from the RippleBackground attributes, then builds the paint,
 * children and animations and hooks into the host lifecycle. startRipple and stopRipple set
 * animationRunning and start or stop rippleTask on a Handler, which flips between showRipples and
 * hideRipples every 1200 ms; rippleVisible records which half of that cycle is current.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.peltelin.driver.R;

import java.util.ArrayList;

/**
 * 水波纹圈圈
 */
public class RippleViewGroup extends RelativeLayout {
    private static final int defaultDuration = 3000;
    private static final int defaultRippleAmount = 6;
    private static final int defaultRippleType = 0;
    /**
     * 水波纹颜色
     */
    private int rippleColor;
    /**
     * 水波纹半径
     */
    private float radius;
    /**
     * 水波纹距离视图边框 strokeWidth 远
     */
    private float strokeWidth;
    /**
     * True between startRipple and stopRipple; the lifecycle observer pauses or resumes only while
     * it is set.
     */
    private boolean animationRunning;
    /**
     * Whether the children are shown; resumeRipple checks it to avoid reposting the loop,
     * pauseRipple to decide whether to hide.
     */
    private boolean rippleVisible = false;
    private Paint ripplePaint;
    /**
     * 水波纹动画时长
     */
    private int rippleDuration;
    /**
     * 水波纹的个数
     */
    private int rippleAmount;
    private int rippleType;
    private int rippleInterval;
    /**
     * 水波纹的布局属性
     */
    private LayoutParams rippleLayoutParams;
    /**
     * Filled in the same loop as animations, so index i of each list belongs to the same ripple, a
     * pairing showRipples relies on.
     */
    private ArrayList<RippleView> rippleViews = new ArrayList<>();
    private ArrayList<Animation> animations;
    /**
     * Built without a looper argument, so it posts to the looper of the thread that created the
     * view.
     */
    private Handler handler = new Handler();

    /**
     * Toggles the ripples and reposts itself, so once posted it runs every 1200 ms until the
     * handler's callbacks are removed: show, hide 1200 ms later, show again after another 1200 ms.
     */
    private Runnable rippleTask = new Runnable() {

        @Override
        public void run() {
            if (rippleVisible) {

                hideRipples();
            } else {
                showRipples();
            }
            handler.postDelayed(this, 1200L);
        }
    };

    public RippleViewGroup(Context context) {
        super(context);
    }

    public RippleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RippleViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // In the layout editor nothing is set up, leaving no children or paint.
        if (isInEditMode()) {
            return;
        }
        // Only the constructors that receive attributes call this, and they need them to be
        // non-null.
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);

        // 读取 attrs.xml 里的 变量 如：< declare-styleable name="RippleBackground">
        rippleColor = a.getColor(R.styleable.RippleBackground_rb_color, getResources().getColor(R.color.hh_main_color_main_control_ripple_color));
        strokeWidth = a.getDimension(R.styleable.RippleBackground_rb_strokeWidth,
                getResources().getDimension(R.dimen.main_control_panel_ripple_stroke_width)
        );
        radius = a.getDimension(R.styleable.RippleBackground_rb_radius,
                getResources().getDimension(R.dimen.main_control_panel_ripple_radius)
        );
        rippleDuration = a.getInt(R.styleable.RippleBackground_rb_duration, defaultDuration);
        rippleAmount = a.getInt(R.styleable.RippleBackground_rb_rippleAmount, defaultRippleAmount);
        rippleType = a.getInt(R.styleable.RippleBackground_rb_type, defaultRippleType);
        // The TypedArray must not be used after recycle, so every value is read first.
        a.recycle();

        // Stagger between ripple starts; defaults give 3000 / 6 = 500 ms, so offsets run 0, 500,
        // and so on up to 2500 ms. rb_rippleAmount must not be 0, since this integer division
        // would throw.
        rippleInterval = rippleDuration / rippleAmount;

        ripplePaint = new Paint();
        ripplePaint.setAntiAlias(true);
        // Type 0 draws filled discs and drops strokeWidth, so each circle fills its child; other
        // types draw outlines inset by strokeWidth.
        if (rippleType == defaultRippleType) {
            strokeWidth = 0;
            ripplePaint.setStyle(Paint.Style.FILL);
        } else {
            ripplePaint.setStyle(Paint.Style.STROKE);
        }
        ripplePaint.setColor(rippleColor);

        // 控制水波纹的布局
        rippleLayoutParams = new LayoutParams(
                (int) ((radius + strokeWidth) * 2), (int) ((radius + strokeWidth) * 2)
        );
        // Each child is a square of side 2 * (radius + strokeWidth), e.g. radius 50 px and
        // strokeWidth 4 px give 108 px, centred in this layout; one params object is shared by all
        // children.
        rippleLayoutParams.addRule(CENTER_IN_PARENT, TRUE);
        animations = new ArrayList<>();

        // 设置变化器
        AccelerateInterpolator interpolator = new AccelerateInterpolator();

        for (int i = 0; i < rippleAmount; i++) {
            RippleView rippleView = new RippleView(getContext());
            // 添加水波纹
            addView(rippleView, rippleLayoutParams);
            rippleViews.add(rippleView);
            // 读取动画定义
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.hh_main_driver_car_listening);
            // 设置 开始动画 起始时间
            animation.setStartOffset(rippleInterval * i);
            // 设置 重复模式 为 RESTART（从头开始播放）
            animation.setRepeatMode(Animation.RESTART);
            /* 不重复，由 rippleTask 定时重新开始 */
            animation.setRepeatCount(0);
            /* Animation If true, the transformation that this animation performed is retained after the animation is over. This is accomplished by not modifying the view's matrix on the last frame of the animation. If false, the modifications to the view's matrix are reset after the animation is over. */
            animation.setFillEnabled(true);
            // Fill-after keeps each ripple's final transformation once its single run ends, until
            // hideRipples clears it.
            animation.setFillAfter(true);
            animation.setInterpolator(interpolator);
            rippleView.setAnimation(animation);
            animations.add(animation);
        }
        // Registered after the children exist, so lifecycle callbacks always find ripples to hide
        // or show.
        registerLifecycleObserver();
    }

    /**
     * 页面 resume 时恢复，pause 时暂停
     */
    private void registerLifecycleObserver() {
        Context context = getContext();
        // A host that is not a LifecycleOwner gets no automatic pause or resume; only startRipple
        // and stopRipple then drive the loop.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                    if (animationRunning) {
                        if (event == Lifecycle.Event.ON_PAUSE) {
                            pauseRipple();
                        } else if (event == Lifecycle.Event.ON_RESUME) {
                            resumeRipple();
                        }
                    }
                }
            });
        }
    }

    /**
     * If the ripples are already visible, the loop is not reposted.
     */
    public void startRipple() {
        resumeRipple();
        setAnimationRunning(true);
    }

    private void resumeRipple() {
        if (!isRippleVisible()) {
            // Clearing pending callbacks first leaves only one rippleTask chain running on the
            // handler.
            handler.removeCallbacksAndMessages(null);
            handler.post(rippleTask);
        }
    }

    private void setAnimationRunning(boolean animationRunning) {
        this.animationRunning = animationRunning;
    }

    public void stopRipple() {
        pauseRipple();
        setAnimationRunning(false);

    }

    /**
     * Hides at once rather than waiting for the next toggle, then removes the pending task;
     * rippleVisible ends false, so resumeRipple can restart the loop.
     */
    private void pauseRipple() {
        if (isRippleVisible()) {
            hideRipples();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 隐藏水波纹并清除动画
     */
    private void hideRipples() {
        rippleVisible = false;
        int childCount = rippleViews.size();
        for (int i = 0; i < childCount; i++) {
            // INVISIBLE keeps each child's layout space, and clearAnimation drops the fill-after
            // transform.
            rippleViews.get(i).setVisibility(INVISIBLE);
            rippleViews.get(i).clearAnimation();
        }
    }

    /**
     * 显示水波纹并重新开始动画
     */
    private void showRipples() {
        rippleVisible = true;
        int childCount = rippleViews.size();
        for (int i = 0; i < childCount; i++) {
            rippleViews.get(i).setVisibility(VISIBLE);
            // reset rewinds the animation so startAnimation replays it from its start offset
            // instead of its last state.
            animations.get(i).reset();
            rippleViews.get(i).startAnimation(animations.get(i));
        }
    }

    public boolean isRippleVisible() {
        return rippleVisible;
    }

    /**
     * Circle child drawn with the shared ripplePaint and the group's strokeWidth; it holds no
     * state of its own.
     */
    private class RippleView extends View {
        public RippleView(Context context) {
            super(context);
        }

        /**
         * 绘制一个圆，半径比视图小 strokeWidth
         *
         * @param canvas
         */
        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            // Integer division halves the shorter side before widening, e.g. a 108 px child gives
            // 54; centring at (realRadius, realRadius) hits the view centre because children are
            // square, and 54 - 4 gives the configured 50 px radius.
            float realRadius = Math.min(width, height) / 2;
            canvas.drawCircle(realRadius, realRadius, realRadius - strokeWidth, ripplePaint);
        }
    }

}
