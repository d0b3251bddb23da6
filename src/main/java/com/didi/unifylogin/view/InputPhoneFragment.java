package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.InputPhonePresenter;
import com.didi.unifylogin.presenter.ability.IInputPhonePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.LoginPhoneTextWatcher;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IInputPhoneView;

/** First login page: the phone number; "next" asks for the SMS code. */
public class InputPhoneFragment extends AbsLoginBaseFragment<IInputPhonePresenter> implements IInputPhoneView {

    public EditText phoneEt;
    public TextView countryCodeTv;
    public View otherLoginView;
    public View agreementView;

    /** What the page shows besides the number: the country code, the other-login entrance, the agreement line. */
    private boolean showCountrySelector;
    private boolean showOtherLogin = true;
    private boolean showAgreement = true;

    @Override
    public IInputPhonePresenter createPresenter() {
        return new InputPhonePresenter(this, context);
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.LOGIN_STYLE;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.login_unify_fragment_input_phone, container, false);
        phoneEt = root.findViewById(R.id.et_phone);
        countryCodeTv = root.findViewById(R.id.tv_country_code);
        otherLoginView = root.findViewById(R.id.tv_other_login);
        agreementView = root.findViewById(R.id.tv_agreement);
        return root;
    }

    @Override
    public void setupTexts() {
        setTitleResId(R.string.login_unify_input_phone_title);
        setDescriptionResId(R.string.login_unify_input_phone_sub_title);
        refreshPhoneInput();
    }

    public void setShowCountrySelector(boolean show) {
        showCountrySelector = show;
    }

    public void setShowOtherLogin(boolean show) {
        showOtherLogin = show;
    }

    public void setShowAgreement(boolean show) {
        showAgreement = show;
    }

    /** Shows the parts of the phone input the page's switches ask for. */
    public void refreshPhoneInput() {
        if (countryCodeTv != null) {
            countryCodeTv.setVisibility(showCountrySelector ? View.VISIBLE : View.GONE);
        }
        if (otherLoginView != null) {
            otherLoginView.setVisibility(showOtherLogin ? View.VISIBLE : View.GONE);
        }
        if (agreementView != null) {
            agreementView.setVisibility(showAgreement ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initData() {
        if (messenger.getPhone() != null) {
            setPhoneNumber(messenger.getPhone());
        }
        setNextEnabled(PhoneUtils.isValidPhone(getPhone()));
    }

    @Override
    public void bindListeners() {
        phoneEt.addTextChangedListener(new LoginPhoneTextWatcher((Button) nextButton));
        nextButton.setOnClickListener(v -> presenter.onNextClick());
    }

    @Override
    public String getPhone() {
        return phoneEt != null ? PhoneUtils.removeSpaces(phoneEt.getText().toString()) : null;
    }

    @Override
    public void setPhoneNumber(String phone) {
        if (phoneEt != null) {
            phoneEt.setText(phone);
        }
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_INPUT_PHONE;
    }
}
