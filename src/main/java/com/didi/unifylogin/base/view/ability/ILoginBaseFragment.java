/*
 * Contract between a login page fragment and its host activity and presenter. It covers building
 * the view from an inflater and container, header and content setters, input and button state,
 * phone and account fields, dialogs and errors, and navigation. Several members repeat ones on the
 * activity interface (progress visibility, finishing state, login state). The presenter-side group
 * adds loading display and error display keyed by an int code.
 */
package com.didi.unifylogin.base.view.ability;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginState;

public interface ILoginBaseFragment extends ILoginBaseView {

    /**
     * Returns the concrete base activity class rather than the ILoginBaseActivity interface.
     */
    AbsLoginBaseActivity getHostActivity();

    boolean isAttachedToActivity();

    /**
     * Takes the inflater and the parent container and returns the page's root View.
     */
    View createView(LayoutInflater inflater, ViewGroup container);

    FragmentMessenger getMessenger();

    FragmentBgStyle getBgStyle();

    void initViews();

    void setBackClickListener(View.OnClickListener backClickListener);

    void setRightClickListener(View.OnClickListener rightClickListener);

    //---------------------header-----------------
    void setTitleResId(int titleResId);
    void setTitle(CharSequence title);
    void setDescription(CharSequence description);
    void setIconResId(int iconResId);
    void setRightVisible(boolean isRightVisible);
    boolean isRightVisible();

    //---------------------container------------------
    void setDescriptionResId(int descriptionResId);

    void setContentResId(int contentResId);

    void setNextEnabled(boolean isNextEnabled);
    boolean isButtonEnabled();
    void setHint(CharSequence hint);
    void setHintResId(int hintResId);
    boolean isInputValid();
    boolean isFinishingLogin();

    /**
     * Also declared with the same signature on ILoginBaseActivity.
     */
    void setProgressVisible(final boolean isVisible);
    void setSubmitText(CharSequence submitText);
    void setPageIndex(int pageIndex);

    //---------------------phone fragment------------------
    void setCountryCode(String countryCode);

    void setPhoneNumber(String phone);

    void setCountryName(String countryName);

    //---------------------common filler fragment------------------
    void setMessage(String message);

    void setAccount(String account);

    //---------------------password fragment------------------
    void setBackVisible(boolean isShow);

    //---------------------dialog------------------
    void showMessage(final String message);

    void dismissDialog();

    void showConfirmDialog(final String title, final String msg, final String btnText, final View.OnClickListener clickListener);

    /**
     * Two-button variant of showConfirmDialog, with separate texts and listeners for the left and
     * right buttons.
     */
    void showDialog(final String title, final String msg, final String leftBtnString, final String rightBtnText, final View.OnClickListener leftClickListener, final View.OnClickListener rightClickListener);

    /**
     * Overloaded by showError(int) in the presenter-side group.
     */
    void showError(final String msg);

    //---------------------common------------------
    void goBack();

    void hideSoftKeyboard();

    void setViewEnabled(View view, boolean enabled);

    /**
     * A distinct method from getState below, though both return a LoginState.
     */
    LoginState getLoginState();

    //---------------------presenter side------------------
    /** The state the presenter routes from (the page's login state). */
    LoginState getState();

    /**
     * Separate from the isViewAlive method inherited from ILoginBaseView.
     */
    boolean isViewActive();

    void setLoadingVisible(boolean isVisible);

    void showLoading(String message);

    /** Shows the generic error of a failed step (errorCode -1: network or unknown). */
    void showError(int errorCode);
}
