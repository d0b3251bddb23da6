/*
 * Drives the password-change screen, where the user types the old password and a new one into two
 * masked fields, each with an eye icon that shows or hides its text. `createView` fills the view
 * fields that `bindListeners` and the inner classes dereference, so it must run first. The two
 * text watchers keep each eye icon visible only while its field has text and refresh the next
 * button. The next button checks both fields are non-empty, validates the new password text, then
 * submits through the presenter, sometimes after a confirmation dialog. The forget link moves the
 * model and presenter to the code-verification flow, and `onResume` puts the scene back to reset.
 */
package com.didi.unifylogin.view;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.LoginTextAdapter;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.presenter.ResetPwdPresenter;
import com.didi.unifylogin.presenter.ability.IResetPasswordPresenter;
import com.didi.unifylogin.utils.KeyboardHelper;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.PasswordUtils;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;
import com.didi.unifylogin.view.ability.IRestPwdView;

public class ResetPwdFragment extends AbsLoginBaseFragment<IResetPasswordPresenter> implements IRestPwdView {

    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;

    public Button nextButton;
    public TextView forgetPasswordText;
    public TextView oldPasswordHint;
    public TextView newPasswordHint;
    public ImageView oldPasswordModeIcon;
    public ImageView newPasswordModeIcon;

    /**
     * Both flags start false to match the masked state set in `createView`; only the two mode
     * listeners flip them.
     */
    public boolean oldPasswordVisible = false;
    public boolean newPasswordVisible = false;

    @Override
    public void setupTexts() {
        super.setupTexts();
        setTitle(getString(R.string.login_unify_check_old_password));
        // The subtitle switches with the weak-password setting, the same flag `checkOldPassword`
        // passes to the length rule.
        setSubTitle(getString(LoginPreferredConfig.isWeakPasswordEnabled() ?
                                      R.string.login_unify_please_input_ur_weak_old_password :
                                      R.string.login_unify_please_input_ur_old_password));
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(mNextButtonClickListener);
        forgetPasswordText.setOnClickListener(view -> {
            LoginLog.logWithTag(pageName + " forgetPwdTv click");
            onForgetPasswordClicked();
        });
        oldPasswordEdit.addTextChangedListener(new OldPasswordTextWatcher());
        oldPasswordModeIcon.setOnClickListener(new OldPasswordModeListener());
        newPasswordModeIcon.setOnClickListener(new NewPasswordModeListener());
        newPasswordEdit.addTextChangedListener(new NewPasswordTextWatcher());
    }

    @Override
    public void hideKeyboard() {
        KeyboardHelper.hideKeyboard(context, rootView);
    }

    @Override
    public String getOldPassword() {
        return oldPasswordEdit != null ? oldPasswordEdit.getText().toString() : null;
    }

    @Override
    public String getNewPassword() {
        return newPasswordEdit != null ? newPasswordEdit.getText().toString() : null;
    }

    @Override
    public boolean isInputValid() {
        // Only emptiness is checked here; length and character rules are applied later in
        // `checkAndSubmit`.
        return !TextUtil.isEmpty(getOldPassword()) && !TextUtil.isEmpty(getNewPassword());
    }

