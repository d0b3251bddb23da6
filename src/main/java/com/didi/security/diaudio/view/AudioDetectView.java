/*
 * Drives the audio-detection screen. initView binds the layout's views and sends back and start
 * taps to the presenter. Other presenter-facing methods switch the screen between a face-alignment
 * phase (showFaceView) and a recording phase (showAudioView) by toggling view visibility and the
 * AudioRoundMask step. Theme colors arrive through setViewColor and are kept in viewColor, which
 * setStartEnabled, showDowntime and both phase switches read, falling back to 0xFFFF7E33 through
 * ThemeUtils.getColor. initView must run first because it assigns the view fields, and
 * setViewColor must run before any method that reads viewColor.
 */
package com.didi.security.diaudio.view;

import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.detect.MsgTracker;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.common.OneSdkGlobal;
import com.didi.safety.onesdk.util.ThemeUtils;
import com.didi.security.diaudio.R;
import com.didichuxing.dfbasesdk.utils.StatusBarUtils;

public class AudioDetectView extends com.didi.safety.onesdk.business.detect.AbsDetectView implements  View.OnClickListener{

    /**
     * Stays unset until setViewColor runs; every later color lookup dereferences it.
     */
    GuideResponseResult.ViewColor viewColor;
    private ConstraintLayout rootLayout;
    private ImageView backImage;
    private GLSurfaceView glSurfaceView;
    private TextView contentText;
    private TextView downtimeText;
    private TextView faceTipText;  // 用例是人脸是否在中心位置
    private AudioRoundMask roundMask;  // 背景蒙层View
    private ConstraintLayout tipUpLayout;
    private ConstraintLayout tipDownLayout;
    private Button startButton;


    @Override
    public void initView(FragmentActivity activity, MsgTracker msgTracker) {
        super.initView(activity, msgTracker);
        StatusBarUtils.setStatusBar(activity, 0xff);
        rootLayout = findView(R.id.rootView);
        rootLayout.setBackgroundColor(Color.WHITE);
        roundMask =  findView(R.id.onesdk_audio_mask_view);
        glSurfaceView =findView(R.id.onesdk_audio_gsv);
        contentText =  findView(R.id.audio_content);
        faceTipText = findView(R.id.face_detect_tip);
        // The face tip starts hidden; only showFaceView makes it visible and gives it text.
        faceTipText.setVisibility(View.INVISIBLE);
        downtimeText =findView(R.id.audio_downtime);
        tipUpLayout = findView(R.id.audio_tip_up);
        tipDownLayout = findView(R.id.audio_tip_down);
        backImage = findView(R.id.audio_detect_back);
        backImage.setOnClickListener(this);
        startButton =findView(R.id.start_audio);
        startButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.audio_detect_back) {
            presenter.onBackClicked();
        } else if (id == R.id.start_audio) {
            // Raises the shared start flag before the presenter is told; the previous value
            // returned by getAndSet is not used.
            OneSdkGlobal.startClicked.getAndSet(true);
            presenter.onStartClicked();
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.onesdk_audio_detect_layout;
    }

    @Override
    public int getPreviewWidth() {
        // Measured size reads 0 until the surface has gone through a layout pass, so callers get
        // real dimensions only after the screen is laid out.
        return glSurfaceView.getMeasuredWidth();
    }

    @Override
    public int getPreviewHeight() {
        return glSurfaceView.getMeasuredHeight();
    }

    @Override
    public boolean isAudioCheckEnabled() {
        return true;
    }

    @Override
    public void setStartEnabled(boolean enabled) {
        startButton.setEnabled(enabled);
        // Enabling applies the gradient background and the full mask ring (STATUS_ALL). Disabling
        // only swaps in the gray drawable and leaves the mask step as it was.
        if (enabled) {
            startButton.setBackground(ThemeUtils.createGradientDrawable(viewColor.gradientStartColor, viewColor.gradientEndColor));
            // A missing or badly formed themeColor gets ThemeUtils.getColor's fallback.
            roundMask.updateStep(ThemeUtils.getColor(viewColor.themeColor, 0xFFFF7E33), AudioRoundMask.PROCESS_STEP.STATUS_ALL);
        } else {
            startButton.setBackgroundResource(R.drawable.audio_start_disable);
        }

    }



