/*
 * Prompt screen for `STATE_SETCELL_ERROR`. Its next button returns to the previous screen with
 * `goBack` and then sends a confirm-click event; everything else comes from `AbsPromptFragment`.
 */
package com.didi.unifylogin.view;

import android.view.View;

import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;

public class SetCellErrorFragment extends AbsPromptFragment {
    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
                new LoginOmegaUtil("tone_p_x_login_confm_ck").send();
            }
        });
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_SETCELL_ERROR;
    }
}
