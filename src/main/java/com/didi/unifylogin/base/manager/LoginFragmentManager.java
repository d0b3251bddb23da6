package com.didi.unifylogin.base.manager;

import androidx.fragment.app.Fragment;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.CancelFragment;
import com.didi.unifylogin.view.CertificationFragment;
import com.didi.unifylogin.view.InputPhoneFragment;
import com.didi.unifylogin.view.OneKeyLoginFragment;
import com.didi.unifylogin.view.PreFaceFragment;
import com.didi.unifylogin.view.ResetPwdFragment;
import com.didi.unifylogin.view.SetCellErrorFragment;
import com.didi.unifylogin.view.ThirdPartyPhoneFragment;
import com.didi.unifylogin.view.VerifyCodeFragment;

/**
 * Shows the page of a login state in the host activity; the host's custom fragment for a state
 * (ListenerManager.customStateFragment) wins over the built-in page.
 */
public class LoginFragmentManager {

    /** Moves from the page of {@code from} to the page of {@code to}, carrying the page's messenger. */
    public static void switchFragment(LoginState from, LoginState to, ILoginBaseFragment view) {
        if (to == null || view == null) {
            return;
        }
        AbsLoginBaseActivity host = view.getHostActivity();
        if (host == null) {
            LoginLog.log("switchFragment " + from + " -> " + to + ": page not attached");
            return;
        }
        host.switchFragment(to.ordinal(), view.getMessenger());
    }

    /** A new page for a state, or null when the state has no page here. */
    public static Fragment createFragment(LoginState state) {
        if (state == null) {
            return null;
        }
        LoginListeners.CustomStateFragment custom = ListenerManager.getCustomStateFragment();
        if (custom != null) {
            Fragment fragment = custom.getFragment(state.ordinal());
            if (fragment != null) {
                return fragment;
            }
        }
        switch (state) {
            case STATE_INPUT_PHONE:
                return new InputPhoneFragment();
            case STATE_ONE_KEY:
                return new OneKeyLoginFragment();
            case STATE_CODE:
                return new VerifyCodeFragment();
            case STATE_CANCEL:
                return new CancelFragment();
            case STATE_SETCELL_ERROR:
                return new SetCellErrorFragment();
            case STATE_VERIFY_OLD_PWD:
                return new ResetPwdFragment();
            case STATE_CERTIFICATION:
                return new CertificationFragment();
            case STATE_PRE_FACE:
                return new PreFaceFragment();
            case STATE_THIRD_PARTY_PHONE:
                return new ThirdPartyPhoneFragment();
            default:
                return null;
        }
    }
}