    @Override
    public IResetPasswordPresenter createPresenter() {
        return new ResetPwdPresenter(this, context);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_VERIFY_OLD_PWD;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_verify_old_pwd, container, false);
        nextButton = view.findViewById(R.id.btn_next);
        forgetPasswordText = view.findViewById(R.id.tv_forget_password);
        oldPasswordEdit = view.findViewById(R.id.et_old_pwd);
        newPasswordEdit = view.findViewById(R.id.et_new_pwd);
        oldPasswordEdit.setTypeface(Typeface.DEFAULT);
        newPasswordEdit.setTypeface(Typeface.DEFAULT);
        oldPasswordHint = view.findViewById(R.id.tv_verify_old_password_hint);
        newPasswordHint = view.findViewById(R.id.tv_verify_new_password_hint);
        oldPasswordModeIcon = view.findViewById(R.id.iv_old_pwd_mode);
        newPasswordModeIcon = view.findViewById(R.id.iv_new_pwd_mode);
        // Both fields open masked with the "hide" icon, in line with the visibility flags being
        // false.
        oldPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
        oldPasswordModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);
        newPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
        newPasswordModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);
        return view;
    }

    /**
     * The length rule runs before the character rule, so an input that breaks both shows only the
     * length tip. For example, a too-short input with bad characters gets tip 1, filled with the
     * minimum length, and returns false.
     */
    public final boolean checkOldPassword(String input) {
        if (!PasswordUtils.isPasswordLengthValid(input, LoginPreferredConfig.isWeakPasswordEnabled())) {
            showErrorTip(getString(R.string.login_unify_verify_old_password_err_tips_1, PasswordUtils.getMinPasswordLength()));
            return false;
        }
        if (!PasswordUtils.isPasswordCharsValid(input)) {
            showErrorTip(R.string.login_unify_verify_old_password_err_tips_2);
            return false;
        }
        return true;
    }

    public final void onForgetPasswordClicked() {
        // The scene is set before switching state, and both inputs are emptied afterwards;
        // `onResume` later restores `SCENE_RESET_PWD`.
        model.setScene(LoginScene.SCENE_FORGETPWD);
        presenter.switchState(LoginState.STATE_CODE);
        oldPasswordEdit.setText("");
        newPasswordEdit.setText("");
        new LoginOmegaUtil("tone_p_x_pswdchge_forget_ck").send();
    }

    private View.OnClickListener mNextButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The confirm event is sent on every click, before any validation.
            new LoginOmegaUtil("tone_p_x_login_confm_ck").send();
            if (!isInputValid()) {
                showToast(getString(R.string.login_unify_password_unsatisfy_rule));
                return;
            }
            checkAndSubmit();
        }
    };

    public final void checkAndSubmit() {
        // The new password's text is what goes through the length and character rules here; on
        // failure the keyboard is hidden, an event is sent, and nothing is submitted.
        if (!checkOldPassword(getNewPassword())) {
            hideKeyboard();
            new LoginOmegaUtil("tone_p_x_pswdchge_new_mismatch_sw").send();
            return;
        }

        // The submit path is chosen in order: an adapter-supplied dialog text wins; otherwise,
        // with globalization on and the listener's language equal to "zh-cn" (case-insensitive),
        // the built-in dialog is shown; every other case calls `resetPassword` directly. In both
        // dialogs only the positive button submits, and the negative button has no listener.
        LoginTextAdapter.DialogText iLoginDialogInfo = LoginPreferredConfig.getTextAdapter(model)
                .getDialogText(context);
        if (iLoginDialogInfo != null) {
            showDialog(iLoginDialogInfo.title, iLoginDialogInfo.message,
                       iLoginDialogInfo.positiveButton, iLoginDialogInfo.negativeButton,
                       view -> presenter.resetPassword(), null);
        } else if (LoginPreferredConfig.isGlobalizationEnabled()) {
            LoginListeners.GlobalizationListener listener = ListenerManager.getGlobalizationListener();
            if (listener != null && "zh-cn".equalsIgnoreCase(listener.getLanguage())) {
                showDialog(null, getString(
                        R.string.login_unify_reset_password_dialog_msg),
                           getString(R.string.login_unify_reset_password_dialog_positive), getString(R.string.login_unify_reset_password_dialog_negative),
                           view -> presenter.resetPassword(), null);
            } else {
                presenter.resetPassword();
            }
        } else {
            presenter.resetPassword();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scene is reset on each resume, which undoes the forget-password scene if the user
        // comes back here.
        model.setScene(LoginScene.SCENE_RESET_PWD);
    }

    public class OldPasswordTextWatcher extends LoginTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // The eye icon is hidden while the field is empty, and the next button is refreshed
            // after every edit.
            if (TextUtil.isEmpty(s.toString())) {
                oldPasswordModeIcon.setVisibility(View.GONE);
            } else {
                oldPasswordModeIcon.setVisibility(View.VISIBLE);
            }
            refreshNextButton(nextButton);
        }
    }

    public class OldPasswordModeListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (oldPasswordVisible) {
                // Changing the transformation method moves the cursor, so the selection end is
                // saved and put back to keep the caret where the user left it.
                int index = oldPasswordEdit.getSelectionEnd();
                oldPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
                oldPasswordEdit.setSelection(index);
                oldPasswordModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);
                oldPasswordVisible = false;
            } else {
                int index = oldPasswordEdit.getSelectionEnd();
                oldPasswordEdit.setTransformationMethod(null);
                oldPasswordEdit.setSelection(index);
                oldPasswordModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_show);
                oldPasswordVisible = true;
            }
            // The parameter reports the state after the toggle: "sw" when the text is now shown,
            // "hide" when it is masked again.
            new LoginOmegaUtil("tone_p_x_pswdchge_old_display_ck")
                    .addParam("Actionid", oldPasswordVisible ? "sw" : "hide").send();
        }
    }

    /**
     * Same toggle as the old-password listener, applied to the new-password field, its icon and
     * its own flag.
     */
    public class NewPasswordModeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (newPasswordVisible) {
                int index = newPasswordEdit.getSelectionEnd();
                newPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
                newPasswordEdit.setSelection(index);
                newPasswordModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);
                newPasswordVisible = false;
            } else {
                int index = newPasswordEdit.getSelectionEnd();
                newPasswordEdit.setTransformationMethod(null);
                newPasswordEdit.setSelection(index);
                newPasswordModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_show);
                newPasswordVisible = true;
            }
            new LoginOmegaUtil("tone_p_x_pswdchge_new_display_ck")
                    .addParam("Actionid", newPasswordVisible ? "sw" : "hide").send();
        }
    }


    /**
     * Same as the old-password watcher, applied to the new-password field and its eye icon.
     */
    public class NewPasswordTextWatcher extends LoginTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtil.isEmpty(s.toString())) {
                newPasswordModeIcon.setVisibility(View.GONE);
            } else {
                newPasswordModeIcon.setVisibility(View.VISIBLE);
            }
            refreshNextButton(nextButton);
        }
    }
}
