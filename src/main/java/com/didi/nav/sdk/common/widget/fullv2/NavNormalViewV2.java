/*
 * Renders a navigation panel with a direction arrow, a distance number and unit, a road name, a
 * highway entrance/exit label and a GPS status line, all inflated from nav_normal_view_v2 in the
 * constructor. Callers push state in through setters. updateHighWayStatus records whether the
 * highway label is shown and whether it marks an entrance. updateNextDistanceValue, reached
 * directly or through updateSegmentDistance, uses that state to start or stop a looping fade of
 * the arrow and highway backgrounds. The arrow box switches between two sizes and margin sets
 * depending on whether the highway container is visible, and hideArrowAnimation reads that
 * visibility to choose between them.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

import util.DisplayUtil;
import util.Logger2;

import skin.SkinManager;
import skin.SkinResolver;

/**
 * 正常导航信息显示
 */
public class NavNormalViewV2 extends SkinRelativeLayout {

    public static final String TAG = "NavNormalViewV2";

    /**
     * Metre thresholds checked by updateNextDistanceValue: an entrance pulses the arrow at 300 m
     * or less, an exit at 2000 m or less, so 1500 m pulses for an exit but not for an entrance.
     */
    public static final int HIGHWAY_ENTRY_DISTANCE = 300;
    public static final int HIGHWAY_EXIT_DISTANCE = 2000;

    public ImageView directionImage = null;
    public FrameLayout directionImageContainer = null;
    public TextView distanceNowText = null;
    public TextView distanceUnitText = null;
    public TextView distanceText = null;
    public TextView highWayText = null;
    public FrameLayout highWayViewContainer = null;
    public TextView roadNameText = null;
    public TextView gpsInfoText = null;
    public ImageView gpsInfoImage = null;
    /**
     * Built once by initAnimator. showArrowAnimation adds a listener that restarts it on end, so
     * it loops until hideArrowAnimation removes the listeners. onDestroy sets it to null.
     */
    public AnimatorSet arrowAnimator = null;
    public FrameLayout closeContainer = null;
    public LinearLayout gpsInfoContainer = null;

    public SkinResolver skinResolver = SkinManager.getSkinResolver();

    /**
     * Arrow edge lengths in pixels: 62dp when no highway label is shown, 56dp beside it. Field
     * initialisers run after the superclass constructor returns, so getContext() is already usable
     * here.
     */
    public int arrowSize = DisplayUtil.dp2px(getContext(), 62f);
    public int highWayArrowSize = DisplayUtil.dp2px(getContext(), 56f);
    /**
     * These hold the last values passed to updateHighWayStatus. updateNextDistanceValue returns
     * early while isHighWayShown is false and picks its threshold from highWayEntry.
     */
    public boolean highWayEntry = false;
    public boolean isHighWayShown = false;
    /**
     * Holds the last value given to setGpsStatus, and -1 until setGpsStatus is first called.
     */
    public int gpsStatus = -1;

    public NavNormalViewV2(Context context) {
        this(context, null);
    }

    public NavNormalViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavNormalViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Turns a colour resource id, as returned by the skin resolver, into the colour value applied
     * to the text views.
     */
    private int resolveColor(@ColorRes int resId) {
        return getContext().getResources().getColor(resId);
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.nav_normal_view_v2, this);
        directionImage = (ImageView) findViewById(R.id.navNormalDirectionImage);
        directionImageContainer = (FrameLayout) findViewById(R.id.navNormalDirectionImageConainer);
        distanceNowText = (TextView) findViewById(R.id.navDistanceNowTextView);
        distanceUnitText = (TextView) findViewById(R.id.navDistanceUnitTextView);
        distanceText = (TextView) findViewById(R.id.navDistanceTextView);
        highWayText = (TextView) findViewById(R.id.navNormalHighWayView);
        highWayViewContainer = (FrameLayout) findViewById(R.id.navNormalHighWayViewContainer);
        roadNameText = (TextView) findViewById(R.id.navNormalRoadNameTextView);
        gpsInfoText = (TextView) findViewById(R.id.starSignalInfoText);
        gpsInfoImage = (ImageView) findViewById(R.id.starSignalInfoImage);
        closeContainer = (FrameLayout) findViewById(R.id.nav_normal_close_img_container);
        gpsInfoContainer = (LinearLayout) findViewById(R.id.starSignalInfoContainer);


