package com.didi.sdk.business.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.didi.sdk.business.view.titlebar.TitleBar;

import java.lang.ref.WeakReference;

/**
 * The SDK pages' base activity. Before setContentView a page picks how it looks with one of the
 * configs ({@link #config}, {@link #titleBarConfig}, {@link #pageConfig}, {@link #titleBarParams});
 * setContentView then puts the {@link #titleBar} above the page's content when the title bar is on.
 */
public class BaseRawActivity extends AppCompatActivity {

    private static WeakReference<BaseRawActivity> sTop = new WeakReference<>(null);

    protected Config config;
    protected TitleBarConfig titleBarConfig;
    protected PageConfig pageConfig;
    protected TitleBarParams titleBarParams;
    /** Title bar on; the configs above, when set, decide instead. */
    protected boolean titleBarEnabled = true;
    protected boolean isTitleBarShown = true;
    /** Title bar hidden; a page sets it before setContentView. */
    protected boolean mHideTitleBar;
    protected boolean fullScreen;
    protected boolean transparentStatusBar = true;
    protected TitleBar titleBar;

    /** The started page on top, or null. */
    public static BaseRawActivity getTopActivity() {
        BaseRawActivity a = sTop.get();
        return a == null || a.isFinishing() || a.isDestroyed() ? null : a;
    }

    public static BaseRawActivity getCurrentActivity() {
        return getTopActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sTop = new WeakReference<>(this);
        titleBar = new TitleBar(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sTop = new WeakReference<>(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sTop = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        if (sTop.get() == this) {
            sTop = new WeakReference<>(null);
        }
        super.onDestroy();
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /** Whether the page shows the title bar, as its config says. */
    protected boolean isTitleBarOn() {
        if (titleBarConfig != null) {
            return !titleBarConfig.hideTitleBar;
        }
        if (pageConfig != null) {
            return pageConfig.showTitleBar;
        }
        if (titleBarParams != null) {
            return titleBarParams.titleBarEnabled;
        }
        if (config != null) {
            return config.titleBarEnabled && config.titleVisible;
        }
        return titleBarEnabled && isTitleBarShown && !mHideTitleBar;
    }

    private void applyWindowConfig() {
        boolean hideStatusBar = fullScreen
                || (config != null && config.hideStatusBar)
                || (pageConfig != null && (pageConfig.fullScreen || !pageConfig.showStatusBar));
        if (hideStatusBar) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (config != null && config.backgroundColor != 0) {
            getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, config.backgroundColor));
        }
        if (titleBar != null && titleBarConfig != null && titleBarConfig.titleBarColor != 0) {
            titleBar.setBackgroundColor(ContextCompat.getColor(this, titleBarConfig.titleBarColor));
        }
        if (config != null && config.statusBarLight) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (titleBar == null) {
            titleBar = new TitleBar(this);
        }
        applyWindowConfig();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (titleBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) titleBar.getParent()).removeView(titleBar);
        }
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.setVisibility(isTitleBarOn() ? View.VISIBLE : View.GONE);
        if (config != null && config.titleHasBack) {
            titleBar.setTitleHasBack(getTitle(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root, params);
    }

    /** How a page looks. */
    public static class Config {
        public boolean titleBarEnabled = true;
        public boolean titleVisible = true;
        public boolean backEnabled = true;
        public boolean titleHasBack;
        public boolean hideStatusBar;
        public boolean statusBarLight;
        public boolean swipeBackEnabled;
        public int backgroundColor;

        public static class Builder {
            private final Config c = new Config();

            public Builder setTitleBarEnabled(boolean v) { c.titleBarEnabled = v; return this; }
            public Builder setTitleBarVisible(boolean v) { c.titleVisible = v; return this; }
            public Builder setTitleVisible(boolean v) { c.titleVisible = v; return this; }
            public Builder setNeedTitle(boolean v) { c.titleBarEnabled = v; c.titleVisible = v; return this; }
            public Builder setBackEnabled(boolean v) { c.backEnabled = v; return this; }
            public Builder setTitleHasBack(boolean v) { c.titleHasBack = v; return this; }
            public Builder setHideStatusBar(boolean v) { c.hideStatusBar = v; return this; }
            public Builder setStatusBarLight(boolean v) { c.statusBarLight = v; return this; }
            public Builder setSwipeBackEnabled(boolean v) { c.swipeBackEnabled = v; return this; }
            public Builder setBackgroundColor(int colorRes) { c.backgroundColor = colorRes; return this; }
            public Config build() { return c; }
        }
    }

    /** How the title bar looks. */
    public static class TitleBarConfig {
        public boolean hideTitleBar;
        public int titleBarColor;

        public static TitleBarConfig defaultConfig() {
            return new TitleBarConfig();
        }

        public static class Builder {
            private final TitleBarConfig c = new TitleBarConfig();

            public Builder() {
            }

            public Builder(TitleBarConfig from) {
                if (from != null) {
                    c.hideTitleBar = from.hideTitleBar;
                    c.titleBarColor = from.titleBarColor;
                }
            }

            public Builder hideTitleBar(boolean v) { c.hideTitleBar = v; return this; }
            public Builder setTitleBarColor(int colorRes) { c.titleBarColor = colorRes; return this; }
            public TitleBarConfig build() { return c; }
        }
    }

    /** Title bar, status bar and full screen of a page. */
    public static class PageConfig {
        public boolean showTitleBar = true;
        public boolean showStatusBar = true;
        public boolean fullScreen;

        public static class Builder {
            private final PageConfig c = new PageConfig();

            public Builder showTitleBar(boolean v) { c.showTitleBar = v; return this; }
            public Builder showStatusBar(boolean v) { c.showStatusBar = v; return this; }
            public Builder fullScreen(boolean v) { c.fullScreen = v; return this; }
            public PageConfig build() { return c; }
        }
    }

    /** Title bar switches of a page. */
    public static class TitleBarParams {
        public boolean titleBarEnabled = true;
        public boolean backEnabled = true;
        public boolean immersive;

        public static class Builder {
            private final TitleBarParams c = new TitleBarParams();

            public Builder setTitleBarEnabled(boolean v) { c.titleBarEnabled = v; return this; }
            public Builder setBackEnabled(boolean v) { c.backEnabled = v; return this; }
            public Builder setImmersive(boolean v) { c.immersive = v; return this; }
            public TitleBarParams build() { return c; }
        }
    }
}
