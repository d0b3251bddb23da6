package com.didi.unifylogin.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.ability.ILoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;

/**
 * Host of the login pages: opens at the state passed under LoginState.LOGIN_PAGE_STATE (else its
 * own first state), switches pages by state, shows progress and ends the flow: signed in (the login
 * listeners get the token) or cancelled.
 */
public abstract class AbsLoginBaseActivity extends FragmentActivity implements ILoginBaseActivity {

    private LoginState state;
    private boolean finishingLogin;
    private boolean cancelable = true;

    /** The page this entrance opens at. */
    public abstract LoginState getInitState();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginStore.setContext(getApplicationContext());
        setContentView(R.layout.login_unify_activity_base);
        LoginListeners.LoginBaseActivityDelegate delegate = ListenerManager.getLoginBaseActivityDelegate();
        if (delegate != null) {
            delegate.onCreate(this);
        }
        if (savedInstanceState == null) {
            LoginState first = LoginState.fromOrdinal(getIntent().getIntExtra(LoginState.LOGIN_PAGE_STATE, -1));
            if (first != null) {
                switchFragment(first.ordinal(), new FragmentMessenger().setScene(getLoginScene()));
            } else {
                openFirstPage();
            }
        } else {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container);
            if (current != null && current.getTag() != null) {
                state = LoginState.valueOf(current.getTag());
            }
        }
    }

    /** Opens the entrance's own first page (no page was asked for in the intent). */
    public void openFirstPage() {
        LoginState first = getInitState();
        switchFragment(first == null ? -1 : first.ordinal(), new FragmentMessenger().setScene(getLoginScene()));
    }

    @Override
    protected void onDestroy() {
        LoginListeners.LoginBaseActivityDelegate delegate = ListenerManager.getLoginBaseActivityDelegate();
        if (delegate != null) {
            delegate.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public LoginState getLoginState() {
        return state;
    }

    @Override
    public void switchFragment(int fragmentTag, FragmentMessenger fragmentMessenger) {
        LoginState to = LoginState.fromOrdinal(fragmentTag);
        Fragment fragment = LoginFragmentManager.createFragment(to);
        if (fragment == null) {
            LoginLog.log(getClass().getSimpleName() + " has no page for " + to);
            if (state == null) {
                onCancel();
            }
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable(AbsLoginBaseFragment.KEY_MESSENGER, fragmentMessenger);
        fragment.setArguments(args);
        LoginState from = state;
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction tx = fm.beginTransaction()
                .replace(R.id.login_unify_fragment_container, fragment, to.name());
        if (from != null) {
            tx.addToBackStack(from.name());
        }
        tx.commitAllowingStateLoss();
        state = to;
        onStateChanged(from, to, fragmentMessenger);
    }

    @Override
    public LoginScene getLoginScene() {
        return LoginScene.SCENE_LOGIN;
    }

    @Override
    public boolean isBackEnabled() {
        return cancelable;
    }

    @Override
    public void setProgressVisible(boolean isVisible) {
        LoginListeners.LoadingViewListener loading = ListenerManager.getLoadingViewListener();
        if (loading != null) {
            if (isVisible) {
                loading.showLoading(this);
            } else {
                loading.hideLoading();
            }
            return;
        }
        View progress = findViewById(R.id.login_unify_progress);
        if (progress != null) {
            progress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isProgressVisible() {
        View progress = findViewById(R.id.login_unify_progress);
        return progress != null && progress.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isFinishingLogin() {
        return finishingLogin;
    }

    @Override
    public void setCancelable(boolean isCancelable) {
        cancelable = isCancelable;
    }

    /** The user left the flow: the login listeners hear of it and the caller gets RESULT_CANCELED. */
    @Override
    public void onCancel() {
        for (LoginListeners.LoginListener listener : ListenerManager.getLoginListeners()) {
            listener.onCancel();
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /** Signed in and every follow-up page done: the login listeners get the token, the caller RESULT_OK. */
    public void onLoginSuccess() {
        finishingLogin = true;
        setProgressVisible(false);
        String token = LoginStore.getInstance().getToken();
        for (LoginListeners.LoginListener listener : ListenerManager.getLoginListeners()) {
            listener.onSuccess(this, token);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onStateChanged(LoginState from, LoginState to, FragmentMessenger extra) {
        LoginLog.log(getClass().getSimpleName() + " state " + from + " -> " + to);
    }

    @Override
    public void onBackPressed() {
        if (!cancelable) {
            return;
        }
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container);
        if (current instanceof AbsLoginBaseFragment && !((AbsLoginBaseFragment<?>) current).isBackable()) {
            return;
        }
        back();
    }

    /** Back to the previous page, or out of the flow (cancelled) from the first one. */
    public void back() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            String previous = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
            fm.popBackStackImmediate();
            state = previous != null ? LoginState.valueOf(previous) : state;
        } else {
            onCancel();
        }
    }

    @Override
    public boolean isViewAlive() {
        return !isFinishing() && !isDestroyed();
    }

    public void showMessage(String message) {
        if (!android.text.TextUtils.isEmpty(message)) {
            android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void hideLoading() {
        setProgressVisible(false);
    }
}
