/*
 * Identity-verification page that collects a name, an optional last name and an ID number. The
 * presenter is chosen from the messenger's scene, and initData adjusts the ID hint and can hide
 * the last-name fields. Listeners are attached in hideSoftKeyboard: each text change refreshes the
 * next button, and a tap either shows a prompt through setCountryCode when a visible field is
 * empty or starts certification. The getters pass trimmed text to the presenter, or null when a
 * field was never found.
 */
package com.didi.unifylogin.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.presenter.ForgetCertificationPresenter;
import com.didi.unifylogin.presenter.LoginCertificationPresenter;
import com.didi.unifylogin.presenter.ability.ICertificationPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginNextButton;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;
import com.didi.unifylogin.view.ability.ICertificationView;

public class CertificationFragment extends AbsLoginBaseFragment<ICertificationPresenter> implements ICertificationView {
    public EditText idNumInput;
    public EditText nameInput;
    public EditText lastNameInput;
    public TextView lastNameHint;
    public TextView nameHint;
    public TextView certNumHint;
    public LoginNextButton nextButton;

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.DEFAULT_STYLE;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup container) {
        View rootView = layoutInflater.inflate(R.layout.login_unify_fragment_certification, container, false);
        tvSubTitle = rootView.findViewById(R.id.tv_sub_title);
        nameInput = rootView.findViewById(R.id.et_name);
        lastNameInput = rootView.findViewById(R.id.et_last_name);
        idNumInput = rootView.findViewById(R.id.et_id_num);
        nextButton = rootView.findViewById(R.id.btn_next);
        lastNameHint = rootView.findViewById(R.id.tv_last_name_hint);
        nameHint = rootView.findViewById(R.id.tv_name_hint);
        certNumHint = rootView.findViewById(R.id.tv_certification_num_hint);
        return rootView;
    }

    @Override
    public ICertificationPresenter createPresenter() {
        ICertificationPresenter presenter = null;
        // SCENE_FORGETPWD gets ForgetCertificationPresenter; every other scene, including
        // unexpected ones, falls through to LoginCertificationPresenter.
        switch (messenger.getScene()) {
            case SCENE_FORGETPWD:
                presenter = new ForgetCertificationPresenter(this, context);
                break;
            default:
                presenter = new LoginCertificationPresenter(this, context);
                break;
        }
        return presenter;
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CERTIFICATION;
    }

    @Override
    public void hideSoftKeyboard() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a visible field is empty and a context exists, the info-title string goes to
                // setCountryCode and certification does not start. With a null context the check
                // is skipped and certification starts anyway.
                if (!isRightVisible() && context != null) {
                    setCountryCode(context.getString(R.string.login_unify_input_info_title));
                    return;
                }
                presenter.startCertification();
                new LoginOmegaUtil("tone_p_x_login_confm_ck").send();
            }
        });

        // Each field gets its own watcher instance, and all three refresh the same button.
        lastNameInput.addTextChangedListener(new CertifiCationTextWatcher());
        nameInput.addTextChangedListener(new CertifiCationTextWatcher());
        idNumInput.addTextChangedListener(new CertifiCationTextWatcher());
    }

    public class CertifiCationTextWatcher extends LoginTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            refreshNextButton(nextButton);
        }
    }


    public final boolean areInputsValid(){
        // Returns true unless some field is non-null, visible and empty. For example, with the
        // last-name field GONE and both name and ID filled, it returns true even though the last
        // name is blank.
        return (nameInput != null && nameInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(nameInput.getText()))
                || (lastNameInput != null && lastNameInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(lastNameInput.getText()))
                || (idNumInput != null && idNumInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(idNumInput.getText()))
                ? false: true;
    }
    

    @Override
    public String getName() {
        // The text is trimmed, so input made only of spaces yields an empty string; the result is
        // null only when the field was not found.
        return nameInput != null ? nameInput.getText().toString().trim() : null;
    }


    @Override
    public String getLastName() {
        return lastNameInput != null ? lastNameInput.getText().toString().trim() : null;
    }

    @Override
    public String getIdNum() {
        return idNumInput != null ? idNumInput.getText().toString().trim() : null;
    }

    @Override
    public boolean isButtonEnabled() {
        return false;
    }

    @Override
    public boolean isRightVisible() {
        return areInputsValid();
    }

    @Override
    public void setScrollView(ScrollView sView) {

    }


    @Override
    public void initData() {
        super.initData();
        // The hint from the layout stays unless the messenger supplies a non-empty one.
        if (!TextUtils.isEmpty(messenger.getCertificationHint())) {
            certNumHint.setText(messenger.getCertificationHint());
        }
        // When the current country's id is 156, the last-name input and its label are removed from
        // the layout, which also keeps that field out of the areInputsValid check, and the name
        // label switches to a dedicated string.
        if (CountryManager.getInstance().getCurrentCountry() != null
                && CountryManager.getInstance().getCurrentCountry().country_id == 156) {
            lastNameInput.setVisibility(View.GONE);
            lastNameHint.setVisibility(View.GONE);
            nameHint.setText(getText(R.string.login_unify_certification_name_hint));
        }
    }
}