    public void setContentText(String contentString) {
        // Null or empty text is ignored, so the previous content stays on screen.
        if(TextUtils.isEmpty(contentString)){
            return;
        }
        contentText.setText(contentString);

    }

    /**
     * 设置倒计时内容
     */
    public void showDowntime(int time) {
        if (downtimeText != null) {
            downtimeText.setVisibility(View.VISIBLE);
            downtimeText.setTextColor(ThemeUtils.getColor(viewColor.themeColor, 0xFFFF7E33));
        }

        // The start button stays hidden through the whole countdown; showAudioView later brings it
        // back.
        if (startButton != null) {
            startButton.setVisibility(View.GONE);
        }
        // Example: calls with 3, 2, 1, 0 show "3", "2", "1"; at 0 the text is set to "0" and then
        // hidden at once, so zero never stays visible.
        downtimeText.setText(String.format("%d", time));
        if (time == 0) {
            downtimeText.setVisibility(View.INVISIBLE);
        }

    }






    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        // Content and countdown text share the same resolved theme color.
        int selectColor= ThemeUtils.getColor(viewColor.themeColor, 0xFFFF7E33);
        contentText.setTextColor(selectColor);
        downtimeText.setTextColor(selectColor);

    }

    @Override
    public GLSurfaceView getGLSurfaceView() {
        return  glSurfaceView;
    }

    /**
     * 提示文案内容变更
     */
    @Override
    public void setHintText(String hint) {
        // A null or empty hint falls back to the face-not-centered string resource, so the mask
        // never shows a blank hint.
        String guideString = TextUtils.isEmpty(hint) ?  OneSdkGlobal.getString(R.string.audio_face_not_centered) : hint ;
        roundMask.setHintMessage(guideString);
    }

    @Override
    public View getPreviewView() {
        // The camera preview is exposed only through getGLSurfaceView, so no separate preview view
        // is returned.
        return null;
    }

    /**
     * 切换为录音界面
     */
    public void showAudioView(){
        Log.d("AUDIO_LOG", "DiAudioDetectView  showAudioView");
        // Recording phase: the face tip and countdown disappear, the mask switches to STATUS_PART
        // and both tip layouts appear. The start button is shown again but disabled with the gray
        // drawable until setStartEnabled(true) is called.
        faceTipText.setVisibility(View.GONE);
        if(roundMask!=null){
            roundMask.updateStep(ThemeUtils.getColor(viewColor.themeColor, 0xFFFF7E33), AudioRoundMask.PROCESS_STEP.STATUS_PART);
        }
        if(tipUpLayout !=null){
            tipUpLayout.setVisibility(View.VISIBLE);
        }
        if(tipDownLayout !=null){
            tipDownLayout.setVisibility(View.VISIBLE);
        }

        if(downtimeText !=null){
            downtimeText.setVisibility(View.GONE);
        }

        if(startButton !=null){
            startButton.setBackgroundResource(R.drawable.audio_start_disable);
            startButton.setVisibility(View.VISIBLE);
            startButton.setEnabled(false);
        }

    }

    /**
     * 切换为人脸对准状态
     */
    public void showFaceView(){
        Log.d("AUDIO_LOG", "DiAudioDetectView  showFaceView");
        // Face phase: the tip reads face-not-centered, the mask ring is hidden (STATUS_HIDE) and
        // both tip layouts disappear. The start button and countdown keep whatever state they
        // already had.
        faceTipText.setVisibility(View.VISIBLE);
        faceTipText.setText(OneSdkGlobal.getString(R.string.audio_face_not_centered));
        if(roundMask!=null){
            roundMask.updateStep(ThemeUtils.getColor(viewColor.themeColor, 0xFFFF7E33), AudioRoundMask.PROCESS_STEP.STATUS_HIDE);
        }
        if(tipUpLayout !=null){
            tipUpLayout.setVisibility(View.GONE);
        }
        if(tipDownLayout !=null){
            tipDownLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取Activity
     */
    public FragmentActivity getActivity(){
        return activity;
    }

    /**
     *获取RootView
     */
    public View getRootView(){
        return rootLayout;
    }

}
