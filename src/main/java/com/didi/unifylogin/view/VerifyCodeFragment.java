package com.didi.unifylogin.view;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.VerifyCodePresenter;
import com.didi.unifylogin.presenter.ability.IVerifyCodePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TimerCount;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

/** SMS code page: the code sent to the messenger's phone; a full code signs in. */
public class VerifyCodeFragment extends AbsLoginBaseFragment<IVerifyCodePresenter> implements IVerifyCodeView, TimerCount.TimerListener {

    /** Seconds before the code may be sent again. */
    public static final int RESEND_SECONDS = 60;

    public EditText codeEt;
    public TextView resendView;
    private TimerCount timer;

    @Override
    public IVerifyCodePresenter createPresenter() {
        return new VerifyCodePresenter(this, context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.login_unify_fragment_verify_code, container, false);
        codeEt = root.findViewById(R.id.et_code);
        resendView = root.findViewById(R.id.tv_resend);
        return root;
    }

    @Override
    public void initData() {
        setTitleResId(R.string.login_unify_verify_code_title);
        setDescription(getString(R.string.login_unify_verify_code_sub_title, PhoneUtils.maskPhone(presenter.getPhone())));
        setNextEnabled(false);
        onCodeSent();
    }

    @Override
    public void bindListeners() {
        codeEt.addTextChangedListener(new LoginTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    presenter.onEditTextClear();
                } else {
                    presenter.onCodeChanged(s.length());
                }
            }
        });
        nextButton.setOnClickListener(v -> presenter.onNextClick());
        resendView.setOnClickListener(v -> {
            if (resendView.isEnabled()) {
                presenter.resendCode();
            }
        });
    }

    @Override
    public String getCode() {
        return codeEt != null ? codeEt.getText().toString().trim() : null;
    }

    @Override
    public void clearCode() {
        if (codeEt != null) {
            codeEt.setText(null);
        }
    }

    @Override
    public void onCodeSent() {
        if (timer != null) {
            timer.cancel();
        }
        resendView.setEnabled(false);
        timer = new TimerCount(RESEND_SECONDS * 1000L, 1000L, this);
        timer.start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (resendView != null) {
            resendView.setText(getString(R.string.login_unify_resend_countdown, (int) Math.ceil(millisUntilFinished / 1000d)));
        }
    }

    @Override
    public void onFinish() {
        if (resendView != null) {
            resendView.setEnabled(true);
            resendView.setText(R.string.login_unify_resend);
        }
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CODE;
    }
}
