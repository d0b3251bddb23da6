/*
 * Shows a bottom dialog with a title, an optional subtitle, a tag and content text, a
 * caller-supplied embedded view, up to two buttons and a close icon. Builder collects every
 * setting in one Params object, and build() hands that same object to a new dialog through
 * setParams. When the base dialog invokes setupViews, it applies the background and line limits,
 * looks up the views, wires the close icon and then calls bindData to fill them from params.
 * Clicks may dismiss the dialog before the caller's listener runs, and onDismiss forwards to the
 * caller's dismiss listener.
 */
package com.didi.sdk.kf;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.BaseBottomDialog;

/**
 * 底部浮窗-带容器
 */
public class KFBottomContainerDialog extends BaseBottomDialog {

    /**
     * Read by setupViews, the click handlers and onDismiss, so it must be set before the views are
     * set up.
     */
    private Params params;

    private TextView titleView;
    private TextView contentView;
    private TextView titleTagView;
    private TextView subtitleView;
    private FrameLayout containerLayout;
    private Button leftButton;
    private Button rightButton;

    public static class Builder {
        /**
         * build() passes this object by reference, so setter calls made after build() still change
         * the built dialog's params.
         */
        private Params params = new Params();

        public Builder setTitle(CharSequence title){
            params.title = title;
            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            params.subtitle = subtitle;
            return this;
        }

        public Builder setTitleTag(String titleTag) {
            params.titleTag = titleTag;
            return this;
        }

        public Builder setContent(CharSequence content){
            params.content = content;
            return this;
        }

        public Builder setLeftButton(String text, View.OnClickListener listener){
            params.leftButtonText = text;
            params.leftButtonListener = listener;
            return this;
        }

        public Builder setRightButton(String text, View.OnClickListener listener){
            params.rightButtonText = text;
            params.rightButtonListener = listener;
            return this;
        }

        /**
         * With null layout params, bindData uses full width and wrap-content height.
         */
        public Builder setContainer(View containerView) {
            return setContainer(containerView, null);
        }

        public Builder setContainer(View containerView, FrameLayout.LayoutParams layoutParams) {
            params.containerView = containerView;
            params.containerLayoutParams = layoutParams;
            return this;
        }

        public Builder setCloseListener(View.OnClickListener listener) {
            params.closeListener = listener;
            return this;
        }

        public Builder setDismissListener (DialogInterface.OnDismissListener value) {
            params.dismissListener = value;
            return this;
        }

        /**
         * Must not be null: onButtonClicked unboxes it.
         */
        public Builder setDismissOnLeftClick(Boolean value) {
            params.dismissOnLeftClick = value;
            return this;
        }

        public Builder setDismissOnRightClick(Boolean value) {
            params.dismissOnRightClick = value;
            return this;
        }

        public Builder setBackground(BackgroundEnum value) {
            params.background = value;
            return this;
        }

        public Builder setTitleMaxLines(int value) {
            params.titleMaxLines = value;
            return this;
        }

        public Builder setSubtitleMaxLines(int value) {
            params.subtitleMaxLines = value;
            return this;
        }

        public KFBottomContainerDialog build() {
            KFBottomContainerDialog dialog = new KFBottomContainerDialog();
            dialog.setParams(params);
            return dialog;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kf_bottom_container_dialog;
    }

