package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;

import java.util.List;

/**
 * The present that has the verify code ability should implement this interface.
 */
public interface IVerifyCodePresenter extends ILoginBasePresenter {

    /**
     * Execute when trying to get verify code again.
     */
    void resendCode();

    /**
     * Execute when verify code input finished.
     */
    void onVerifyCodeSubmit();

    /**
     * Both flags together decide the button state: whether the edit text has focus and whether the
     * message is available.
     */
    void updateButtonState(boolean isEditTextGetFocus, boolean isMsgAvaible);

    /**
     * Execute when choice item click.
     *
     * @param index
     */
    void onChoiceClick(int index);

    /**
     * Execute when finish button click.
     */
    void onNextClick();

    /**
     * Obtain the choice items show on view.
     */
    List<LoginChoicePopUtil.ChoiceItem> getChoiceItems();

    /**
     * Expected number of code characters; onCodeChanged reports the current count to compare
     * against it.
     */
    int getCodeLength();

    void onCodeChanged(int codeLength);

    void onEditTextClear();

    /**
     * Receives the position of the selected choice, as in getChoiceItems.
     */
    void onChoiceSelected(int pos);

    /**
     * Phone number the code was sent to.
     */
    String getPhone();
}