        // The highway label and its container start hidden; updateHighWayStatus is the only method
        // that makes them visible.
        highWayText.setVisibility(View.GONE);
        highWayViewContainer.setVisibility(View.GONE);

        // The animator must exist before any distance update reaches showArrowAnimation. Text
        // colours come from the resolver captured at field initialisation until applySkin replaces
        // it.
        initAnimator();
        applyTextColors();
    }

    /**
     * All four distance and road-name texts use one skin colour key, so a skin change recolours
     * them together.
     */
    private void applyTextColors() {
        distanceText.setTextColor(resolveColor(skinResolver.getColorResourceId("navNormalInfoTextColor")));
        distanceNowText.setTextColor(resolveColor(skinResolver.getColorResourceId("navNormalInfoTextColor")));
        distanceUnitText.setTextColor(resolveColor(skinResolver.getColorResourceId("navNormalInfoTextColor")));
        roadNameText.setTextColor(resolveColor(skinResolver.getColorResourceId("navNormalInfoTextColor")));
    }

    //高速出入口文字可见时，按当前出入口状态刷新文字
    public void refreshHighWayText(int remain) {
        // A hidden label is left as it is; updateHighWayStatus writes the text again whenever it
        // shows the label.
        if (highWayText.getVisibility() == View.VISIBLE) {
            highWayText.setText(highWayEntry
                    ? getContext().getResources().getString(R.string.nav_high_way_entrance_text) : getContext().getResources().getString(R.string.nav_high_way_exit_text));
        }
    }

    @Override
    public void applySkin(@NonNull SkinResolver resolver) {
        super.applySkin(resolver);
        // The resolver is stored before applyTextColors runs, because that method reads the field
        // rather than the argument.
        skinResolver = resolver;
        applyTextColors();
    }

    public void setCloseListener(OnClickListener listener) {
        // Before showing the close button, this places the GPS box 65dp from the top and 6dp from
        // the right, and the road name 59dp from the top and 78dp from the right. The button
        // container is then made visible with the given listener.
        LayoutParams gpsContainer = (RelativeLayout.LayoutParams) gpsInfoContainer.getLayoutParams();
        gpsContainer.setMargins(0, DisplayUtil.dp2px(getContext(), 65f), DisplayUtil.dp2px(getContext(), 6f), 0);
        gpsInfoContainer.setLayoutParams(gpsContainer);

        LayoutParams rodeNameContainer = (RelativeLayout.LayoutParams) roadNameText.getLayoutParams();
        rodeNameContainer.setMargins(0, DisplayUtil.dp2px(getContext(), 59f), DisplayUtil.dp2px(getContext(), 78f), 0);
        roadNameText.setLayoutParams(rodeNameContainer);

        closeContainer.setOnClickListener(listener);
        closeContainer.setVisibility(View.VISIBLE);
    }

    public final void initAnimator() {
        // This is the fade-in step: the alpha fraction goes from 0.3 to 1 over 800 ms on both
        // backgrounds. A fraction of 0.3 becomes (int)(0.3 × 255) = 76, and 1 becomes 255.
        ValueAnimator animatorShow = ValueAnimator.ofFloat(0.3f, 1f);
        animatorShow.setDuration(800);
        animatorShow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Either container may have no background, since hideArrowAnimation and onDestroy
                // clear the arrow one, so each frame checks for null before changing alpha.
                if (getDirectionImageContainer(NavNormalViewV2.this).getBackground() != null) {
                    getDirectionImageContainer(NavNormalViewV2.this).getBackground().setAlpha((int) (value * 255));
                }

                if (getHighWayViewContainer(NavNormalViewV2.this).getBackground() != null) {
                    getHighWayViewContainer(NavNormalViewV2.this).getBackground().setAlpha((int) (value * 255));
                }
            }
        });
        // This is the fade-out step: the fraction goes from 1 back to 0.3 over 800 ms, on the same
        // two backgrounds.
        ValueAnimator animatorHide = ValueAnimator.ofFloat(1f, 0.3f);
        animatorHide.setDuration(800);
        animatorHide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                if (getDirectionImageContainer(NavNormalViewV2.this).getBackground() != null) {
                    getDirectionImageContainer(NavNormalViewV2.this).getBackground().setAlpha((int) (value * 255));
                }

                if (getHighWayViewContainer(NavNormalViewV2.this).getBackground() != null) {
                    getHighWayViewContainer(NavNormalViewV2.this).getBackground().setAlpha((int) (value * 255));
                }
            }
        });

        // This is a 600 ms hold with no update listener, so alpha stays wherever the previous step
        // left it. One full cycle of hold, fade out and fade in lasts 600 + 800 + 800 = 2200 ms.
        ValueAnimator keep = ValueAnimator.ofFloat(1f, 1f);
        keep.setDuration(600);

        arrowAnimator = new AnimatorSet();
        arrowAnimator.playSequentially(keep, animatorHide, animatorShow);
    }

    public final void showArrowAnimation() {
        if (arrowAnimator != null) {
            // Only an idle set is touched, so repeated distance updates inside the threshold
            // neither restart the pulse nor add another listener while it runs. The arrow gets the
            // highway background, a 56dp size and a 6dp top margin before the loop starts.
            if (!arrowAnimator.isRunning()) {
                directionImageContainer.setBackground(getContext().getResources().getDrawable(R.drawable.nav_tbt_arrow_bg));
                FrameLayout.LayoutParams directionImageParams = (FrameLayout.LayoutParams) this.directionImage.getLayoutParams();
                directionImageParams.height = directionImageParams.width = highWayArrowSize;
                directionImageParams.setMargins(0, DisplayUtil.dp2px(getContext(), 6f), 0, 0);
                directionImage.setLayoutParams(directionImageParams);

                arrowAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Restarting on end turns the three-step set into an endless loop, which
                        // stops only once this listener is removed.
                        arrowAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                arrowAnimator.start();
            }
        }
    }

    public final void hideArrowAnimation() {
        if (arrowAnimator != null) {
            if (arrowAnimator.isRunning()) {
                // Listeners are removed before cancel because cancel also reports onAnimationEnd,
                // which would otherwise restart the loop.
                arrowAnimator.removeAllListeners();
                arrowAnimator.cancel();
            }
        }

        // With the highway container visible, the arrow keeps its highway background. Otherwise it
        // returns to the plain 62dp arrow with no top margin and no background.
        if (highWayViewContainer.getVisibility() == View.VISIBLE) {
            directionImageContainer.setBackground(getContext().getResources().getDrawable(R.drawable.nav_tbt_arrow_bg));
        } else {
            FrameLayout.LayoutParams directionImageParams = (FrameLayout.LayoutParams) this.directionImage.getLayoutParams();
            directionImageParams.height = directionImageParams.width = arrowSize;
            directionImageParams.setMargins(0, DisplayUtil.dp2px(getContext(), 0f), 0, 0);
            directionImage.setLayoutParams(directionImageParams);


            directionImageContainer.setBackground(null);
        }
        // A cancel can stop the set mid-fade, so the highway background is set back to full
        // opacity (255).
        if (highWayViewContainer.getBackground() != null) {
            highWayViewContainer.getBackground().setAlpha(255);
        }
    }

    public void setDirectionImage(Bitmap bitmap) {
        directionImage.setImageBitmap(bitmap);
    }

    /**
     * 设置显示的距离
     *
     * @param isMetric 为true时只显示distanceNowText
     * @param number   距离数值文字
     * @param desc     距离单位文字，会去掉其中的“后”字
     */
    public void updateDistance(boolean isMetric, String number, String desc) {
        // distanceText receives the number in both modes, while distanceNowText gets no text from
        // this method.
        distanceNowText.setVisibility(isMetric ? View.VISIBLE : View.GONE);
        distanceUnitText.setVisibility(isMetric ? View.GONE : View.VISIBLE);
        distanceText.setVisibility(isMetric ? View.GONE : View.VISIBLE);
        distanceText.setText(number);
        // A null desc throws here, since replace is called on it directly.
        desc = desc.replace("\u540e", "");
        if (!desc.equals(distanceUnitText.getText().toString())) {
            //仅在单位文字变化时才重新设置
            distanceUnitText.setText(desc);
        }
    }

    /**
     * 更新高速状态
     *
     * @param isShow       是否显示
     * @param lightCount   未使用
     * @param isHighWayIn  是否为入口
     */
    public void updateHighWayStatus(boolean isShow, int lightCount, boolean isHighWayIn) {
        Logger2.d(TAG, "updateHighWayStatus isShow: " + isShow + ", isHighWayEntry: " + isHighWayIn);
        // Text, visibility and both flags are updated before the layout branch. hideArrowAnimation
        // reads the container visibility set here to choose the plain arrow style.
        if (highWayText != null && highWayViewContainer != null) {
            String text = isHighWayIn ? getContext().getResources().getString(R.string.nav_high_way_entrance_text) :
                    getContext().getResources().getString(R.string.nav_high_way_exit_text);
            highWayText.setText(text);
            highWayText.setVisibility(isShow ? View.VISIBLE : View.GONE);
            highWayViewContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
            this.highWayEntry = isHighWayIn;
            this.isHighWayShown  = isShow;
            // When hidden, the pulse stops and the arrow box gets a 20dp top margin. When shown,
            // the arrow gets the highway background, 56dp size and a 6dp top margin, and the box
            // gets an 11dp top margin. Both cases keep 6dp on the left and 11dp on the right.
            if (!isShow) {
                hideArrowAnimation();
                LayoutParams layoutParams = (RelativeLayout.LayoutParams) directionImageContainer.getLayoutParams();
                layoutParams.setMargins(DisplayUtil.dp2px(getContext(), 6f), DisplayUtil.dp2px(getContext(), 20f), DisplayUtil.dp2px(getContext(), 11f), 0);
                directionImageContainer.setLayoutParams(layoutParams);
            } else {
                directionImageContainer.setBackground(getContext().getResources().getDrawable(R.drawable.nav_tbt_arrow_bg));
                FrameLayout.LayoutParams directionImageParams = (FrameLayout.LayoutParams) this.directionImage.getLayoutParams();
                directionImageParams.height = directionImageParams.width = highWayArrowSize;
                directionImageParams.setMargins(0, DisplayUtil.dp2px(getContext(), 6f), 0, 0);
                directionImage.setLayoutParams(directionImageParams);

                LayoutParams layoutParams = (RelativeLayout.LayoutParams) directionImageContainer.getLayoutParams();
                layoutParams.setMargins(DisplayUtil.dp2px(getContext(), 6f), DisplayUtil.dp2px(getContext(), 11f), DisplayUtil.dp2px(getContext(), 11f), 0);
                directionImageContainer.setLayoutParams(layoutParams);
            }
        }
    }

    public void setRoadName(String roadName) {
        roadNameText.setText(roadName);
    }

    /**
     * These are plain state holders written by setCarType, updateYawState and updateGuideText, and
     * writing them changes no child view.
     */
    public int carType;
    public boolean yawing;
    public int yawType;
    public boolean yawLeft;
    public String guideText;

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void updateYawState(boolean yawing, int type, boolean isLeft) {
        this.yawing = yawing;
        this.yawType = type;
        this.yawLeft = isLeft;
    }

    /** The guide text of the next action (and its sub text); null when not shown. */
    public void updateGuideText(boolean show, String text, String subText) {
        // With show true, "Turn left" and "Main St" give "Turn left Main St". A null or empty
        // subText gives just the text, and show false gives null whatever the strings are.
        guideText = !show ? null : (subText == null || subText.isEmpty() ? text : text + " " + subText);
    }

    /** The metres to the next action: shown as number and unit, and driving the highway arrow. */
    public void updateSegmentDistance(int remainDistance) {
        // The integer metres are formatted into number and unit strings, always in non-metric mode
        // so distanceText and distanceUnitText are the visible pair. The same value then goes to
        // the arrow threshold check.
        updateDistance(false, navutil.Utils.formatDistance(remainDistance), navutil.Utils.formatDistanceUnit(remainDistance));
        updateNextDistanceValue(remainDistance);
    }


    /**
     * 距离下一个事件值更新，
     *
     * @param distance 单位米
     */
    public void updateNextDistanceValue(int distance) {
        Logger2.d(TAG, "updateNextDistanceValue: " + distance + ", isInHighWayEntrance: " + isHighWayShown + ", isHighWayEntry: " + highWayEntry);
        // With no highway label shown there is nothing to pulse, so the method returns before any
        // other check.
        if(!isHighWayShown){
            return;
        }

        if (directionImageContainer != null && highWayText != null && isHighWayShown &&  highWayViewContainer != null) {
            //entrance case
            if (highWayEntry) {
                // An entrance at 250 m starts the pulse (250 ≤ 300) and one at 350 m stops it. An
                // exit at 1800 m pulses (1800 ≤ 2000).
                if (distance <= HIGHWAY_ENTRY_DISTANCE) {
                    showArrowAnimation();
                } else {
                    hideArrowAnimation();
                }
            }

            //in exit case
            else {
                if (distance <= HIGHWAY_EXIT_DISTANCE) {
                    showArrowAnimation();
                } else {
                    hideArrowAnimation();
                }
            }
        }
        //非高速默认小样式
        else if (directionImageContainer != null && highWayText != null  && highWayViewContainer != null) {
            hideArrowAnimation();
        }
    }

    public void onDestroy() {
        // After this the animator is null, so showArrowAnimation and hideArrowAnimation skip their
        // animator steps. The arrow background and the close-button listener are released too.
        if (arrowAnimator != null) {
            arrowAnimator.cancel();
            arrowAnimator.removeAllListeners();
            arrowAnimator = null;
        }
        directionImageContainer.setBackground(null);
        closeContainer.setOnClickListener(null);
    }

    public void setGpsStatus(int gpsStatus) {
        this.gpsStatus = gpsStatus;
        setGpsStatusInner(gpsStatus);
    }

    public void setGpsStatusInner(int gpsType) {
        if (gpsInfoText != null && gpsInfoImage != null) {
            Logger2.d(TAG, "setGpsStatusInner gpsType=" + gpsType);
            // Each status value selects a text, a text colour and an icon. Values 2 and 5 share
            // one set, and any value not listed falls back to the same resources as 0.
            switch (gpsType) {
                case 0:
                    gpsInfoText.setText(getContext().getText(R.string.nav_star_strong_text));
                    gpsInfoText.setTextColor(getContext().getResources().getColor(R.color.common_bg_light_gray));
                    gpsInfoImage.setImageDrawable(getContext().getDrawable(R.drawable.nav_status_normal_gps_white));
                    break;
                case 1:
                    gpsInfoText.setText(getContext().getText(R.string.nav_star_weak_text));
                    gpsInfoText.setTextColor(getContext().getResources().getColor(R.color.nav_status_gps_weak_text_color));
                    gpsInfoImage.setImageDrawable(getContext().getDrawable(R.drawable.nav_status_weak_gps_red));
                    break;
                case 4:
                    gpsInfoText.setText(getContext().getText(R.string.nav_star_tunnel_text));
                    gpsInfoText.setTextColor(getContext().getResources().getColor(R.color.nav_tunnel_gps_green_color));
                    gpsInfoImage.setImageDrawable(getContext().getDrawable(R.drawable.nav_status_tunnel_gps_green));
                    break;
                case 3:
                    gpsInfoText.setText(getContext().getText(R.string.nav_star_beidou_text));
                    gpsInfoText.setTextColor(getContext().getResources().getColor(R.color.nav_beidou_gps_green_color));
                    gpsInfoImage.setImageDrawable(getContext().getDrawable(R.drawable.nav_status_beidou_gps_green));
                    break;
                case 2:
                case 5:
                    gpsInfoText.setText(getContext().getText(R.string.nav_star_vdr_text));
                    gpsInfoText.setTextColor(getContext().getResources().getColor(R.color.nav_vdr_gps_green_yellow));
                    gpsInfoImage.setImageDrawable(getContext().getDrawable(R.drawable.nav_status_vdr_gps_yellow));
                    break;
                default:
                    gpsInfoText.setText(getContext().getText(R.string.nav_star_strong_text));
                    gpsInfoText.setTextColor(getContext().getResources().getColor(R.color.common_bg_light_gray));
                    gpsInfoImage.setImageDrawable(getContext().getDrawable(R.drawable.nav_status_normal_gps_white));
                    break;
            }
        }
    }

    /**
     * These static accessors let the animator update listeners reach the containers of the view
     * that owns them.
     */
    public static FrameLayout getHighWayViewContainer(NavNormalViewV2 normalViewV2) {
        return normalViewV2.highWayViewContainer;
    }

    public static FrameLayout getDirectionImageContainer(NavNormalViewV2 normalViewV2) {
        return normalViewV2.directionImageContainer;
    }

    public static AnimatorSet getArrowAnimator(NavNormalViewV2 normalViewV2) {
        return normalViewV2.arrowAnimator;
    }
}
