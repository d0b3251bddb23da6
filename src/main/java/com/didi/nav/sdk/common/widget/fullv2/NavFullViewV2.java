/*
 * Hosts the full-screen navigation overlay. It holds a normal guidance card, a big junction-image
 * card, an illegal-parking card and a voice-assistant card, plus a button area and on-demand
 * popups for yaw reasons, road-yaw choice, dynamic routes and multiple routes. The integer field
 * state records which card is wanted. Each change method sets state first, slides the old card out
 * through AnimatorHelper, and its end callback shows the new card only if state still matches, so
 * a newer request overrides an animation still running. Updates arriving through INavigationView
 * fan out to the card views and NavAllButtonView, and user actions go back through NavListener,
 * which setNavListener wires up after initView has built the views.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.didi.map.outer.EnlargPicSetting;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.INavigationView;
import com.didi.nav.sdk.common.navigation.NavigationOptions;
import com.didi.nav.sdk.common.widget.NavOverviewMultiRouteCardView;
import com.didi.nav.sdk.common.widget.NavStatusBarWidget;
import com.didi.nav.sdk.common.widget.full.ABSNavRoadYawView;
import com.didi.nav.sdk.common.widget.full.IRoadYawView;
import com.didi.nav.sdk.common.widget.full.IYawReasonView;
import com.didi.nav.sdk.common.widget.full.LogoAndScalePresenter;
import com.didi.nav.sdk.common.widget.full.NavAllButtonView;
import com.didi.nav.sdk.common.widget.full.NavCloseCallback;
import com.didi.nav.sdk.common.widget.full.NavRoadYawView;
import com.didi.nav.sdk.common.widget.full.NavYawReasonView;
import com.didi.nav.sdk.common.widget.full.NavYawReasonViewV9;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.peltelin.driver.util.SystemServiceUtils;

import java.util.ArrayList;
import java.util.List;

import feedback.YawFeedbackReporter;
import guide.TurnInfo;
import navdata.BigInfoData;
import navdata.CrossInfo;
import navdata.NavEndInfo;
import navdata.RoadYawData;
import navdata.RouteItem;
import route.RouteInfo;
import session.MapSessionManager;
import skin.MapSkin;
import skin.SkinManager;
import statusbar.StatusBarUtils;
import util.AnimatorHelper;
import util.Logger2;
import util.MapRegistry;
import util.SdkConfig;
import util.TrackEvent;
import util.ViewUtils;
import voice.VoiceCallback;
import voiceview.VoiceViewHelper;

public class NavFullViewV2 extends SkinRelativeLayout implements INavigationView {

    public static final String TAG = "NavFullViewV2 ";

    /**
     * Timing values handed to AnimatorHelper.create: ANIM_TIME_HIDE goes with slides out of the
     * illegal-parking card and the normal card before the parking or voice card, ANIM_TIME_SHOW
     * with slides in, and ANIM_TIME_NONE with the big-card transitions and the road-yaw popup.
     */
    public static final long ANIM_TIME_HIDE = 200L;
    public static final long ANIM_TIME_SHOW = 250L;
    public static final long ANIM_TIME_NONE = 0L;
    /**
     * Refer string of the normal-to-voice transition; onNormalCardChanged compares against it so
     * the voice entrance is not hidden while the normal card slides out to make room for the voice
     * view.
     */
    public static final String SCENE_NORMAL_TO_BIG_VOICE = "changeNormalToBigVoice";
    public static int sNavState;

    /**
     * Values of the state field. Every transition sets state before it animates, and its end
     * callback checks state again, so only the most recently requested card is shown when
     * animations overlap.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_BIG = 1;
    public static final int STATE_ILLEGAL_PARKING = 2;
    public static final int STATE_BIG_VOICE = 3;

    /**
     * Replaced by the constructor and by onSkinChanged; updateSkin looks resource ids up in it by
     * string key, so a skin must define those keys.
     */
    public MapSkin mapSkin = SkinManager.getDefaultSkin();
    /**
     * Popups built on demand by the show methods and added to containerView. Their hide methods
     * detach them from their parent; roadYawView and yawReasonView are also set back to null
     * there, while dynamicView keeps its last instance.
     */
    public IRoadYawView roadYawView;
    public NavDynamicView dynamicView;
    /**
     * Parent of the most recently shown popup: each show method sets it to its viewGroup argument,
     * or to this view when that argument is null, so popups from earlier calls may sit in a
     * different parent.
     */
    public ViewGroup containerView;
    /**
     * Created lazily in showYawReasonView and dropped together with the yaw-reason popup.
     */
    public YawFeedbackReporter yawFeedbackReporter;
    public IYawReasonView yawReasonView;
    public NavAllButtonView navAllButtonView;
    public View navStatusBgView;
    public NavStatusBarWidget navStatusBarWidget;
    public View navCardView;
    public FrameLayout navNormalCardLayout;
    public NavEdaEtaViewV2 navEdaEtaView;
    public NavNormalViewV2 navNormalView;
    public NavTouchToCloseView navTouchToCloseView;
    public NavBigInfoViewV2 navBigInfoView;
    public NavBigInfoViewV2 navDdvoiceInfoView;
    public NavBigInfoViewV2 navIllegalParkingInfoView;
    public NavBigBitmapViewV2 navBigBitmapView;
    public RelativeLayout navNormalCardView;
    public FrameLayout navIllegalParkingView;
    public NavIllegalParkingViewV2 navIllegalParkingTextView;
    public View navIllegalParkingDivide;
    public FrameLayout navBigView;
    public FrameLayout navDdvoiceView;
    public NavRoadNetViewV2 navRoadNetView;
    public FrameLayout navRoadErrorCardLayout;
    public NavDataLoadingWidgetV2 navDataLoadingView;
    public NavDataRetryWidgetV2 navDataRetryView;
    public NavigationOptions.Option option;
    public DiDiNavigationContract.NavListener navListener;
    public DiDiNavigationContract.NavigationView.NavigationClickListener navigationClickListener;
    /**
     * Pixel heights worked out in initView: the first two by resizeBigViewLayout, normalCardHeight
     * from a dimension resource. They feed getBigmodeTopMargin, the big-image slide distance and
     * the road-condition bottom offset.
     */
    public int bigViewHeight;
    public int bigBitmapViewHeight;
    public int normalCardHeight;
    /**
     * 当前卡片状态
     *
     * {@link #STATE_NORMAL} 0 - normal
     * {@link #STATE_BIG} 1 - big info
     * {@link #STATE_ILLEGAL_PARKING} 2 - illegal parking
     * {@link #STATE_BIG_VOICE} 3 - big voice
     */
    public int state = 0;
    /**
     * onNavViewAdded 被调用的次数
     */
    public int viewAddedCount = 0;

    /**
     * Forwarded to navTouchToCloseView.showGuide when the touch-to-close guide is shown.
     */
    public boolean isUseV1 = false;

    /**
     * Running animators, kept so the next call can hand the previous one to AnimatorHelper.create
     * or cancel it; every end callback sets its own field back to null, so a non-null value means
     * that slide has not ended.
     */
    public Animator normalCardShowAnimator;
    public Animator normalCardHideAnimator;
    public Animator bigShowAnimator;
    public Animator bigHideAnimator;
    public Animator illegalParkingShowAnimator;
    public Animator illegalParkingHideAnimator;
    public NavOverviewMultiRouteCardView multiRouteCardView;
    /**
     * Listener from the last showDynamicRouteView call; hideDynamicRouteView tells it the popup is
     * hidden.
     */
    public DiDiNavigationContract.NavListener dynamicRouteListener;
    /**
     * Last visibility reported to onNormalCardChanged; true means the normal card counts as shown
     * for the voice-assist entrance.
     */
    public boolean isNormalCardShow;
    /**
     * Set by setIsAllowVoiceAssist. It decides whether the voice entrance may appear and also
     * takes 55dp off the road-condition bottom offset.
     */
    public boolean isAllowVoiceAssist;
    /**
     * Obtained in initView; while it is non-null isOnKeyDownAction returns true and onKeyDown
     * handles the volume keys with it.
     */
    public AudioManager audioManager;

    public NavFullViewV2(Context context) {
        // The shorter constructors chain down to the full one with defaults.
        this(context, null);
    }

    public NavFullViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavFullViewV2(Context context, AttributeSet attrs, int defStyle) {
        // Defaults: skin from SkinManager, big-image aspect 1.6, night status bar inflated, V1
        // guide off, new style off.
        this(context, attrs, defStyle, SkinManager.getDefaultSkin(), 1.6f, true, false, false);
    }

    public NavFullViewV2(Context context, AttributeSet attrs, int defStyle,
                         MapSkin mapSkin, float bigBitmapScale,
                         boolean isNight, boolean isUseV1, boolean isNewStyle) {
        // Field initializers, including mapSkin and isNewStyle = false, run after super returns
        // and before the lines below, so the arguments assigned here are the values initView
        // reads.
        super(context, attrs, defStyle);
        this.mapSkin = mapSkin;
        this.isUseV1 = isUseV1;
        this.isNewStyle = isNewStyle;

        initView(bigBitmapScale, isNight);
    }

    @Override
    public void setLogoAndScalePresenter(LogoAndScalePresenter presenter){
        if (null != navAllButtonView){
            navAllButtonView.setLogoAndScalePresenter(presenter);
        }
    }

    @Override
    public void setNavMjoLayoutVisible(boolean visible) {
        // navAllButtonView comes from the layout inflated in initView, so this and the other
        // unguarded delegations rely on the layout containing it.
        navAllButtonView.setNavMjoLayoutVisible(visible);
    }

    @Override
    public boolean getNavMjoLayoutVisible() {
        return navAllButtonView.getNavMjoLayoutVisible();
    }

    @Override
    public void setNavigationClickListener(DiDiNavigationContract.NavigationView.NavigationClickListener navigationClickListener) {
        this.navigationClickListener = navigationClickListener;
        if (navAllButtonView != null) {
            navAllButtonView.setNavigationClickListener(navigationClickListener);
        }
    }

    @Override
    public void setIsAllowVoiceAssist(boolean isAllowVoiceAssist) {
        this.isAllowVoiceAssist = isAllowVoiceAssist;
        navAllButtonView.setIsAllowVoiceAssist(isAllowVoiceAssist);
    }

    @Override
    public void setOption(NavigationOptions.Option option) {
        // option must not be null, since its fields are read directly below. Its displayOption is
        // not pushed here; setNavListener applies it only when the option was set before the
        // listener.
        this.option = option;
        if (navEdaEtaView != null) {
            navEdaEtaView.setOption(option.scene);
        }
        if (navAllButtonView != null) {
            navAllButtonView.setOption(option);
        }
        setUseChangeModeBtn(option.useChangeModeBtn);
    }

    @Override
    public void setNavCloseCallback(NavCloseCallback navCloseCallback) {
    }

    @Override
    public void setIsAllowNaviOverspeedAnim(boolean isAllow){
        if(navAllButtonView != null){
            navAllButtonView.setIsAllowNaviOverspeedAnim(isAllow);
        }
    }

    public void setUseChangeModeBtn(boolean isUseChangeModeBtn){
        navAllButtonView.setUseChangeModeBtn(isUseChangeModeBtn);
    }
    public boolean isNewStyle = false;
    @Override
    public boolean isOnKeyDownAction() {
        // True once initView got the audio service, which tells the caller to route key presses to
        // onKeyDown.
        return audioManager != null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up and down change the music stream, showing the system volume UI and playing a
        // feedback sound, and return true so the event is consumed; every other key goes to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND
                );
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND
                );
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView(float bigBitmapScale, boolean isNight) {
        // Read once before inflation and reused for the status-bar strip, the top margins of every
        // card and the touch-to-close height.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        inflate(getContext(), R.layout.nav_full_view_v2, this);

        audioManager = (AudioManager) SystemServiceUtils.getSystemService(getContext(), Context.AUDIO_SERVICE);

        navAllButtonView = findViewById(R.id.navAllButtonView);
        navCardView = findViewById(R.id.navCardView);
        navNormalCardLayout = findViewById(R.id.navNormalCardLayout);

        // The status-bar strip lives in a ViewStub that is inflated only when isNight is true, so
        // navStatusBgView and navStatusBarWidget stay null otherwise and later methods check for
        // that.
        if (isNight) {
            View statusBarView = ((ViewStub) findViewById(R.id.navStatusBarViewStub)).inflate();

            navStatusBgView = statusBarView.findViewById(R.id.navStatusBgView);
            navStatusBgView.setVisibility(View.VISIBLE);
            navStatusBarWidget = statusBarView.findViewById(R.id.navStatusBarWidget);
            navStatusBarWidget.setGpsIconShow(false);
            navStatusBarWidget.setAlwaysNight(true);
            // Both the widget and its background are sized to the real status-bar height of the
            // device.
            ViewGroup.LayoutParams statusBarViewWeight = navStatusBarWidget.getLayoutParams();
            statusBarViewWeight.height = statusBarHeight;
            navStatusBarWidget.setLayoutParams(statusBarViewWeight);

            ViewGroup.LayoutParams statusBgLayoutParams = navStatusBgView.getLayoutParams();
            statusBgLayoutParams.height = statusBarHeight;
            navStatusBgView.setLayoutParams(statusBgLayoutParams);
        }

        navEdaEtaView = findViewById(R.id.navEdaEtaView);
        navNormalView = findViewById(R.id.navNormalView);
        navTouchToCloseView = findViewById(R.id.navTouchToCloseView);
        navBigInfoView = findViewById(R.id.navBigInfoViewV2);
        navBigBitmapView = findViewById(R.id.navBigBitmapView);
        navNormalCardView = findViewById(R.id.navNormalCardView);
        navIllegalParkingView = findViewById(R.id.navIllegalParkingView);
        navIllegalParkingInfoView = findViewById(R.id.navIllegalParkingInfoView);
        navRoadErrorCardLayout = findViewById(R.id.navRoadErrorCardLayout);
        navBigView = findViewById(R.id.navBigView);
        navRoadNetView = findViewById(R.id.navRoadNetView);
        navIllegalParkingTextView = findViewById(R.id.navIllegalParkingTextView);
        navIllegalParkingDivide = findViewById(R.id.navIllegalParkingDivide);
        navDataLoadingView = findViewById(R.id.navDataLoadingView);
        navDataRetryView = findViewById(R.id.navDataRetryView);
        navDdvoiceInfoView = findViewById(R.id.navDdvoiceInfoView);
        navDdvoiceView = findViewById(R.id.navDdvoiceView);
        // All overlays start hidden except the button area; the normal card is brought in later by
        // firstShowNavNormalCardView.
        navDdvoiceView.setVisibility(View.GONE);

        navDataRetryView.setVisibility(View.GONE);
        navDataLoadingView.setVisibility(View.GONE);
        navRoadNetView.setVisibility(View.GONE);
        navBigView.setVisibility(View.GONE);
        navRoadErrorCardLayout.setVisibility(View.GONE);

        navAllButtonView.setVisibility(View.VISIBLE);
        navIllegalParkingView.setVisibility(View.GONE);

        // Must run after every findViewById above, because updateSkin sets backgrounds on the
        // normal card, error layout and voice card.
        updateSkin();
        navAllButtonView.onSkinChanged(mapSkin);

        // Kept for getBottomOffset in the road-condition data provider.
        normalCardHeight = getResources().getDimensionPixelSize(R.dimen.nav_normal_card_height);
        resizeBigViewLayout(bigBitmapScale);
        resizeCardViewMargins(statusBarHeight);

        // In the new style the swipe-to-close area stays hidden and closing goes through the close
        // listener on navNormalView instead.
        if(isNewStyle){
            this.navTouchToCloseView.setVisibility(View.GONE);
            navNormalView.setCloseListener(this::onNormalViewCloseClick);
        }
    }

    @Override
    public View getRealNavigationView() {
        return this;
    }

    @Override
    public void setNavListener(DiDiNavigationContract.NavListener listener) {
        // initListeners also runs for a null listener; the static click handlers check for null
        // themselves.
        navListener = listener;
        initListeners(listener);
        if (navListener != null) {
            // The display option is applied here only when setOption has already run.
            navListener.setNavViewReady(true);

            if (option != null) {
                navListener.applyDisplayOption(option.displayOption);
            }
        }
    }

    @Override
    public void onSkinChanged(@NonNull MapSkin skin) {
        super.onSkinChanged(skin);
        this.mapSkin = skin;
        updateSkin();
    }

    @Override
    public void showNavEndView(NavEndInfo navEndInfo) {
        // The tag tells onBigBitmapClick and onBigInfoClick which content the big image shows.
        navBigBitmapView.setTag("TYPE_NAV_END");
        navBigBitmapView.showNavEndView(navEndInfo);
    }

    @Override
    public void showLoading() {
        // Loading is shown only inside a visible normal layout; otherwise the request is dropped
        // with a log line.
        if (navNormalCardLayout.getVisibility() != View.VISIBLE) {
            Logger2.d(TAG, "showLoading, but navNormalCardLayout not VISIBLE, return");
            return;
        }
        navRoadErrorCardLayout.setVisibility(View.VISIBLE);
        navDataRetryView.setVisibility(View.GONE);
        navRoadNetView.setVisibility(View.GONE);
        navDataLoadingView.setVisibility(View.VISIBLE);
        navDataLoadingView.startLoading();
        // The card is reported hidden so the voice-assist entrance goes away while the loading
        // view covers it.
        onNormalCardChanged("showLoading", false);
    }

    @Override
    public void hideLoading() {
        // Acts only when the loading view is what the error layout shows, so a retry or
        // not-near-road card stays up.
        if (navRoadErrorCardLayout.getVisibility() == View.VISIBLE && navDataLoadingView.getVisibility() == View.VISIBLE) {
            navDataLoadingView.stopLoading();
            navRoadErrorCardLayout.setVisibility(View.GONE);
            navRoadNetView.setVisibility(View.GONE);
            navDataRetryView.setVisibility(View.GONE);
            navDataLoadingView.setVisibility(View.GONE);
            onNormalCardChanged("hideLoading", true);
        }
    }

    @Override
    public void changeNormalToBig() {
        // state is set before anything animates so that end callbacks of older transitions see the
        // change and do nothing.
        state = STATE_BIG;

        // A big card still sliding out from changeBigToNormal is cancelled and hidden at once, so
        // it cannot hide the card about to be shown.
        cancelBigHideAnimator();
        if (navRoadErrorCardLayout.getVisibility() != View.GONE) {
            navRoadErrorCardLayout.setVisibility(View.GONE);
        }
        if (navIllegalParkingView.getVisibility() != View.GONE) {
            navIllegalParkingView.setVisibility(View.GONE);
        }
        // The normal card slides out with the buttons hidden, and only then does doBigShowAnimator
        // slide the big card in.
        hideNavNormalCardView(this::doBigShowAnimator, "changeNormalToBig", ANIM_TIME_NONE, false);
    }

    private void cancelBigHideAnimator() {
        if (bigHideAnimator != null) {
            bigHideAnimator.cancel();
            bigHideAnimator = null;
            navBigView.setVisibility(GONE);
        }
    }

    private void doBigShowAnimator() {
        // The image part stays invisible while the info strip slides down; the info animation's
        // end listener makes it visible, and it then slides down in turn.
        navBigView.setVisibility(View.VISIBLE);
        navBigBitmapView.setVisibility(View.INVISIBLE);

        bigShowAnimator = (AnimatorSet) new AnimatorHelper().create(ANIM_TIME_NONE, bigShowAnimator, new AnimatorHelper.AnimatorFactory() {
            @Override
            public Animator createAnimator(boolean isRtl) {
                AnimatorSet animatorSet = new AnimatorSet();
                // In left-to-right layouts the strip starts 70dp above its rest position and ends
                // at 0.
                Animator bigInfoView = ObjectAnimator.ofFloat(navBigInfoView, "translationY", getHideTranslationDp(navBigInfoView, isRtl, 70), 0f);
                bigInfoView.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        navBigBitmapView.setVisibility(View.VISIBLE);
                    }
                });
                // The image moves by the full stored height: with bigBitmapViewHeight 900 it
                // starts at -900 px and ends at 0.
                Animator bigBitmapIcon = ObjectAnimator.ofFloat(navBigBitmapView, "translationY", getHideTranslation(navBigBitmapView, isRtl, getNavBigBitmapViewHeight()), 0f);

                animatorSet.play(bigInfoView).before(bigBitmapIcon);
                return animatorSet;
            }
        }, new AnimatorHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                bigShowAnimator = null;
                // Buttons come back only after both parts are in place.
                setAllButtonViewVisible(true);
            }
        });
        bigShowAnimator.start();
    }

    @Override
    public void changeBigToNormal(final AnimatorHelper.AnimationEndCallback callback) {
        state = STATE_NORMAL;
        hideBigView(new AnimatorHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                // If another transition started during the hide, for example changeNormalToBig
                // again, state is no longer STATE_NORMAL and the normal card is not restored.
                if (state == STATE_NORMAL) {
                    setNavNormalCardLayoutVisibility(View.VISIBLE, "changeBigToNormal");
                    navNormalCardView.setVisibility(View.VISIBLE);

                    // A data load still running on return means the loading view is put over the
                    // normal card before it slides in.
                    if (navListener != null && navListener.isDataLoading()) {
                        showLoading();
                    }

                    showNormalCardAnimation(callback, "changeBigToNormal", ANIM_TIME_NONE);
                }
            }
        });
    }

    @Override
    public void setEdaEtaCount(int count) {
        navEdaEtaView.setCount(count);
    }

    @Override
    public void setCarType(int carType) {
        navNormalView.setCarType(carType);
        navBigInfoView.setCarType(carType);
        navIllegalParkingInfoView.setCarType(carType);
        navDdvoiceInfoView.setCarType(carType);
    }

    private void hideBigView(AnimatorHelper.AnimationEndCallback callback) {
        // Buttons are hidden before the big card starts moving up.
        setAllButtonViewVisible(false);
        doBigHideAnimator(callback);
    }

    private void doBigHideAnimator(AnimatorHelper.AnimationEndCallback callback) {
        // The drawable is captured now so the end callback can tell whether the image was replaced
        // while the card was sliding.
        final ImageView bitmapView = navBigBitmapView.getNavBigBitmapImage();
        final BitmapDrawable bitmapDrawable = ViewUtils.getBackgroundDrawable(bitmapView);
        bigHideAnimator = (AnimatorSet) new AnimatorHelper().create(0L, bigHideAnimator, new AnimatorHelper.AnimatorFactory() {
            @Override
            public Animator createAnimator(boolean isRtl) {
                AnimatorSet animatorSet = new AnimatorSet();
                Animator bigInfoView = ObjectAnimator.ofFloat(navBigInfoView, "translationY", 0f, getHideTranslationDp(navBigInfoView, isRtl, 70));
                Animator bigBitmapIcon = ObjectAnimator.ofFloat(navBigBitmapView, "translationY", 0f, getHideTranslation(navBigBitmapView, isRtl, getNavBigBitmapViewHeight()));

                // Reverse of the show order: the image leaves first, then the info strip.
                animatorSet.play(bigBitmapIcon).before(bigInfoView);
                return animatorSet;
            }
        }, new AnimatorHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                navBigView.setVisibility(View.GONE);
                BitmapDrawable currentDrawable = ViewUtils.getBackgroundDrawable(bitmapView);
                // The background is cleared only if it is still the captured drawable; an image
                // set during the slide stays in place.
                if (currentDrawable != null && currentDrawable == bitmapDrawable) {
                    Logger2.d(TAG, "doBigHideAnimator release last drawable");
                    bitmapView.setBackgroundDrawable(null);
                }
                // The captured bitmap is recycled after it was taken off the view or replaced; the
                // isRecycled check avoids recycling it a second time.
                if (bitmapDrawable != null) {
                    Logger2.d(TAG, "doBigHideAnimator release last Bitmap");
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null && bitmap.isRecycled() == false) {
                        bitmap.recycle();
                    }
                }
                // The caller's callback runs after the cleanup but before bigHideAnimator is
                // cleared.
                callback.onAnimationEnd();
                bigHideAnimator = null;
            }
        });
        bigHideAnimator.start();
    }

    private void doNormalCardHideAnimator(final AnimatorHelper.AnimationEndCallback callback, String refer, long time) {
        // A slide-in still running is cancelled so both animators do not drive translationY at
        // once.
        if (normalCardShowAnimator != null) {
            normalCardShowAnimator.cancel();
            normalCardShowAnimator = null;
        }
        // The card is reported hidden at the start of the slide, not at its end, so the voice
        // entrance disappears together with the card.
        onNormalCardChanged(refer, false);
        normalCardHideAnimator = (ObjectAnimator) new AnimatorHelper().create(time, normalCardHideAnimator, new AnimatorHelper.AnimatorFactory() {
            @Override
            public Animator createAnimator(boolean isRtl) {
                // The card moves 145dp up from rest in left-to-right layouts.
                return ObjectAnimator.ofFloat(navNormalCardView, "translationY", 0f, getHideTranslationDp(navNormalCardView, isRtl, 145));
            }
        }, new AnimatorHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                Logger2.d(TAG, "hideNavNormalCardView onAnimationEnd");
                // The layout is gone only after the card has slid out.
                setNavNormalCardLayoutVisibility(View.GONE, "doNormalCardHideAnimator-onAnimationEnd");
                callback.onAnimationEnd();
                normalCardHideAnimator = null;
            }
        });
        normalCardHideAnimator.start();
    }

    private void hideNavNormalCardView(AnimatorHelper.AnimationEndCallback callback, String refer, long time, boolean showButtons) {
        Logger2.d(TAG, "hideNavNormalCardView");
        // The button area is switched to its big-mode form before any slide, whatever showButtons
        // asks for afterwards.
        navAllButtonView.hideOnBigMode();
        setAllButtonViewVisible(showButtons);
        doNormalCardHideAnimator(callback, refer, time);
    }

    private void showNormalCardAnimation(final AnimatorHelper.AnimationEndCallback callback, final String refer, long time) {
        Logger2.d(TAG, "showNormalCardAnimation");
        normalCardShowAnimator = (ObjectAnimator) new AnimatorHelper().create(time, normalCardShowAnimator, new AnimatorHelper.AnimatorFactory() {
            @Override
            public Animator createAnimator(boolean isRtl) {
                return ObjectAnimator.ofFloat(navNormalCardView, "translationY", getHideTranslationDp(navNormalCardView, isRtl, 145), 0f);
            }
        }, new AnimatorHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                Logger2.d(TAG, "showNormalCardAnimation onAnimationEnd");
                if (callback != null) {
                    callback.onAnimationEnd();
                }
                // The card is reported shown only after it has arrived, so the voice entrance
                // appears last.
                onNormalCardChanged(refer + "-onAnimationEnd", true);
                normalCardShowAnimator = null;
            }
        });
        normalCardShowAnimator.start();
        // These button-area updates happen at once rather than at the end of the slide; the speed
        // view shows only when the option allows it.
        navAllButtonView.onNormalCardShow();
        navAllButtonView.setSpeedViewVisibility(option != null && option.showSpeedView);
        setAllButtonViewVisible(true);
    }

    private int getNavBigBitmapViewHeight() {
        return bigBitmapViewHeight;
    }

    /**
     * Gives the offset a view slides from or to. In left-to-right layouts it is the negative
     * distance, such as -900 for 900; when isRtl is true the view's current translationY is used
     * instead.
     */
    private float getHideTranslation(View view, boolean isRtl, int moveSize) {
        return isRtl ? view.getTranslationY() : -moveSize;
    }

    /**
     * Same rule with the distance in dp: 145dp at density 2 becomes -290 px.
     */
    private float getHideTranslationDp(View view, boolean isRtl, int moveSizeDp) {
        return isRtl ? view.getTranslationY() : -ViewUtils.dp2px(getContext(), moveSizeDp);
    }

    @Override
    public void resetButtons() {
        navAllButtonView.resetButtons();
    }

    @Override
    public void setButtonsEnabled(boolean enable) {
        if (navAllButtonView != null) {
            navAllButtonView.setButtonsEnabled(enable);
        }
    }

    @Override
    public boolean isWeatherShowing() {
        return navAllButtonView != null && navAllButtonView.isWeatherShowing();
    }

    @Override
    public int getBigmodeTopMargin() {
        // Example: a 60 px status bar and a 960 px big view give 1020.
        return StatusBarUtils.getStatusBarHeight(getContext()) + bigViewHeight;
    }

    @Override
    public void changeIllegalToNormal() {
        // As in changeBigToNormal, state is set first and the callback only shows the normal card
        // if nothing else was requested meanwhile.
        state = STATE_NORMAL;
        hideIllegalParkingView(new AnimatorHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                if (state == STATE_NORMAL) {
                    setNavNormalCardLayoutVisibility(View.VISIBLE, "changeIllegalToNormal");
                    // The parking card and normal card each get their own slide, out with
                    // ANIM_TIME_HIDE, in with ANIM_TIME_SHOW.
                    showNormalCardAnimation(null, "changeIllegalToNormal", ANIM_TIME_SHOW);
                }
            }
        });
    }

    public void hideIllegalParkingView(final AnimatorHelper.AnimationEndCallback callback) {
        Logger2.d(TAG, "hideIllegalParkingView");
        // Slides the parking card 145dp up; it turns GONE only when the slide ends, before the
        // caller's callback runs.
        illegalParkingHideAnimator = (ObjectAnimator) new AnimatorHelper().create(ANIM_TIME_HIDE, illegalParkingHideAnimator, new AnimatorHelper.AnimatorFactory() {
            @Override
            public Animator createAnimator(boolean isRtl) {
                return ObjectAnimator.ofFloat(navIllegalParkingView, "translationY", 0f, getHideTranslationDp(navIllegalParkingView, isRtl, 145));
            }
        }, new AnimatorHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                Logger2.d(TAG, "hideIllegalParkingView onAnimationEnd");
                navIllegalParkingView.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onAnimationEnd();
                }
                illegalParkingHideAnimator = null;
            }
        });
        illegalParkingHideAnimator.start();
    }

    @Override
    public void changeBigVoiceToNormal(AnimatorHelper.AnimationEndCallback callback) {
        // Switches without waiting: the voice view is removed at once, then the normal card slides
        // in.
        state = STATE_NORMAL;
        // Buttons are hidden here, and showNormalCardAnimation turns them back on before it
        // returns.
        setAllButtonViewVisible(false);
        hideDdvoiceView();
        setNavNormalCardLayoutVisibility(View.VISIBLE, "changeBigVoiceToNormal");
        showNormalCardAnimation(callback, "changeBigVoiceToNormal", ANIM_TIME_SHOW);
    }

    private void hideDdvoiceView() {
        // Besides hiding the container, the voice view is removed from it through VoiceViewHelper.
        if (navDdvoiceView != null) {
            navDdvoiceView.setVisibility(View.GONE);
            VoiceViewHelper.removeVoiceView(navDdvoiceView);
        }
    }

    @Override
    public void onNavViewAdded() {
        Logger2.d(TAG, "onViewAdded");
        // The new style skips the counter, the guide and the tracking.
        if (isNewStyle) {
            return;
        }

        ++viewAddedCount;
        // Only the first call posts the swipe guide 500 ms later and tracks the view display. The
        // scene sent is option.scene + 1, or 0 without an option, so scene 0 is sent as 1.
        if (viewAddedCount == 1) {
            postDelayed(this::showTouchToCloseGuide, 500L);
            MapRegistry.trackNavViewShow(MapSessionManager.getInstance().getOrderId(), MapSessionManager.getInstance().getTraceId(),
                    getCurScene() != -1 ? getCurScene() + 1 : 0);
        }
    }

    public final void onNormalViewCloseClick(View view) {
        navListener.onCloseClick();
    }

    private int getCurScene() {
        NavigationOptions.Option option = this.option;
        // Returns -1 until setOption has run.
        if (option == null) {
            return -1;
        }
        return option.scene;
    }

    public final void showTouchToCloseGuide() {
        navTouchToCloseView.showGuide(isUseV1);
    }

    private void resizeBigViewLayout(float bigBitmapScale) {
        int outSpace = getResources().getDimensionPixelSize(R.dimen.nav_big_info_left_right_margin);
        // The image is the screen width minus both side margins, for example 1080 - 2 * 24 = 1032
        // px.
        int width = ViewUtils.getScreenWidth(getContext()) - outSpace * 2;

        ViewGroup.LayoutParams bigBitmapLayoutParams = navBigBitmapView.getLayoutParams();
        // The height follows from the aspect ratio rounded to the nearest pixel: 1032 / 1.6 =
        // 645.0, plus 0.5 truncates to 645.
        int height = (int) (width / bigBitmapScale + 0.5f);
        int infoHeight = getResources().getDimensionPixelSize(R.dimen.nav_big_info_all_height_v2);
        // The bitmap view also holds the info strip, so its height is info height plus image
        // height, and the big container takes the same value.
        bigBitmapLayoutParams.height = infoHeight + height;
        navBigBitmapView.setLayoutParams(bigBitmapLayoutParams);
        bigBitmapViewHeight = bigBitmapLayoutParams.height;

        ViewGroup.LayoutParams bigViewLayoutParams = navBigView.getLayoutParams();
        bigViewLayoutParams.height = bigBitmapLayoutParams.height;
        navBigView.setLayoutParams(bigViewLayoutParams);
        bigViewHeight = bigViewLayoutParams.height;

        // The image size is written to static fields of EnlargPicSetting, which every user of that
        // class shares.
        EnlargPicSetting.whRatio = bigBitmapScale;
        EnlargPicSetting.width = width;
        EnlargPicSetting.height = height;

        Logger2.d(TAG, "resizeBigViewLayout scale:" + bigBitmapScale + ", width:" + width + ", bh:" + bigBitmapViewHeight + ", " + bigViewHeight);
    }

    public final void resizeCardViewMargins(int statusBarHeight) {
        Logger2.d(TAG, "resizeCardViewMargins:" + statusBarHeight);
        int navCardViewHeight = getResources().getDimensionPixelSize(R.dimen.nav_normal_view_all_height);
        // These casts depend on each view's parent type in the layout; moving a view under a
        // different kind of parent there throws ClassCastException here.
        LinearLayout.LayoutParams navLayoutParams = (LinearLayout.LayoutParams) navNormalCardLayout.getLayoutParams();
        // The normal layout extends under the status bar, for example 60 + 300 = 360 px, while
        // each card placed in it gets a top margin equal to the status-bar height.
        int navNormalCardLayoutHeight = statusBarHeight + navCardViewHeight;
        navLayoutParams.height = navNormalCardLayoutHeight;
        navNormalCardLayout.setLayoutParams(navLayoutParams);

        FrameLayout.LayoutParams navRoadErrorLayoutLayoutParams = (FrameLayout.LayoutParams) navRoadErrorCardLayout.getLayoutParams();
        navRoadErrorLayoutLayoutParams.topMargin = statusBarHeight;
        navRoadErrorCardLayout.setLayoutParams(navRoadErrorLayoutLayoutParams);

        FrameLayout.LayoutParams navNormalLayoutParams = (FrameLayout.LayoutParams) navNormalCardView.getLayoutParams();
        navNormalLayoutParams.topMargin = statusBarHeight;
        navNormalCardView.setLayoutParams(navNormalLayoutParams);

        ViewGroup.LayoutParams navTouchViewLayoutParams = navTouchToCloseView.getLayoutParams();
        navTouchViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The touch-to-close area covers the whole normal layout plus 58dp below it, so the drag
        // can start a little under the card.
        navTouchViewLayoutParams.height = navNormalCardLayoutHeight + ViewUtils.dp2px(getContext(), 58);
        navTouchToCloseView.setLayoutParams(navTouchViewLayoutParams);

        // The view is also told the card height and status-bar height separately.
        navTouchToCloseView.setCardHeight(navCardViewHeight, statusBarHeight);

        LinearLayout.LayoutParams navBigLayoutParams = (LinearLayout.LayoutParams) navBigView.getLayoutParams();
        navBigLayoutParams.topMargin = statusBarHeight;
        navBigView.setLayoutParams(navBigLayoutParams);

        LinearLayout.LayoutParams ddVoiceLayoutParams = (LinearLayout.LayoutParams) navDdvoiceView.getLayoutParams();
        ddVoiceLayoutParams.topMargin = statusBarHeight;
        navDdvoiceView.setLayoutParams(ddVoiceLayoutParams);

        LinearLayout.LayoutParams navIllegalParkingViewLayoutParams = (LinearLayout.LayoutParams) navIllegalParkingView.getLayoutParams();
        navIllegalParkingViewLayoutParams.topMargin = statusBarHeight;
        navIllegalParkingView.setLayoutParams(navIllegalParkingViewLayoutParams);
    }

    public final void setNavNormalCardLayoutVisibility(int visibility, String refer) {
        // Showing the normal layout always hides the big, voice and illegal-parking views, so only
        // one state is seen at a time.
        boolean isShow = visibility == View.VISIBLE;
        Logger2.d(TAG, "setNavNormalCardLayoutVisibility:" + isShow + ", refer:" + refer);
        if (isShow) {
            navBigView.setVisibility(View.GONE);
            navDdvoiceView.setVisibility(View.GONE);
            navIllegalParkingView.setVisibility(View.GONE);
        }
        this.navNormalCardLayout.setVisibility(visibility);
        // The touch-to-close area follows the normal layout's visibility, except in the new style
        // where it always stays hidden.
        if (isNewStyle) {
            navTouchToCloseView.setVisibility(View.GONE);
        } else {
            navTouchToCloseView.setVisibility(visibility);
        }
    }

    private void initListeners(DiDiNavigationContract.NavListener listener) {
        navAllButtonView.setNavListener(listener);

        // Each handler captures the listener passed in, not the field; setNavListener calls this
        // again for each new listener, which replaces them.
        navNormalCardView.setOnClickListener((View view) -> onNormalCardClick(listener, view));
        navIllegalParkingView.setOnClickListener((View view) -> onIllegalParkingClick(listener, view));
        navBigBitmapView.setOnClickListener((View view) -> onBigBitmapClick(listener, view));
        navBigInfoView.setOnClickListener((View view) -> onBigInfoClick(listener, view));
        navEdaEtaView.setOnClickListener((View view) -> onEdaEtaClick(listener, view));

        navDataRetryView.setRetryClickListener((View view) -> onRetryClick(listener, view));
        // onClose does nothing; closing happens when the status is ACTION_UP_EXECUTE, and every
        // status, that one included, is also forwarded to the listener.
        navTouchToCloseView.setCloseStatusChangedListener(new NavTouchToCloseView.OnCloseStatusChangedListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onStatusChanged(DiDiNavigationContract.TouchToCloseStatus touchToCloseStatus) {
                if (touchToCloseStatus == DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_EXECUTE) {
                    onCloseClick();
                }

                if (listener != null) {
                    listener.onTouchToCloseStatusChanged(touchToCloseStatus);
                }
            }
        });
    }

    @Override
    public void setAllButtonViewVisible(boolean show) {
        navAllButtonView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showDdvoiceView(boolean isDouyinTts, final String txt,
                    RouteInfo route, boolean isAllow, VoiceCallback callback) {
        // While the voice view is up, the speed view shows only when option.showSpeedView is set.
        updateSpeedViewVisibility(true);
        navDdvoiceView.setVisibility(View.VISIBLE);
        if (navAllButtonView != null){
            navAllButtonView.onVoiceViewShow();
        }

        // getContext() is cast to Activity, so this view must be created with an Activity context;
        // the voice view is built inside navDdvoiceView with a 52dp value and the given text and
        // route.
        VoiceManager.getInstance().showVoiceView("navi_page",
                VoiceViewHelper.createVoiceView((Activity) getContext(),
                        navDdvoiceView, true, false, isDouyinTts, ViewUtils.dp2px(getContext(), 52),
                        txt, route, null),
                isAllow, callback);
    }

    public void showIllegalParkingView(final AnimatorHelper.AnimationEndCallback callback) {
        Logger2.d(TAG, "showIllegalParkingView");
        // Made visible before the slide starts so the whole movement is seen.
        navIllegalParkingView.setVisibility(View.VISIBLE);

        illegalParkingShowAnimator = (ObjectAnimator) new AnimatorHelper().create(ANIM_TIME_SHOW, illegalParkingShowAnimator, new AnimatorHelper.AnimatorFactory() {
            @Override
            public Animator createAnimator(boolean isRtl) {
                return ObjectAnimator.ofFloat(navIllegalParkingView, "translationY", getHideTranslationDp(navIllegalParkingView, isRtl, 145), 0f);
            }
        }, new AnimatorHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                Logger2.d(TAG, "showIllegalParkingView onAnimationEnd");
                if (callback != null) {
                    callback.onAnimationEnd();
                }
                illegalParkingShowAnimator = null;
            }
        });
        illegalParkingShowAnimator.start();
        // Same button-area updates as showNormalCardAnimation, applied at once rather than at the
        // end of the slide.
        navAllButtonView.onNormalCardShow();
        navAllButtonView.setSpeedViewVisibility(option != null && option.showSpeedView);
        setAllButtonViewVisible(true);
    }

    @Override
    public void hideTrafficCause() {
        if (navAllButtonView != null) {
            navAllButtonView.hideTrafficCause();
        }
    }

    @Override
    public boolean isTrafficCauseShowing() {
        if (navAllButtonView != null) {
            return navAllButtonView.isTrafficCauseShowing();
        }
        return false;
    }

    @Override
    public void onHighwayFacilityShow(ArrayList<NavHighwayFacility> list) {
        if (navAllButtonView != null) {
            navAllButtonView.onHighwayFacilityShow(list);
        }
    }

    @Override
    public void onHighwayFacilityUpdate(ArrayList<NavHighwayFacility> list) {
        if (navAllButtonView != null) {
            navAllButtonView.onHighwayFacilityUpdate(list);
        }
    }

    @Override
    public void addExtraView(View v) {
        navAllButtonView.addExtraView(v);
    }

    @Override
    public void updateArriveInfo(int hour, int min, float totalDistance) {
        navAllButtonView.updateArriveInfo(hour, min, totalDistance);
    }

    @Override
    public void updateYawState(boolean yawdegmode, int type, boolean isLeft) {
        // Yaw state goes to all four guidance cards, so whichever one is visible stays current.
        navNormalView.updateYawState(yawdegmode, type, isLeft);
        navBigInfoView.updateYawState(yawdegmode, type, isLeft);
        navIllegalParkingInfoView.updateYawState(yawdegmode, type, isLeft);
        navDdvoiceInfoView.updateYawState(yawdegmode, type, isLeft);
    }

    @Override
    public void updateOverspeedState(boolean isRed, int yawType) {
        navAllButtonView.updateOverspeedView(isRed, yawType, false);
    }

    @Override
    public void updateOverspeedView(boolean b, int yawType, boolean isDynamicRouting) {
        navAllButtonView.updateOverspeedView(b, yawType, isDynamicRouting);
    }

    @Override
    public void setRoadName(String str) {
        navNormalView.setRoadName(str);
        navBigInfoView.setRoadName(str);
        navDdvoiceInfoView.setRoadName(str);
        navIllegalParkingInfoView.setRoadName(str);
    }

    @Override
    public void updateGuideText(boolean b, String text, String subText) {
        navNormalView.updateGuideText(b, text, subText);
        navBigInfoView.updateGuideText(b, text, subText);
        navIllegalParkingInfoView.updateGuideText(b, text, subText);
        navDdvoiceInfoView.updateGuideText(b, text, subText);
    }

    @Override
    public void updateTurnInfo(int turnType, TurnInfo info, String tagInfo) {
        navBigBitmapView.updateTurnInfo(turnType, info, tagInfo);
        navAllButtonView.updateTurnInfo(turnType, info, tagInfo);
        // Runs after the update so that in big state the button area keeps its big-mode form
        // whatever the update changed.
        if (state == STATE_BIG) {
            navAllButtonView.hideOnBigMode();
        }
    }

    @Override
    public void updateSegmentDistance(int remainDistance) {
        // Only the normal card shows the segment distance.
        navNormalView.updateSegmentDistance(remainDistance);
    }

    @Override
    public void refreshButtons() {
        navAllButtonView.refreshButtons();
    }

    @Override
    public String getETAText() {
        return navEdaEtaView.getETAText();
    }

    @Override
    public String getEDAText() {
        return navEdaEtaView.getEDAText();
    }

    @Override
    public String getFormatETAText() {
        return navEdaEtaView.getFormatETAText();
    }

    @Override
    public void updateEdaEta(int eda, int eta) {
        if (navEdaEtaView != null) {
            navEdaEtaView.updateEdaEta(eda, eta);
        }
    }

    @Override
    public void updateTurnIcon(Bitmap bigBitmapRes, Bitmap normalBitmapRes) {
        // The normal card gets the first bitmap; the big, parking and voice cards all get the
        // second.
        navNormalView.setDirectionImage(bigBitmapRes);
        navBigInfoView.setTurnIcon(normalBitmapRes);
        navIllegalParkingInfoView.setTurnIcon(normalBitmapRes);
        navDdvoiceInfoView.setTurnIcon(normalBitmapRes);
    }

    @Override
    public void setRightSide(boolean isRightSide) {
        navAllButtonView.setRightSide(isRightSide);
    }

    @Override
    public void updateGpsStatus(int gpsStatus) {
        if (navNormalView != null) {
            navNormalView.setGpsStatus(gpsStatus);
        }
        if (navAllButtonView != null) {
            navAllButtonView.updateGpsStatus(gpsStatus);
        }
    }

    @Override
    public void updateSpeedInfo(boolean isOverspeed, NavSpeedInfo info) {
        navAllButtonView.updateSpeedInfo(isOverspeed, info);
        if (state == STATE_BIG) {
            navAllButtonView.hideOnBigMode();
        }
    }

    @Override
    public void updateSpeedCameraView(boolean isOverspeed, int speedInMeters) {
        navAllButtonView.updateSpeedCameraView(isOverspeed, speedInMeters);
    }

    @Override
    public void updateCameraSpeedView(boolean isOverspeed, String cameraSpeed, int speedInMeters) {
        navAllButtonView.updateCameraSpeedView(isOverspeed, cameraSpeed, speedInMeters);
    }

    @Override
    public void refreshStatusBar(boolean b) {
        if (b) {
            // Does something only when b is true and the night status bar was inflated.
            if (navStatusBarWidget != null) {
                navStatusBarWidget.refresh();
            }
        }
    }

    @Override
    public void updateDenseCameraView(boolean isDenseOverspeed, int speedInMeters) {
        navAllButtonView.updateDenseCameraView(isDenseOverspeed, speedInMeters);
    }

    @Override
    public void hideRoadConditionViews(boolean hideWeatherView, boolean hideSpeedCameraView,
                  boolean hideSpeedDenseCameraView, boolean hideOverspeedView,
                  boolean hideFacilityView) {
        // The holder hides everything first; each flag then triggers one of the individual update
        // calls below with -1 values.
        getRoadConditionHolder().onHideAll();
        if (hideWeatherView) {
            updateOverspeedView(true, -1, hideFacilityView);
        }
        if (hideSpeedCameraView) {
            updateDenseCameraView(true, -1);
        }
        if (hideSpeedDenseCameraView) {
            updateSpeedCameraView(true, -1);
        }
        if (hideOverspeedView) {
            updateCameraSpeedView(true, "", -1);
        }
    }

    @Override
    public void updateWeatherView(boolean isShow, int cacheWeatherTodoCode) {
        navAllButtonView.updateWeatherView(isShow, cacheWeatherTodoCode);
    }

    @Override
    public void setNavVoiceOpen(boolean status) {
        if (navStatusBarWidget != null) {
            navStatusBarWidget.setNavVoiceOpen(status);
        }
    }

    @Override
    public void restoreRoadConditionViews() {
        // Restores the holder, then sets every overspeed and camera view back to its non-warning
        // state with -1 values.
        getRoadConditionHolder().onRestoreAll();

        updateOverspeedState(false, -1);
        updateDenseCameraView(false, -1);
        updateSpeedCameraView(false, -1);
        updateCameraSpeedView(false, "", -1);
    }

    @Override
    public void moveButtons(boolean show, int moveDistance) {
        navAllButtonView.moveButtons(show, moveDistance);
    }

    @Override
    public void updateRemainDistance(String remainDistance) {
        if (navAllButtonView != null) {
            navAllButtonView.updateRemainDistance(remainDistance);
        }
    }

    @Override
    public void setPaused(boolean isPause) {
        if (navAllButtonView != null) {
            navAllButtonView.setPaused(isPause);
        }
    }

    @Override
    public boolean isSpeedViewShowing() {
        return navAllButtonView != null && navAllButtonView.isSpeedViewShowing();
    }

    @Override
    public void setModeChanged(boolean isChange) {
        if (navAllButtonView != null) {
            navAllButtonView.setModeChanged(isChange);
        }
    }

    @Override
    public void hideEntranceView() {
        if (navAllButtonView != null) {
            navAllButtonView.hideEntranceView();
        }
    }

    @Override
    public void showTrafficCause(TrafficCauseInfo info) {
        if (navAllButtonView != null) {
            navAllButtonView.showTrafficCause(info);
        }
    }

    @Override
    public void setNightMode(boolean isNight) {
        navAllButtonView.setNightMode(isNight);
    }

    @Override
    public void showCrossView(CrossInfo info) {
        navBigBitmapView.setTag("TYPE_CROSS");
        navBigBitmapView.showCrossView(info);
    }

    @Override
    public void setVoiceAssistVisible(boolean isChange) {
        navAllButtonView.updateVoiceAssist(isAllowVoiceAssist, isChange);
    }

    @Override
    public void checkMediaVoice(String iconUrl, boolean isPlaySound) {
        if (getContext() != null && getContext().getApplicationContext() != null) {
            int ttsState;
            // Only turning sound off shows a toast and is tracked, with state 1; turning it on
            // sets -1, which is not tracked.
            if (!isPlaySound) {
                ttsState = 1;
                SdkConfig.showResToast(getContext(), R.string.nav_close_voice_toast_text, Toast.LENGTH_LONG);
                Logger2.d(TAG, "checkMediaVoice 关闭导航声音");
            } else {
                ttsState = -1;
            }
            if (ttsState != -1) {
                MapRegistry.trackVoiceSwitch(iconUrl, String.valueOf(ttsState));
            }
        }
    }

    @Override
    public void hideBigViews() {
        if (navAllButtonView != null) {
            navAllButtonView.hideBigViews();
        }
        // Hides the container directly, with no animation, no bitmap recycling and no change to
        // state.
        navBigView.setVisibility(View.GONE);
    }

    @Override
    public void showNavErrorView(int code) {
        // The normal layout is shown but its card hidden, so the error layout takes the card's
        // place.
        setNavNormalCardLayoutVisibility(View.VISIBLE, "showNavErrorView-" + code);
        navNormalCardView.setVisibility(View.GONE);
        onNormalCardChanged("showNavErrorView-" + code, false);
        navRoadErrorCardLayout.setVisibility(View.VISIBLE);
        // Code 1 shows retry, 2 loading and 3 the not-near-road view; each branch stops the
        // spinner of any view it hides.
        if (code == 1) {
            navDataLoadingView.setVisibility(View.GONE);
            navDataLoadingView.stopLoading();
            navRoadNetView.setVisibility(View.GONE);
            navRoadNetView.hideLoading();
            navDataRetryView.setVisibility(View.VISIBLE);
        } else if (code == 2) {
            navDataRetryView.setVisibility(View.GONE);
            navRoadNetView.setVisibility(View.GONE);
            navRoadNetView.hideLoading();
            navDataLoadingView.setVisibility(View.VISIBLE);
            navDataLoadingView.startLoading();
        } else if (code == 3) {
            navDataLoadingView.setVisibility(View.GONE);
            navDataLoadingView.stopLoading();
            navDataRetryView.setVisibility(View.GONE);
            navRoadNetView.setVisibility(View.VISIBLE);
            navRoadNetView.showNotNearRoad();
        } else {
            // Any other code removes the error layout and reports the card as shown again.
            navRoadErrorCardLayout.setVisibility(View.GONE);
            onNormalCardChanged("showNavErrorView-default code-" + code, true);
        }
    }

    @Override
    public void firstShowNavNormalCardView() {
        // Shows the layout, clears every error view and its spinner, then slides the card in; the
        // button area is made visible again once the slide ends.
        setNavNormalCardLayoutVisibility(View.VISIBLE, "firstShowNavNormalCardView");
        navRoadErrorCardLayout.setVisibility(View.GONE);
        navRoadNetView.hideLoading();
        navDataLoadingView.stopLoading();
        navNormalCardView.setVisibility(View.VISIBLE);
        showNormalCardAnimation(new AnimatorHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                navAllButtonView.setVisibility(View.VISIBLE);
            }
        }, "firstShowNavNormalCardView", ANIM_TIME_SHOW);
        // The road-condition provider is installed on the first show and reads navListener and
        // sizes each time it is asked.
        initRoadConditionProvider();
    }

    private void initRoadConditionProvider() {
        navAllButtonView.setRoadConditionDataProvider(new RoadConditionHolder.DataProvider() {
            @Override
            public float getDrivedDistance() {
                // Returns 0 until a listener is set.
                if (navListener != null) {
                    return navListener.getDrivedDistance();
                }
                return 0.0F;
            }

            @Override
            public int getBottomOffset() {
                // Example: height 2000, status bar 60, card 300 and 2.5dp at density 3 (about 8
                // px) give 1648; with voice assist allowed 55dp (165 px) more is taken off, giving
                // 1483.
                int offset = getHeight()
                        - StatusBarUtils.getStatusBarHeight(getContext())
                        - normalCardHeight
                        + ViewUtils.dip2px(getContext(), 2.5F);
                return isAllowVoiceAssist ? offset - ViewUtils.dp2px(getContext(), 55) : offset;
            }

            @Override
            public boolean isFullScreen() {
                return false;
            }
        });
    }

    @Override
    public void updateRoadNetCardView(boolean isNearRoad) {
        // Near a road: with the normal layout visible and the error layout up, the error views are
        // cleared and the card comes back; with the layout hidden, only the error layout is made
        // GONE.
        if (isNearRoad) {
            if (navNormalCardLayout.getVisibility() == View.VISIBLE) {
                if (navRoadErrorCardLayout.getVisibility() == View.VISIBLE) {
                    navRoadNetView.hideLoading();
                    navDataLoadingView.stopLoading();
                    navRoadErrorCardLayout.setVisibility(View.GONE);
                    navRoadNetView.setVisibility(View.GONE);
                    navDataRetryView.setVisibility(View.GONE);
                    navDataLoadingView.setVisibility(View.GONE);
                    navNormalCardView.setVisibility(View.VISIBLE);
                    onNormalCardChanged("updateRoadNetCardView is NearRoad navNormalCardLayout 可见，navNormalCardView 不可见时", true);
                }
            } else {
                navRoadErrorCardLayout.setVisibility(View.GONE);
            }
        } else {
            // Off the road: only while the normal layout is visible, the card is replaced by the
            // not-near-road view and reported hidden.
            if (navNormalCardLayout.getVisibility() == View.VISIBLE) {
                navRoadErrorCardLayout.setVisibility(View.VISIBLE);
                navDataRetryView.setVisibility(View.GONE);
                navDataLoadingView.setVisibility(View.GONE);
                navRoadNetView.setVisibility(View.VISIBLE);
                navRoadNetView.showNotNearRoad();
                navNormalCardView.setVisibility(View.GONE);
                onNormalCardChanged("updateRoadNetCardView is not NearRoad navNormalCardLayout 可见，navNormalCardView 可见时", false);
            }
        }
    }

    private void onNormalCardChanged(String refer, boolean isShow) {
        isNormalCardShow = isShow;
        Logger2.d(TAG, "onNormalCardChanged:" + refer + ", isShow:" + isShow + "\uff0c isAllow:" + isAllowVoiceAssist);
        // An open mjo panel takes priority and always hides the voice entrance, whatever
        // isAllowVoiceAssist says.
        if (navAllButtonView.isMjoShowing()) {
            setVoiceAssistVisible(false);
            VoiceManager.getInstance().hideVoiceEntrance(getContext(), "mjo is show");
        } else if (isAllowVoiceAssist) {
            if (isNormalCardShow) {
                setVoiceAssistVisible(true);
                VoiceManager.getInstance().showVoiceEntrance(refer);
            } else {
                setVoiceAssistVisible(false);
                // During changeNormalToBigVoice the card hide reports this refer, so the entrance
                // is kept for the voice view that opens next.
                if (!refer.equals(SCENE_NORMAL_TO_BIG_VOICE)) {
                    VoiceManager.getInstance().hideVoiceEntrance(getContext(), refer);
                }
            }
        } else {
            setVoiceAssistVisible(false);
            VoiceManager.getInstance().hideVoiceEntrance(getContext(), "not allow");
        }
    }

    @Override
    public boolean tryCloseRoadYawView() {
        // Returns true after closing a visible road-yaw popup, which counts as not confirmed.
        if (null == roadYawView || roadYawView.getVisibility() == GONE) {
            return false;
        }
        hideRoadYawView(false);
        return true;
    }

    public void hideRoadYawView(boolean isSure) {
        if (roadYawView != null) {
            // Destroys and detaches the popup and drops the reference before the listener hears
            // that it closed and whether the user confirmed.
            roadYawView.destroy();
            roadYawView.setVisibility(View.GONE);
            removeViewByParent(roadYawView.getRealView());
            roadYawView = null;
            navListener.onRoadYawViewClosed();
            navListener.onRoadYawResult(isSure);
        }
    }

    private void removeViewByParent(View view) {
        // Detaches the view from whatever parent holds it, which may be containerView or a group
        // from an earlier call.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            Logger2.d(TAG, "removeViewByParent");
        }
    }

    @Override
    public void updateBigInfo(BigInfoData data) {
        navBigInfoView.updateBigInfo(data);
    }

    @Override
    public boolean forceCloseYawReasonView(String refer) {
        // Returns whether a visible popup was actually closed; an absent or GONE popup is only
        // logged.
        if (yawReasonView != null && yawReasonView.getVisibility() != GONE) {
            hideYawReasonView(refer);
            return true;
        } else {
            Logger2.d(TAG, "forceCloseYawReasonView hideYawReasonView source = " + refer + ", already closed");
            return false;
        }
    }

    @Override
    public boolean getBigViewVisible() {
        return navBigView.getVisibility() == View.VISIBLE;
    }

    @Override
    public RoadConditionHolder getRoadConditionHolder() {
        return navAllButtonView.getRoadConditionsHolder();
    }

    @Override
    public boolean getNavDynamicViewVisible() {
        return null != dynamicView && dynamicView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void changeNormalToBigVoice(boolean isWithDouyinTts, String txt, RouteInfo route, boolean isAllow, VoiceCallback callback) {
        state = STATE_BIG_VOICE;

        // As in changeNormalToBig, a pending big-card hide is cancelled so it does not interfere.
        cancelBigHideAnimator();
        final boolean isDouyinTtsCp = isWithDouyinTts;
        final String txtCp = txt;
        final RouteInfo routeCp = route;
        final boolean isAllowCp = isAllow;
        final VoiceCallback callbackCp = callback;
        // The normal card slides out; at the end the voice view opens only if state is still
        // STATE_BIG_VOICE, and if state went back to STATE_NORMAL the layout hidden by the slide
        // is shown again.
        doNormalCardHideAnimator(new AnimatorHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                if (state == STATE_BIG_VOICE) {
                    showDdvoiceView(isDouyinTtsCp, txtCp, routeCp, isAllowCp, callbackCp);
                } else if (state == STATE_NORMAL) {
                    setNavNormalCardLayoutVisibility(View.VISIBLE, SCENE_NORMAL_TO_BIG_VOICE);
                }
            }
        }, SCENE_NORMAL_TO_BIG_VOICE, ANIM_TIME_HIDE);
    }

    public void updateSpeedViewVisibility(boolean show) {
        // The speed view shows only when both the argument and option.showSpeedView are true.
        navAllButtonView.setSpeedViewVisibility(show && option != null && option.showSpeedView);
    }

    public void updateSkin() {
        if (navStatusBgView != null) {
            // The status strip exists only in night mode.
            navStatusBgView.setBackgroundColor(getResources().getColor(mapSkin.getResId("STATUS_BAR_BG_COLOR_V2")));
        }
        int cardBg = mapSkin.getResId("FULL_NAV_CARD_BG_V2");
        navNormalCardView.setBackgroundResource(cardBg);
        navRoadErrorCardLayout.setBackgroundResource(cardBg);
        int bigCardBg = mapSkin.getResId("navBigCardBgIcon");
        navDdvoiceInfoView.setBackgroundResource(bigCardBg);
        if (multiRouteCardView != null) {
            multiRouteCardView.onSkinChanged(mapSkin);
        }
    }

    @Override
    public void changeNormalToIllegal(String icon, String label) {
        state = STATE_ILLEGAL_PARKING;
        cancelBigHideAnimator();
        // Content is set before the slide so the parking card is filled when it appears.
        navIllegalParkingTextView.setContent(icon, label);
        // Buttons stay visible during this change; the parking card slides in only if state has
        // not changed meanwhile.
        hideNavNormalCardView(new AnimatorHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                if (state == STATE_ILLEGAL_PARKING) {
                    showIllegalParkingView(null);
                }
            }
        }, "changeNormalToIllegal", ANIM_TIME_HIDE, true);
    }

    @Override
    public View findAnchorView(View view) {
        return navAllButtonView.findAnchorView(view);
    }

    @Override
    public void setExtraButtonVisible(boolean show) {
        navAllButtonView.setExtraButtonVisible(show);
    }

    @Override
    public void setHighLightByRouteId(String routeId) {
        if (null != dynamicView) {
            dynamicView.setHighLightByRouteId(routeId);
        }
    }

    @Override
    public void refreshRoadCondition() {
        navAllButtonView.refreshRoadCondition();
    }

    @Override
    public void onDestroy() {
        // Popups are closed first; hideRoadYawView reaches the listener only if a road-yaw popup
        // exists.
        hideMultiRouteCard();
        hideDynamicRouteView();
        hideRoadYawView(false);
        hideYawReasonView("onDestroy");

        // Click listeners are cleared before the child views are destroyed.
        navNormalCardView.setOnClickListener(null);
        navBigBitmapView.setOnClickListener(null);
        navBigInfoView.setOnClickListener(null);
        navEdaEtaView.setOnClickListener(null);

        navDataRetryView.setRetryClickListener(null);
        navDataRetryView.destroy();
        navDataLoadingView.destroy();
        navRoadNetView.release();

        if (null != navStatusBarWidget) {
            navStatusBarWidget.onDestroy();
        }

        navAllButtonView.onDestroy();
        navBigBitmapView.onDestroy();
        navTouchToCloseView.onDestroy();
        navNormalView.onDestroy();
    }

    public final void notifyCloseClick() {
        if (null != navListener) {
            navListener.onCloseClick();
        }
    }

    public final void onCloseClick() {
        // Case 1: a visible card slides out with buttons hidden and the listener hears about the
        // close after the slide. Case 2: on the error layout, running spinners stop and the
        // listener is told at once. Otherwise nothing happens.
        if (navNormalCardView.getVisibility() == View.VISIBLE) {
            Logger2.d(TAG, "onCloseClick, case 1");
            hideNavNormalCardView(this::notifyCloseClick, "onCloseClick", 0L, false);
        } else if (navRoadErrorCardLayout.getVisibility() == View.VISIBLE) {
            Logger2.d(TAG, "onCloseClick, case 2");
            if (navRoadNetView != null && navRoadNetView.getVisibility() == View.VISIBLE) {
                navRoadNetView.hideLoading();
            }
            if (navDataLoadingView != null && navDataLoadingView.getVisibility() == View.VISIBLE) {
                navDataLoadingView.stopLoading();
            }
            if (navListener != null) {
                navListener.onCloseClick();
            }
        } else {
            Logger2.d(TAG, "onCloseClick, case 3");
        }
    }

    /**
     * Clicks on the ETA view and on the normal card both call onCardClick; they are tracked as "3"
     * and "1".
     */
    public static void onEdaEtaClick(final DiDiNavigationContract.NavListener listener, final View v) {
        if (listener != null) {
            listener.onCardClick();
        }
        MapRegistry.trackCardClick("3");
    }

    public static void onRetryClick(final DiDiNavigationContract.NavListener listener, final View v) {
        if (listener != null) {
            listener.onRetryClick();
        }
    }

    public static void onNormalCardClick(final DiDiNavigationContract.NavListener listener, final View v) {
        if (listener != null) {
            listener.onCardClick();
        }
        MapRegistry.trackCardClick("1");
    }

    public static void onIllegalParkingClick(final DiDiNavigationContract.NavListener listener, final View v) {
        if (listener != null) {
            listener.onIllegalParkingClick();
        }
    }

    public final void onBigBitmapClick(final DiDiNavigationContract.NavListener listener, final View v) {
        // Clicks on an untagged image are ignored. A cross view notifies the listener, tracks "5"
        // and tells the click listener about the enlarged image; a nav-end view only notifies the
        // listener.
        Object tagObj = navBigBitmapView.getTag();
        if (!(tagObj instanceof String)) {
            return;
        }

        String tag = (String) tagObj;
        if (tag.equals("TYPE_CROSS")) {
            if (listener != null) {
                listener.onCrossViewClick(true, "click-BigBitmapView");
            }
            MapRegistry.trackCardClick("5");
            if (navigationClickListener != null) {
                navigationClickListener.onEnlargeViewClick();
            }
        } else if (tag.equals("TYPE_NAV_END")) {
            if (listener != null) {
                listener.onNavEndViewClick(true, "click-BigBitmapView");
            }
        }
    }

    public final void onBigInfoClick(final DiDiNavigationContract.NavListener listener, final View v) {
        // Reads the bitmap view's tag, since only that view is tagged, so the info strip follows
        // the same content type; cross clicks are tracked as "1" here.
        Object tagObj = navBigBitmapView.getTag();
        if (!(tagObj instanceof String)) {
            return;
        }

        String tag = (String) tagObj;
        if (tag.equals("TYPE_CROSS")) {
            if (listener != null) {
                listener.onCrossViewClick(true, "click-BigInfoView");
            }
            MapRegistry.trackCardClick("1");
            if (null != navigationClickListener) {
                navigationClickListener.onEnlargeViewClick();
            }
        } else if (tag.equals("TYPE_NAV_END")) {
            if (listener != null) {
                listener.onNavEndViewClick(true, "click-BigInfoView");
            }
        }
    }

    private void hideYawReasonView(String refer) {
        // Closes, detaches and drops the popup, and drops the reporter too, so the next show
        // creates a new one.
        if (null != yawReasonView) {
            yawReasonView.close(refer);
            removeViewByParent(yawReasonView.getRealView());
            yawReasonView = null;
        }
        yawFeedbackReporter = null;
    }

    @Override
    public void showYawReasonView(ViewGroup viewGroup, boolean isDayMode, int naviType, String orderId, String routeId,
                  long yawTime, String yawId, String content,
                  DiDiNavigationContract.NavListener navListener, boolean isV9) {
        if (viewGroup == null) {
            containerView = this;
        } else {
            containerView = viewGroup;
        }
        // Any previous popup is closed first; that also clears the reporter, so the check below
        // always creates a new one.
        hideYawReasonView("onShow");
        if (yawFeedbackReporter == null) {
            yawFeedbackReporter = new YawFeedbackReporter(getContext());
        }
        // isV9 selects NavYawReasonViewV9, otherwise NavYawReasonView.
        if (isV9) {
            yawReasonView = new NavYawReasonViewV9(getContext(), isV9);
        } else {
            yawReasonView = new NavYawReasonView(getContext());
        }
        yawReasonView.setup(isDayMode, content);
        containerView.addView(yawReasonView.getRealView());
        yawReasonView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each way out of the popup is tracked with its own code: close 5, sure 1, cancel
                // 2, countdown 3, auto-close 4; only sure and cancel send feedback, as 1 and 2,
                // and show a toast.
                MapRegistry.trackYawReasonClick(naviType, orderId, routeId, yawTime, 5);
                hideYawReasonView("onCloseClick");
            }
        });
        yawReasonView.setSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapRegistry.trackYawReasonClick(naviType, orderId, routeId, yawTime, 1);
                if (yawFeedbackReporter != null) {
                    yawFeedbackReporter.report(getContext(), orderId, 1, yawId);
                }
                hideYawReasonView("onSureClick");
                SdkConfig.showToast(getContext(),
                        "\u6536\u5230\u53cd\u9988\uff0c\u5e73\u53f0\u5c06\u5c3d\u5feb\u6838\u5b9e\u4f18\u5316");
            }
        });
        yawReasonView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapRegistry.trackYawReasonClick(naviType, orderId, routeId, yawTime, 2);
                if (yawFeedbackReporter != null) {
                    yawFeedbackReporter.report(getContext(), orderId, 2, yawId);
                }
                hideYawReasonView("onCancelClick");
                SdkConfig.showToast(getContext(),
                        "\u6536\u5230\u53cd\u9988\uff0c\u611f\u8c22\u60a8\u7684\u4e0a\u62a5");
            }
        });
        yawReasonView.setCountDownClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapRegistry.trackYawReasonClick(naviType, orderId, routeId, yawTime, 3);
                hideYawReasonView("onCountDownClick");
            }
        });
        if (yawReasonView != null) {
            yawReasonView.setVisibility(VISIBLE);
            // When the countdown ends the popup closes by itself.
            yawReasonView.startCountDown(new IYawReasonView.AutoCloseListener() {
                @Override
                public void onAutoClose() {
                    MapRegistry.trackYawReasonClick(naviType, orderId, routeId, yawTime, 4);
                    hideYawReasonView("onAutoClose");
                }
            });
        }
        MapRegistry.trackYawReasonShow(naviType, orderId, routeId, yawTime);
    }

    @Override
    public void showMultiRouteCard(ViewGroup viewGroup,
                                       boolean isDayMode,
                                       List<RouteItem> routes,
                                       String assistUrl) {
        // The other popups are closed so only the route card is on screen.
        hideDynamicRouteView();
        hideRoadYawView(false);
        hideYawReasonView("showMultiRouteCard");
        if (viewGroup == null) {
            containerView = this;
        } else {
            containerView = viewGroup;
        }
        // A previous card is detached together with its pending pre-draw listener before a new one
        // is built.
        if (null != multiRouteCardView) {
            multiRouteCardView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            multiRouteCardView.setVisibility(GONE);
            removeViewByParent(multiRouteCardView);
        }
        multiRouteCardView = new NavOverviewMultiRouteCardView(getContext());
        multiRouteCardView.setDayNight(isDayMode);
        multiRouteCardView.setRoutes(routes, assistUrl);
        multiRouteCardView.setOnItemClickListener((position, item) -> onMultiRouteItemClick(position, (RouteItem) item));
        containerView.addView(multiRouteCardView);
        Logger2.d(TAG, "view:" + containerView);
        // The margin check waits for the first pre-draw, when the new card has been measured.
        multiRouteCardView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void hideMultiRouteCard() {
        if (null != multiRouteCardView) {
            multiRouteCardView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            multiRouteCardView.setVisibility(GONE);
            removeViewByParent(multiRouteCardView);
        }
        // Removes any extra bottom margin that preDrawListener added to the button area.
        ViewGroup.LayoutParams layoutParams = navAllButtonView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = 0;
            navAllButtonView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 多路线卡片绘制前，保证按钮区域底部与卡片之间留出足够距离
     */
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removes itself so the check runs once per card.
            if (multiRouteCardView != null) {
                multiRouteCardView.getViewTreeObserver().removeOnPreDrawListener(this);
            }

            NavigationAdapter.ViewMode curMode = navListener.getViewMode();

            Logger2.d(TAG, "nav mode=" + curMode + ", view:" + containerView);
            // In LIGHT mode no room is made for the card.
            if (curMode != NavigationAdapter.ViewMode.LIGHT && containerView != null) {
                // Example: container bottom 2000 and buttons bottom 1800 give 200; a 400 px card
                // plus 5dp at density 3 gives 415, so the buttons get a 215 px bottom margin.
                int distanceToBottom = containerView.getBottom() - navAllButtonView.getBottom();
                int minDistanceToBottom = multiRouteCardView.getMeasuredHeight() + ViewUtils.dp2px(getContext(), 5);
                if (distanceToBottom < minDistanceToBottom) {
                    ViewGroup.LayoutParams layoutParams = navAllButtonView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = minDistanceToBottom - distanceToBottom;
                        navAllButtonView.setLayoutParams(layoutParams);
                    }
                }
            }

            // Returning false cancels this frame, so the next pass draws with the new margin.
            return false;
        }
    };

    public final void onMultiRouteItemClick(int position, final RouteItem item) {
        if (null != navListener) {
            navListener.onMultiRouteSelected();
            navListener.selectRoute(item.getRouteId());
        }
        // Choosing any route but the first also shows a hint toast.
        if (position != 0) {
            SdkConfig.showCenterToast(getContext(), getContext().getString(R.string.nav_multi_route_click_option_route_tips));
        }
    }

    @Override
    public void hideDynamicRouteView() {
        if (dynamicView != null) {
            dynamicView.setVisibility(GONE);
            dynamicView.destroy();
            removeViewByParent(dynamicView.getRealView());
        }
        // The listener is notified even when no popup exists.
        if (dynamicRouteListener != null) {
            dynamicRouteListener.onDynamicRouteViewHidden();
        }
    }

    @Override
    public void showDynamicRouteView(ViewGroup viewGroup, long alreadyGoTime, String naviUrl, int sumDistance, int cost, DiDiNavigationContract.NavListener navListener, boolean isExpertRP, int cameraCount, boolean isYawingScene, boolean isFromTailRecommend, boolean isOpenTrack, DynamicRouteListener.TextParam duration, boolean isNextTrafficReport, boolean isOpenAr) {
        dynamicRouteListener = navListener;

        if (viewGroup == null) {
            containerView = this;
        } else {
            containerView = viewGroup;
        }
        // Any previous popup is hidden, destroyed and detached before the new one is built.
        if (dynamicView != null) {
            dynamicView.setVisibility(GONE);
            dynamicView.destroy();
            removeViewByParent(dynamicView.getRealView());
        }

        navAllButtonView.onPopupShow();
        dynamicView = new NavDynamicViewV2(getContext());
        dynamicView.init(isExpertRP, cameraCount);
        containerView.addView(dynamicView.getRealView());
        dynamicView.setSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sure confirms only when the new route is chosen; otherwise it counts as a
                // cancel.
                if (dynamicView.isNewRouteSelected()) {
                    navListener.confirmDynamicRoute("confirm");
                } else {
                    navListener.cancelDynamicRoute("cancel");
                }
            }
        });
        dynamicView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navListener.cancelDynamicRoute("cancel");
            }
        });

        dynamicView.setClickOldRouteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navListener.highLightAvoidJamMapLine(dynamicView.getOldRouteId());
            }
        });
        dynamicView.setClickNewRouteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navListener.highLightAvoidJamMapLine(dynamicView.getNewRouteId());
            }
        });
        if (dynamicView != null) {
            dynamicView.setVisibility(VISIBLE);
            dynamicView.setData(alreadyGoTime, naviUrl, sumDistance, cost, cameraCount, duration, isFromTailRecommend, isNextTrafficReport, navListener.getDynamicRouteScene());
            // At the end of the countdown heavy traffic confirms the new route automatically,
            // otherwise it is cancelled; the boolean after the listener is true for yawing or
            // tail-recommend scenes.
            dynamicView.startCountDown(cost, new NavDynamicView.OnCountDownFinishListener() {
                @Override
                public void onCountDownFinish(boolean heavyTraffic) {
                    if (heavyTraffic) {
                        navListener.confirmDynamicRoute("auto");
                    } else {
                        navListener.cancelDynamicRoute("auto");
                    }
                }
            }, isYawingScene || isFromTailRecommend, isOpenTrack, 0L);
        }
    }

    @Override
    public void showRoadYawView(ViewGroup viewGroup, RoadYawData.YawInfo info, boolean isDayMode,
                  int arCameraCount, String deg, String tag,
                  String startDistanceText, long alreadyGoTime, DiDiNavigationContract.NavListener navListener,
                  boolean isOpenAr, int sumDistance) {
        if (viewGroup == null) {
            containerView = this;
        } else {
            containerView = viewGroup;
        }
        // Any previous popup is hidden, destroyed and detached first.
        if (null != roadYawView) {
            roadYawView.setVisibility(GONE);
            roadYawView.destroy();
            removeViewByParent(roadYawView.getRealView());
        }

        navAllButtonView.onPopupShow();
        roadYawView = new NavRoadYawView(getContext());
        roadYawView.setDayAndNight(isDayMode);
        containerView.addView(roadYawView.getRealView());
        roadYawView.setRoadYawBtnClickListener(new ABSNavRoadYawView.OnRoadYawBtnClickListener() {
            @Override
            public void onClick(float confidence, boolean isSure, boolean autoCancel) {
                Logger2.d(TAG, "roadyaw onclick: , confidence: " + confidence + ", isSure: " + isSure + ", autoCancel: " + autoCancel);
                hideRoadYawView(isSure);
                // Tracked click type: 0 confirmed, 1 declined by the user, 2 cancelled
                // automatically.
                int type = 2;
                if (isSure) {
                    type = 0;
                } else if (!autoCancel) {
                    type = 1;
                }

                TrackEvent.create("map_navi_yaw_maintoside")
                        .add("orderid", deg)
                        .add("confidence", String.valueOf(confidence))
                        .add("type", String.valueOf(2))
                        .add("type_click", String.valueOf(type))
                        .add("navi_type", arCameraCount)
                        .add("dia_version", info.diaVersion)
                        .add("route_id", tag)
                        .add("trace_id", startDistanceText)
                        .add("yaw_type", info.yawType)
                        .send();
            }
        });

        if (null != roadYawView) {
            roadYawView.setVisibility(VISIBLE);
            // Main and side road come from the yaw info.
            roadYawView.setData(info.mainRoad, info.sideRoad, sumDistance);
            roadYawView.show(ANIM_TIME_NONE);
        }
    }
}
