/*
 * Shows the prompt that comes before face verification. It displays the formatted phone number
 * from messenger and opens the keyboard shortly after the data loads. The next button clears any
 * earlier face result before the presenter takes over, and both the page display and the button
 * click are tracked.
 */
package com.didi.unifylogin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.PreFacePresenter;
import com.didi.unifylogin.presenter.ability.IPreFacePresenter;
import com.didi.unifylogin.utils.KeyboardHelper;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginNextButton;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IPreFaceView;

/**
 * 人脸验证前的提示页
 */
public class PreFaceFragment extends AbsLoginBaseFragment<IPreFacePresenter> implements IPreFaceView {


    public TextView hintText;
    public LoginNextButton nextButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked in onCreate, so it fires once per fragment instance, not on every resume.
        LoginOmegaUtil.trackEvent("tone_p_x_login_face_desc_sw");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_pre_face, container, false);
        nextButton = view.findViewById(R.id.btn_next);
        hintText = view.findViewById(R.id.tv_hint_cell);
        return view;
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The face result is reset to null before presenter.onNextClick, so the next step
                // starts without an earlier result.
                messenger.setFaceResult(null);
                presenter.onNextClick();
                LoginOmegaUtil.trackEvent("tone_p_x_login_face_desc_ck");
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The phone comes from the shared messenger, not from this page's arguments.
        hintText.setText(PhoneUtils.formatPhone(messenger.getPhone()));
        setTitleBackVisible(true);
        setTitleBarText(getString(R.string.login_unify_pre_face_title_bar));
        // Posted to the UI thread 200 ms later instead of being opened directly during initData.
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardHelper.showKeyboard(context, rootView);
            }
        }, 200L);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_FACE;
    }

    @Override
    public IPreFacePresenter createPresenter() {
        return new PreFacePresenter(this, context);
    }
}
