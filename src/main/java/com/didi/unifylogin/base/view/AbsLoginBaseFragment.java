package com.didi.unifylogin.base.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.utils.KeyboardHelper;
import com.didi.unifylogin.utils.LoginState;

/**
 * Base of every login page: the host activity gives it the messenger of the flow, the page builds
 * its views (createView), its presenter (createPresenter) and fills them in (initData, bindListeners).
 * Header, button, progress and dialogs are shared here; the optional views are the ones a page's
 * layout holds (tv_title, tv_sub_title, btn_next, tv_error).
 */
public abstract class AbsLoginBaseFragment<P extends ILoginBasePresenter> extends Fragment implements ILoginBaseFragment {

    public static final String KEY_MESSENGER = "login_messenger";

    public Context context;
    public P presenter;
    public FragmentMessenger messenger;
    /** The same messenger, under the name some pages use. */
    public FragmentMessenger model;
    public View rootView;
    public TextView tvTitle;
    /** The same title view, under the name some pages use. */
    public TextView titleView;
    public TextView tvSubTitle;
    public TextView tvError;
    public View nextButton;

    /** Optional parts of a page's layout: a background picture with its mask, the content block, the back text and a bottom hint. */
    public ImageView backgroundImage;
    public View backgroundMask;
    public View contentLayout;
    public TextView backTextView;
    public View bottomHintView;
    /** Height the content block starts below (pages with a background picture set it in setupLayout). */
    public int contentHeight;
    public LoginStyleHelper styleHelper;

    private View.OnClickListener backClickListener;
    private View.OnClickListener rightClickListener;
    private boolean rightVisible;
    private boolean backVisible = true;
    private CharSequence headerText;
    private Dialog dialog;

    /**
     * Name of the page in the login log.
     */
    public String pageName = getClass().getSimpleName();

    public abstract P createPresenter();

    /**
     * Sets the title and subtitle texts of the page.
     */
    public void setupTexts() {
    }

    public void setSubTitle(CharSequence subTitle) {
        if (tvSubTitle != null) {
            tvSubTitle.setText(subTitle);
            tvSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        }
    }

    public void showErrorTip(String tip) {
        showError(tip);
    }

    public void showErrorTip(int tipResId) {
        showError(isAttachedToActivity() ? getString(tipResId) : null);
    }

    public void showToast(String message) {
        showMessage(message);
    }

