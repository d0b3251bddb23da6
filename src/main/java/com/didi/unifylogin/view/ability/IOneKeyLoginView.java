package com.didi.unifylogin.view.ability;

import android.text.SpannableStringBuilder;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * The one-key login page as its presenter sees it: the agreement tick, the carrier's phone and the
 * third-party entrances.
 */
public interface IOneKeyLoginView extends ILoginBaseFragment {

    boolean isThirdPartyLoginEmpty();

    /** The agreement is ticked (or not shown). */
    boolean isLawAccepted();

    void checkLawBox();

    void updatePhone(String phone);

    void onErrorTip(String errorMsg);

    void setSubTitle(String subTitle);

    SpannableStringBuilder buildLawText();

    void showToast(String message);
}
