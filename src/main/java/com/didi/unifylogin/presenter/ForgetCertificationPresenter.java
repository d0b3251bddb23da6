package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.pojo.request.GetIdentityParam;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.ability.ICertificationView;

/**
 * Identity certification of a forgotten-password flow: besides the ticket the code sign-in gave, the
 * backend gets the phone and the SMS code of the flow, so the identity is checked for the owner of
 * that number before the password may be set again.
 */
public class ForgetCertificationPresenter extends LoginCertificationPresenter {

    public ForgetCertificationPresenter(@NonNull ICertificationView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void fillParam(GetIdentityParam param) {
        super.fillParam(param);
        if (messenger != null) {
            // A flow opened from the password page of a signed-in user carries no phone: the
            // stored one is the number the code went to.
            String cell = messenger.getPhone() != null ? messenger.getPhone() : LoginStore.getInstance().getPhone();
            param.setCell(cell).setCode(messenger.code);
        }
    }
}