    /**
     * Enables the next button while the page's input is valid.
     */
    public void refreshNextButton(View button) {
        if (button != null) {
            button.setEnabled(isInputValid());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = requireContext();
        Bundle args = getArguments();
        if (args != null && args.getSerializable(KEY_MESSENGER) instanceof FragmentMessenger) {
            messenger = (FragmentMessenger) args.getSerializable(KEY_MESSENGER);
        }
        if (messenger == null) {
            messenger = new FragmentMessenger();
        }
        model = messenger;
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(inflater, container);
        if (tvTitle == null) {
            tvTitle = rootView.findViewById(R.id.tv_title);
        }
        titleView = tvTitle;
        if (tvSubTitle == null) {
            tvSubTitle = rootView.findViewById(R.id.tv_sub_title);
        }
        tvError = rootView.findViewById(R.id.tv_error);
        if (nextButton == null) {
            nextButton = rootView.findViewById(R.id.btn_next);
        }
        backgroundImage = rootView.findViewById(R.id.login_unify_background);
        backgroundMask = rootView.findViewById(R.id.login_unify_background_mask);
        contentLayout = rootView.findViewById(R.id.login_unify_content);
        backTextView = rootView.findViewById(R.id.login_unify_back);
        bottomHintView = rootView.findViewById(R.id.login_unify_bottom_hint);
        styleHelper = new LoginStyleHelper(this);
        setupLayout();
        setupFillerViews();
        setupTexts();
        initData();
        bindListeners();
        hideSoftKeyboard();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onDestroyView() {
        onClear();
        super.onDestroyView();
    }

    /**
     * The page's views: pages build them here, or in onCreateView(inflater, container) as the pages
     * of the face and certification steps do.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container);
    }

    /** Builds the page's views (the pages that do not override createView). */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** Shows or hides the page's back control. */
    public void setTitleBackVisible(boolean visible) {
        setBackEnabled(visible);
    }

    /** The text of the page's title. */
    public void setTitleBarText(CharSequence text) {
        setTitle(text);
    }

    /** Sizes and styles the page's background and content block (pages with a background picture). */
    public void setupLayout() {
    }

    /** Drops what the page holds when its views go. */
    public void onClear() {
    }

    /** The page's own next button (its layout names it otherwise or builds it). */
    public void addNextButton(View button) {
        nextButton = button;
    }

    /** Whether the system back key may leave this page. */
    public boolean isBackable() {
        return true;
    }

    /** Leaves the page as back does: the previous page, or out of the flow from the first one. */
    public void onBackPressed() {
        hideSoftKeyboard();
        AbsLoginBaseActivity host = getHostActivity();
        if (host != null) {
            host.back();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void setBackEnabled(boolean enabled) {
        setBackVisible(enabled);
        if (backTextView != null) {
            backTextView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setBackText(CharSequence text) {
        if (backTextView != null) {
            backTextView.setText(text);
        }
    }

    public void setBackListener(View.OnClickListener listener) {
        setBackClickListener(listener);
        if (backTextView != null) {
            backTextView.setOnClickListener(listener);
        }
    }

    public void setBottomHintVisible(boolean visible) {
        if (bottomHintView != null) {
            bottomHintView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** A string the host's theme sets for an attribute (the app name ...), or null. */
    public static String getAttrString(Context context, int attr) {
        if (context == null) {
            return null;
        }
        android.util.TypedValue value = new android.util.TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.string != null) {
            return value.string.toString();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    /** Header and buttons a filler page shows (skip, back). */
    public void setupFillerViews() {
    }

    /** Fills the views from the messenger. */
    public void initData() {
    }

    /** Wires the page's clicks and inputs. */
    public void bindListeners() {
    }

    @Override
    public void initViews() {
    }

    public boolean isBackHidden() {
        return !backVisible;
    }

    public void setHeaderText(CharSequence text) {
        headerText = text;
    }

    public CharSequence getHeaderText() {
        return headerText;
    }

    @Override
    public AbsLoginBaseActivity getHostActivity() {
        return getActivity() instanceof AbsLoginBaseActivity ? (AbsLoginBaseActivity) getActivity() : null;
    }

    @Override
    public boolean isAttachedToActivity() {
        return isAdded() && getActivity() != null;
    }

    @Override
    public FragmentMessenger getMessenger() {
        return messenger;
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.DEFAULT_STYLE;
    }

    @Override
    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    @Override
    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /** The header's right button (skip): runs its listener when it is shown. */
    public void onRightClick(View v) {
        if (rightVisible && rightClickListener != null) {
            rightClickListener.onClick(v);
        }
    }

    @Override
    public void setTitleResId(int titleResId) {
        setTitle(getString(titleResId));
    }

    @Override
    public void setTitle(CharSequence title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void setDescription(CharSequence description) {
        if (tvSubTitle != null) {
            tvSubTitle.setText(description);
            tvSubTitle.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setIconResId(int iconResId) {
    }

    @Override
    public void setRightVisible(boolean isRightVisible) {
        rightVisible = isRightVisible;
    }

    @Override
    public boolean isRightVisible() {
        return rightVisible;
    }

    @Override
    public void setDescriptionResId(int descriptionResId) {
        setDescription(getString(descriptionResId));
    }

    @Override
    public void setContentResId(int contentResId) {
    }

    @Override
    public void setNextEnabled(boolean isNextEnabled) {
        if (nextButton != null) {
            nextButton.setEnabled(isNextEnabled);
        }
    }

    @Override
    public boolean isButtonEnabled() {
        return nextButton != null && nextButton.isEnabled();
    }

    @Override
    public void setHint(CharSequence hint) {
    }

    @Override
    public void setHintResId(int hintResId) {
        setHint(getString(hintResId));
    }

    @Override
    public boolean isInputValid() {
        return true;
    }

    @Override
    public boolean isFinishingLogin() {
        AbsLoginBaseActivity host = getHostActivity();
        return host != null && host.isFinishingLogin();
    }

    @Override
    public void setProgressVisible(boolean isVisible) {
        AbsLoginBaseActivity host = getHostActivity();
        if (host != null) {
            host.setProgressVisible(isVisible);
        }
    }

    @Override
    public void setLoadingVisible(boolean isVisible) {
        setProgressVisible(isVisible);
    }

    @Override
    public void showLoading(String message) {
        setProgressVisible(true);
    }

    @Override
    public void setSubmitText(CharSequence submitText) {
        if (nextButton instanceof TextView) {
            ((TextView) nextButton).setText(submitText);
        }
    }

    @Override
    public void setPageIndex(int pageIndex) {
    }

    @Override
    public void setCountryCode(String countryCode) {
    }

    @Override
    public void setPhoneNumber(String phone) {
    }

    @Override
    public void setCountryName(String countryName) {
    }

    @Override
    public void setMessage(String message) {
        setDescription(message);
    }

    @Override
    public void setAccount(String account) {
    }

    @Override
    public void setBackVisible(boolean isShow) {
        backVisible = isShow;
    }

    @Override
    public void showMessage(String message) {
        if (isAttachedToActivity() && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void showConfirmDialog(String title, String msg, String btnText, View.OnClickListener clickListener) {
        showDialog(title, msg, btnText, null, clickListener, null);
    }

    @Override
    public void showDialog(String title, String msg, String leftBtnString, String rightBtnText,
                           View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        if (!isAttachedToActivity()) {
            return;
        }
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(msg);
        if (leftBtnString != null) {
            builder.setPositiveButton(leftBtnString, (d, which) -> {
                if (leftClickListener != null) {
                    leftClickListener.onClick(rootView);
                }
            });
        }
        if (rightBtnText != null) {
            builder.setNegativeButton(rightBtnText, (d, which) -> {
                if (rightClickListener != null) {
                    rightClickListener.onClick(rootView);
                }
            });
        }
        dialog = builder.show();
    }

    @Override
    public void showError(String msg) {
        setProgressVisible(false);
        if (tvError != null) {
            tvError.setText(msg);
            tvError.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        } else {
            showMessage(msg);
        }
    }

    @Override
    public void showError(int errorCode) {
        showError(isAttachedToActivity() ? getString(R.string.login_unify_net_error) : null);
    }

    @Override
    public void goBack() {
        hideSoftKeyboard();
        if (backClickListener != null) {
            backClickListener.onClick(rootView);
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void hideSoftKeyboard() {
        if (rootView != null && context != null) {
            KeyboardHelper.hideKeyboard(context, rootView);
        }
    }

    @Override
    public void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    @Override
    public LoginState getState() {
        return getLoginState();
    }

    @Override
    public boolean isViewActive() {
        return isViewAlive();
    }

    @Override
    public boolean isViewAlive() {
        return isAdded() && !isDetached() && getActivity() != null && !getActivity().isFinishing();
    }
}
