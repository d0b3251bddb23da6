/*
 * Fills the guide screen shown before audio capture from a DiAudioGuideResult and gates the start
 * tap on a user agreement. initView binds views and click listeners, and setViewColor stores the
 * theme. bindData then copies texts and the face image, shows a themed exit button for the
 * WEAK_INTERCEPTION recording type, builds a tappable agreement line and ties the start button's
 * look to the agreement checkbox. onClick forwards close and exit straight to the presenter. It
 * lets start through only when an agreement exists, its box is ticked and more than three seconds
 * have passed since the last accepted start. setViewColor must run before bindData, because
 * bindData and its listeners read viewColor.
 */
package com.didi.security.diaudio.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.didi.safety.onesdk.business.guide.GuidePresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.common.OneSdkGlobal;
import com.didi.safety.onesdk.util.ThemeUtils;
import com.didi.security.diaudio.R;
import com.didi.security.diaudio.model.DiAudioGuideResult;

public class AudioGuideView extends com.didi.safety.onesdk.business.guide.AbsGuideView  implements View.OnClickListener{

    private GuideResponseResult.ViewColor viewColor;
    private TextView guideTitle ;
    private TextView tipText;
    private TextView usernameText;
    private TextView instructionText;
    private Button exitButton;
    private ImageView faceImage ;
    private Button startButton;
    private RelativeLayout agreementLayout;
    private CheckBox agreementCheckBox;
    private TextView agreementText;
    private ImageView closeImage;
    /**
     * Time of the last accepted start tap in epoch milliseconds. It begins at 0, so the first tap
     * always passes the three-second check.
     */
    private long lastClickTime =0;
    DiAudioGuideResult.CopyWriting copyWriting = null;
    /**
     * Set by bindData from the result; onClick requires it to be non-null before capture can
     * start.
     */
    DiAudioGuideResult.Agreement agreement = null;
    DiAudioGuideResult.Recording recording=null;


    public AudioGuideView() {

    }


    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        usernameText.setTextColor(ThemeUtils.getColor(viewColor.themeColor, 0xFFFF7E33));

    }

    @Override
    public void initView(Activity activity, GuidePresenter guideParam) {
        super.initView(activity, guideParam);
        guideTitle = findView(R.id.tv_guide_title);
        tipText = findView(R.id.tv_guide_tip1);
        usernameText = findView(R.id.tv_username);
        instructionText = findView(R.id.tv_guide_instruction);
        agreementText = findView(R.id.tv_audio_agreement);
        startButton = findView(R.id.start_capture);
        startButton.setOnClickListener(this);
        exitButton = findView(R.id.exit_capture);
        exitButton.setOnClickListener(this);

        faceImage = findView(R.id.guide_act_face);

        closeImage = findView(R.id.tv_guide_x);
        closeImage.setOnClickListener(this);
        agreementLayout = findView(R.id.rl_audio_agreement);
        agreementCheckBox = findView(R.id.cb_audio_agreement);

    }

    public void bindData(DiAudioGuideResult dResult) {
        // A null result leaves every view untouched, including the start button's layout
        // background and the missing checkbox listener.
        if (dResult==null)
        {
            return;
        }
        copyWriting = dResult.guideCopyWriting;
        agreement = dResult.guideAgreement;
        recording=dResult.guideRecording;
        if (recording!=null)
        {
            String recordingType = recording.recordingGuideType;
            // Only the exact value WEAK_INTERCEPTION reveals and themes the exit button. Any other
            // value, or a null type, leaves it as the layout declared it.
            if (TextUtils.equals("WEAK_INTERCEPTION", recordingType)) {
                exitButton.setBackground(ThemeUtils.createThemeDrawable(viewColor.themeColor));
                exitButton.setTextColor(ThemeUtils.getColor(viewColor.themeColor, 0xFFFF7E33));
                exitButton.setVisibility(View.VISIBLE);
            }
        }
        if (copyWriting != null) {
            // The image loads only when image1 is non-empty. The four titles are set even when
            // null, which leaves those text views empty.
            if (!TextUtils.isEmpty(copyWriting.image1)) {
                com.didichuxing.saimageloader.ImageLoader.with(activity)
                        .load(copyWriting.image1)
                        .into(faceImage);
            }
            guideTitle.setText(copyWriting.title1);
            tipText.setText(copyWriting.title2);
            usernameText.setText(copyWriting.title3);
            instructionText.setText(copyWriting.title4);
        }
        if (agreement != null) {
            bindAgreement(agreement);
        } else {
            // Without agreement data the agreement row is hidden, and onClick then treats every
            // start tap as not agreed.
            agreementLayout.setVisibility(View.GONE);
        }
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the button's background follows the checkbox; its enabled state is
                // untouched, and onClick checks the box again on each tap.
                Drawable drawable = isChecked ?
                        ThemeUtils.createGradientDrawable(viewColor.gradientStartColor, viewColor.gradientEndColor) :
                        AppCompatResources.getDrawable(OneSdkGlobal.getContext(), R.drawable.audio_start_disable);
                startButton.setBackground(drawable);
            }
        });
        // The button starts in the gray look. The listener above fires only on later checkbox
        // changes, so a box that is already ticked keeps this look until it is toggled.
        startButton.setBackgroundResource(R.drawable.audio_start_disable);
    }

    private void bindAgreement(DiAudioGuideResult.Agreement agreement) {
        String agreementExplain = agreement.agreementExplanation;
        // The title is wrapped in corner brackets, appended, and becomes the link. Example: "Read
        // and agree " (15 chars) plus "《Terms》" (7 chars) gives spanStart 15 and spanEnd 22.
        // indexOf finds the first match, so if the explanation already holds the same bracketed
        // title, the link lands on that earlier copy.
        final String agreementTitle = "《" + agreement.agreementTitle + "》";
        agreementExplain += agreementTitle;
        SpannableString spannableString = new SpannableString(agreementExplain);
        int spanStart = agreementExplain.indexOf(agreementTitle);
        int spanEnd = spanStart + agreementTitle.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                presenter.onAgreementClicked();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the theme color with no underline, reading viewColor each time
                // the span is drawn.
                ds.setColor(ThemeUtils.getColor(viewColor.themeColor, 0xFFFF7E33));
                ds.setUnderlineText(false);
            }
        }, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight suppresses the press flash.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setTextColor(Color.BLACK);
        agreementText.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public boolean isAgreementChecked() {
        return agreementCheckBox.isChecked();
    }

    @Override
    public int getLayoutId() {
        return R.layout.onesdk_audio_guide_layout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_capture) {
            long currentTime = System.currentTimeMillis();
            if (agreement != null && agreementCheckBox.isChecked()) {
                // Throttle example: after an accepted tap at 10,000 ms, a tap at 12,500 ms (gap
                // 2,500) is dropped and one at 13,001 ms (gap 3,001) goes through. A gap of
                // exactly 3,000 is still dropped.
                if (currentTime - lastClickTime > 3000) {
                    lastClickTime = currentTime;
                    presenter.startCapture();
                }
            } else {
                // With the box unticked or no agreement present, the agreement row shakes as a
                // hint instead of starting capture.
                Animation hintAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                agreementLayout.startAnimation(hintAnimation);
            }
        } else if (id == R.id.tv_guide_x) {
            presenter.onCloseClicked();

        } else if (id == R.id.exit_capture) {
            presenter.onExitClicked();
        }
    }



}
