/*
 * An order button that restyles its background and title by a state value, read first from the
 * layout attribute state. The line under the title shows either a message or animated loading
 * dots. onInit finds the title, message, background and DotLoadingView children, then applies the
 * stored state. The later setters all act on those children, so they rely on onInit having run.
 */
package com.didi.sdk.business.broadorder.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.didi.sdk.business.api.ThemeManager;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.view.base.BaseLayout;
import com.didi.sdk.tools.utils.CountDownFormatter;
import com.didi.sdk.tools.widgets.KfTextView;

public class BroadOrderButton extends BaseLayout {
    protected KfTextView titleView;
    protected KfTextView msgView;
    protected View backgroundView;
    protected DotLoadingView loadingView;

    private int state = State.STATE_REFUSE;

    public BroadOrderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the state attribute, defaulting to STATE_REFUSE; the TypedArray is recycled right
        // after because it comes from a shared pool.
        initAttributes(context, attrs);
    }

    public BroadOrderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.BroadOrderButton);
        state = a.getInt(R.styleable.BroadOrderButton_state, State.STATE_REFUSE);
        a.recycle();
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.order_card_grab_order_btn;
    }

    @Override
    protected void onInit() {
        titleView = (KfTextView)findViewById(R.id.tv_titlebar_title);
        msgView = (KfTextView)findViewById(R.id.tv_msg);
        backgroundView = findViewById(R.id.grab_order_bg);
        loadingView = (DotLoadingView) findViewById(R.id.grab_order_loading);
        // Applies the state stored by initAttributes or by an earlier setState.
        setState(state);
    }

    public void setState(int state) {
        // Stored even when it matches no branch below, in which case nothing is restyled.
        this.state = state;
        if (state == State.STATE_REFUSE) {
            setBackgroundResource(R.drawable.shape_bg_btn_refuse);
            titleView.setTextColor(getResources().getColor(R.color.color_black));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            // Only the refuse state styles the message; grab and highlight leave its colour and
            // size as the previous state set them.
            msgView.setTextColor(getResources().getColor(R.color.color_666666));
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            loadingView.applyLightTheme();
        } else if (state == State.STATE_GRAB) {
            setBackgroundResource(R.drawable.shape_bg_btn_grab);
            titleView.setTextColor(getResources().getColor(R.color.color_white));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
            loadingView.applyLightTheme();
        } else if (state == State.STATE_HIGHLIGHT) {
            setBackgroundResource(R.drawable.shape_bg_normal_highlight_btn);
            // The highlight colour is read from ThemeManager once per call, so a later theme
            // change shows only after setState runs again.
            titleView.setTextColor(ThemeManager.getInstance().getHighlightTextColor());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            loadingView.applyLightTheme();
        }
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setText(int res) {
        titleView.setText(res);
    }

    /** Colours the title (a colour resource). */
    public void setGrabColor(int colorRes) {
        // colorRes is resolved through Resources.getColor, so it must be a resource id and not an
        // ARGB value.
        titleView.setTextColor(getResources().getColor(colorRes));
    }

    public String getText() {
        return titleView.getText().toString();
    }

    public int getState() {
        return state;
    }

    /** Shows or hides the message under the title. */
    public void setSubMsgVisible(int visibility) {
        msgView.setVisibility(visibility);
    }

    public void setMsg(String msg) {
        // A non-empty message wins over loading: the message shows and the dots are hidden and
        // stopped. An empty message only hides the message and leaves the dots as they are.
        if (!CountDownFormatter.isEmpty((CharSequence) msg)) {
            msgView.setText(msg);
            msgView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            if (loadingView.isAnimating()) {
                loadingView.stopAnimation();
            }
        } else {
            msgView.setVisibility(View.GONE);
        }
    }

    public void startLoading() {
        setLoading(true);
    }

    public void stopLoading() {
        setLoading(false);
    }

    private void setLoading(boolean loading) {
        if (loading) {
            // Message and dots share the spot under the title, so starting the dots hides the
            // message.
            msgView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnimation();
        } else {
            loadingView.setVisibility(View.GONE);
            // Stopping hides the dots but does not bring the message back; setMsg has to be called
            // again for that.
            loadingView.stopAnimation();
        }
    }

    public boolean isLoading() {
        // Reports the dot view's animating flag, so it turns false after setMsg with text as well
        // as after stopLoading.
        return loadingView.isAnimating();
    }

    /**
     * Holds the three int state values that setState compares and getState returns.
     */
    public @interface State {

        int STATE_REFUSE = 0;
        int STATE_GRAB = 1;
        int STATE_HIGHLIGHT = 2;
    }
}