    @Override
    protected void setupViews() {
        // An IllegalStateException while fetching the drawable is printed and skipped. The
        // layout's own background then stays, and the view setup below still runs.
        try {
            switch (params.background) {
                case WHITE:
                    rootView.setBackground(getResources().getDrawable(R.drawable.kf_bg_white_top_corner_16dp));
                    break;
                case F5F5F5:
                    rootView.setBackground(getResources().getDrawable(R.drawable.kf_bg_f5f5f5_top_corner_16dp));
                    break;
                default:
                    break;
            }
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        titleView = rootView.findViewById(R.id.dialog_title);
        titleView.setMaxLines(params.titleMaxLines);

        contentView = rootView.findViewById(R.id.dialog_content);
        titleTagView = rootView.findViewById(R.id.dialog_title_tag);
        subtitleView = rootView.findViewById(R.id.dialog_subtitle);
        subtitleView.setMaxLines(params.subtitleMaxLines);

        containerLayout = rootView.findViewById(R.id.dialog_container);
        leftButton = rootView.findViewById(R.id.dialog_btn_left);
        rightButton = rootView.findViewById(R.id.dialog_btn_right);

        rootView.findViewById(R.id.dialog_close).setOnClickListener(this::onCloseClicked);

        bindData();
    }

    /**
     * Dismisses first, then passes the close view to the caller's listener.
     */
    private void onCloseClicked(View view) {
        dismiss();
        if (params.closeListener != null) {
            params.closeListener.onClick(view);
        }
    }

    private void bindData() {
        if (params == null) {
            return;
        }
        // An empty field leaves the layout's text and visibility unchanged. Only non-empty values
        // are set and made visible.
        if (!TextUtils.isEmpty(params.title)) {
            titleView.setText(params.title);
        }
        if (!TextUtils.isEmpty(params.subtitle)) {
            subtitleView.setText(params.subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(params.titleTag)) {
            titleTagView.setText(params.titleTag);
            titleTagView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(params.content)) {
            contentView.setText(params.content);
            contentView.setVisibility(View.VISIBLE);
        }

        // removeAllViews drops any earlier embedded view. The supplied view is detached from its
        // current parent because ViewGroup.addView rejects a child that already has a parent.
        if (params.containerView != null) {
            containerLayout.removeAllViews();
            ViewGroup parentView = (ViewGroup) params.containerView.getParent();
            if (parentView != null) {
                parentView.removeView(params.containerView);
            }
            FrameLayout.LayoutParams layoutParams = params.containerLayoutParams;
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
            }
            containerLayout.addView(params.containerView, layoutParams);
        }

        bindButton(leftButton, params.leftButtonText, params.leftButtonListener, params.dismissOnLeftClick);
        bindButton(rightButton, params.rightButtonText, params.rightButtonListener, params.dismissOnRightClick);
    }

    /**
     * Always dismisses on click.
     */
    private void bindButton(Button button, String text, View.OnClickListener listener) {
        bindButton(button, text, listener, true);
    }

    /**
     * Empty or null text hides the button without setting a listener, so that listener never runs.
     */
    private void bindButton(Button button, String text, View.OnClickListener listener, Boolean dismissOnClick) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        }
        else {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(view -> onButtonClicked(dismissOnClick, listener, view));
        }
    }

    /**
     * With dismissOnClick true, dismiss() runs before the listener, which then receives the
     * clicked button.
     */
    private void onButtonClicked(Boolean dismissOnClick, View.OnClickListener listener, View view) {
        if (dismissOnClick) {
            dismiss();
        }
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * The base handling runs before the caller's listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (params.dismissListener != null) {
            params.dismissListener.onDismiss(dialog);
        }
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * Defaults: both buttons dismiss on click, the background is WHITE, and title and subtitle are
     * limited to 2 lines.
     */
    public static class Params {
        public CharSequence title;
        public CharSequence subtitle;
        public String titleTag;
        public CharSequence content;
        public String leftButtonText;
        public String rightButtonText;
        public View containerView;
        public FrameLayout.LayoutParams containerLayoutParams;

        public View.OnClickListener leftButtonListener;
        public View.OnClickListener rightButtonListener;
        public View.OnClickListener closeListener;

        public DialogInterface.OnDismissListener dismissListener;
        public Boolean dismissOnLeftClick = true;
        public Boolean dismissOnRightClick = true;
        public BackgroundEnum background = BackgroundEnum.WHITE;

        public int titleMaxLines = 2;
        public int subtitleMaxLines = 2;
    }

    /**
     * setupViews maps each value to a top-rounded background drawable.
     */
    public enum BackgroundEnum {
        WHITE,
        F5F5F5,
    }
}
