/*
 * Provides the shared lifecycle for the SDK's fragments. onCreateView inflates the subclass layout
 * from getLayoutRes, can paint the host container with getBackgroundRes, and makes the root
 * focusable so it catches the back key, then hands off to initViews. The back key, a tap on empty
 * area and subclass code all close the fragment through finishFragment, which pops it and then
 * calls the onFinish hook. Subclasses that opt in through usesBus stay registered on the shared
 * Otto bus from onCreate until onDestroy, and each lifecycle step is logged.
 */
package com.ralterix.dfbasesdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralterix.dfbasesdk.utils.BusProvider;
import com.ralterix.dfbasesdk.utils.FragmentUtils;
import com.ralterix.dfbasesdk.utils.Logger;
import com.squareup.otto.Bus;

/**
 * 所有fragment的基类
 * */
public abstract class BaseFragment extends Fragment {
    //视图容器
    protected View contentView;
    /**
     * The host container is kept only when a background resource is set, so that onDestroyView can
     * clear that background; otherwise it stays null.
     */
    protected ViewGroup container;

    public static Bus getBus() {
        return BusProvider.getBus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(this.getClass().getSimpleName() + ".onCreate() called!");
        // usesBus must give the same answer here and in onDestroy, or the fragment stays on the
        // bus after destruction or is unregistered without ever being registered.
        if (usesBus()) {
            getBus().register(this);
        }
    }

    /**
     * 界面布局加载、获取视图容器
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater,container,savedInstanceState);
        Logger.log(this.getClass().getSimpleName() + ".onCreateView() called!");
        if (getBackgroundRes() != 0) {
            this.container = container;
            container.setBackgroundResource(getBackgroundRes());
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container is passed only so the root's layout params resolve.
        contentView = inflater.inflate(getLayoutRes(), container,false);
        if (isTouchOutsideDismiss()) {
            // This root listener gets a click only where no clickable child handles it, so only
            // taps on empty area close the fragment.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishFragment();
                }
            });
        }
        // Enables receiving key events
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // Focus on the root lets the key listener below receive the back key; when onBackPressed
        // returns true the key is consumed, and false leaves it to the host.
        contentView.requestFocus();
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.log("keyCode===" + keyCode + ", action=" + event.getAction());
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return onBackPressed();
                }
                return false;
            }
        });
        initViews(inflater);
        return contentView;
    }

    protected abstract int getLayoutRes();

    /**
     * 按返回键时，弹出当前fragment
     */
    protected boolean onBackPressed() {
        // By default back always closes the fragment and reports the key as handled; override to
        // intercept it.
        finishFragment();
        return true;
    }

    /**
     * activity创建完毕后回调
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.log(this.getClass().getSimpleName() + ".onActivityCreated() called!");
    }

    /**
     * 关闭此fragment
     * */
    protected void finishFragment() {
        // The pop runs first, then the onFinish hook, which subclasses override to reset their own
        // state.
        FragmentUtils.pop(this);
        onFinish();
    }

    /**
     * 空方法 
     * */
    protected void onFinish() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(this.getClass().getSimpleName() + ".onResume() called!");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(this.getClass().getSimpleName() + ".onPause() called!");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log(this.getClass().getSimpleName() + ".onStop() called!");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same condition as onCreateView, so only a background this class set is removed,
        // and the container reference is dropped together with the view.
        if (container != null && getBackgroundRes() != 0) {
            container.setBackgroundDrawable(null);
            container = null;
        }
        Logger.log(this.getClass().getSimpleName() + ".onDestroyView() called!");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(this.getClass().getSimpleName() + ".onDestroy() called!");
        if (usesBus()) {
            getBus().unregister(this);
        }
    }

    /**
     * 是否使用总线
     */
    protected boolean usesBus() {
        return false;
    }

    /**
     * 容器的背景资源
     *
     * @return 背景资源，0 表示不设置背景
     */
    protected int getBackgroundRes() {
        // The default of 0 leaves the host container untouched and skips storing it.
        return 0;
    }

    /**
     *是否开启点击空白区域关闭（默认不开启）
     */
    protected boolean isTouchOutsideDismiss() {
        return false;
    }

    /**
     * 初始化视图
     */
    protected abstract void initViews(LayoutInflater inflater);
}
