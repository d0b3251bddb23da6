package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dialog service: shows server-described dialogs ({@link DialogInfo}) and loading dialogs.
 * The implementation is registered in {@link ServiceHub}; {@link DialogService} hands it out.
 */
public interface DialogServiceProvider {

    /** Shows the dialog on the activity; returns the shown fragment or null when it could not be shown. */
    Fragment showDialog(Activity activity, DialogInfo info);

    /** A loading dialog on the activity. */
    LoadingDialog createLoadingDialog(Context context, String msg, boolean cancelable);

    /** Registers the factory that builds the fragment for dialogs of a style ({@link DialogInfo#style}). */
    void registerFactory(int style, DialogFactory factory);

    /** Button-scheme and notice handling set by the host; may be null. */
    Callback getCallback();

    void setCallback(Callback callback);

    /** Host hooks for buttons that open a scheme or ask for a notice. */
    interface Callback {
        void onButtonScheme(Activity activity, DialogInfo.DialogButtonInfo info);

        void onNotice(Map<String, Object> params);
    }

    /** Builds the fragment for a dialog. */
    interface DialogFactory {
        Fragment create(DialogInfo info);
    }

    /** Same as {@link DialogFactory}, kept under the name some callers use. */
    interface FragmentFactory extends DialogFactory {
    }

    /** A dialog the caller can dismiss. */
    interface Dialog {
        void dismiss();

        boolean isShowing();
    }

    /** A dialog handle that reports whether it dismissed anything. */
    interface DialogHandle {
        Object dismiss();
    }

    /** A loading dialog. */
    interface LoadingDialog {
        android.app.Dialog show();

        android.app.Dialog show(String msg);

        android.app.Dialog show(long timeout);

        boolean isShowing();

        android.app.Dialog getInstance();

        void dismiss();
    }

    /** A click on a dialog button: its type, scheme type and key. */
    interface ButtonClickCallback {
        void onClick(int buttonType, int schemeType, String key);
    }

    /** Same as {@link ButtonClickCallback}. */
    interface BtnClickCallback extends ButtonClickCallback {
    }

    interface OnButtonClickListener extends ButtonClickCallback {
    }

    interface ButtonClickListener extends ButtonClickCallback {
        void onButtonClick(int buttonType, int schemeType, String key);

        @Override
        default void onClick(int buttonType, int schemeType, String key) {
            onButtonClick(buttonType, schemeType, key);
        }
    }

    interface DialogClickListener extends ButtonClickCallback {
    }

    /**
     * Result of a dialog that confirms something for an order, or the button clicks of a hook
     * dialog; a caller overrides the form its dialog reports.
     */
    interface DialogCallback<T> extends ButtonClickCallback {
        default void onConfirm(String dialogOrderId, T response, String key) {
        }

        default void onCancel(String dialogOrderId, String key) {
        }

        @Override
        default void onClick(int buttonType, int schemeType, String key) {
        }

        /** The cancel with the dialog's answer, which a cancel does not use. */
        default void onCancel(String dialogOrderId, T response, String key) {
            onCancel(dialogOrderId, key);
        }
    }

    /** A DialogCallback whose methods do nothing. */
    abstract class SimpleDialogCallback<T> implements DialogCallback<T> {
        @Override
        public void onConfirm(String dialogOrderId, T response, String key) {
        }

        @Override
        public void onCancel(String dialogOrderId, String key) {
        }
    }

    /** What a dialog shows: texts, icons, buttons and tracking. */
    class DialogInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String dialogId;
        public String title;
        public String content;
        public String contentTts;
        public String icon;
        public String mainIcon;
        public int holderIcon;
        public int holderMainIcon;
        public String headerBg;
        public String highColor;
        public boolean cancelable = true;
        public String pageShowTts;
        public boolean showGradientHeader;
        public int showGradient;
        public int showHeader;
        public int contentGravity = android.view.Gravity.CENTER_HORIZONTAL;
        public int titleGravity = android.view.Gravity.CENTER_HORIZONTAL;
        public int contentMaxLineCount;
        public boolean isMainIconCropToCircle = true;
        public boolean hasContentUnderline;
        public int style;

        /** The window style is the dialog's style. */
        public int getWindowStyle() {
            return style;
        }

        public void setWindowStyle(int windowStyle) {
            style = windowStyle;
        }
        public int theme;
        public int dialogType;
        public int priority;
        public String tag;
        public ArrayList<DialogButtonInfo> button = new ArrayList<>();
        public TrackEvent pageShowEvent;
        public TrackEvent pageCloseEvent;
        public CustomView customView;
        public HashMap<String, Object> params;
        public transient CloseClickCallBack closeClickCallBack;
        public transient ButtonClickCallback btnClickCallback;

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public List<DialogButtonInfo> getButton() { return button; }

        /** Told when the close icon is clicked. */
        public interface CloseClickCallBack {
            void closeIconClick();
        }

        /** An event tracked when the dialog is shown / a button is clicked. */
        public static class TrackEvent implements Serializable {
            private static final long serialVersionUID = 1L;
            public String id;
            public HashMap<String, Object> params;

            public TrackEvent() {
            }

            public TrackEvent(String id, Map<String, ?> params) {
                this.id = id;
                this.params = params == null ? null : new HashMap<String, Object>(params);
            }

            public Map<String, Object> toParamMap() {
                return params == null ? new HashMap<String, Object>() : new HashMap<>(params);
            }
        }

        /** A custom view shown inside the dialog (viewType 1: intercept view). */
        public static class CustomView implements Serializable {
            private static final long serialVersionUID = 1L;
            public int viewType;
            public Serializable customViewData;
        }

        /** One button of the dialog. type: 1 confirm, 2 cancel, 3 keeps the dialog open. */
        public static class DialogButtonInfo implements Serializable {
            private static final long serialVersionUID = 1L;
            public String text;
            public int type;
            public int scheme_type;
            public String url;
            public String callbackUrl;
            public String key;
            public boolean is_highlight;
            public boolean dismissOnClick = true;
            public int btnCountDown;
            public boolean show_count_down;
            public boolean onlyCloseForCountDownFinish;
            public TrackEvent clickEvent;
            public HashMap<String, Object> extraParams;
            public HashMap<String, Object> noticeParam;

            public boolean needNotice() {
                return noticeParam != null && !noticeParam.isEmpty();
            }

            public String getText() { return text; }
            public int getType() { return type; }

            public static class Builder {
                private final DialogButtonInfo info = new DialogButtonInfo();

                public Builder setText(String text) { info.text = text; return this; }
                public Builder setType(int type) { info.type = type; return this; }
                public Builder setButtonType(int type) { info.type = type; return this; }
                public Builder setSchemeType(int schemeType) { info.scheme_type = schemeType; return this; }
                public Builder setUrl(String url) { info.url = url; return this; }
                public Builder setKey(String key) { info.key = key; return this; }
                public Builder setHighlight(boolean v) { info.is_highlight = v; return this; }
                public Builder setHighlighted(boolean v) { info.is_highlight = v; return this; }
                public Builder setEmphasized(boolean v) { info.is_highlight = v; return this; }
                /** The button's kind (as {@link #setType}): 1 the positive button the callback acts on. */
                public Builder setStyle(int style) { info.type = style; return this; }
                public Builder setDismissOnClick(boolean v) { info.dismissOnClick = v; return this; }
                public Builder setCloseOnClick(boolean v) { info.dismissOnClick = v; return this; }
                public Builder setCountDown(int seconds) { info.btnCountDown = seconds; info.show_count_down = seconds > 0; return this; }
                public Builder setTrackEvent(TrackEvent e) { info.clickEvent = e; return this; }
                public Builder setTrackEvent(String id, Map<String, ?> params) { info.clickEvent = new TrackEvent(id, params); return this; }
                public Builder setExtraParams(Map<String, ?> p) { info.extraParams = p == null ? null : new HashMap<String, Object>(p); return this; }
                public DialogButtonInfo build() { return info; }
            }
        }

        public static class Builder {
            private final DialogInfo info = new DialogInfo();

            public Builder setDialogId(String id) { info.dialogId = id; return this; }
            public Builder setTitle(String title) { info.title = title; return this; }
            public Builder setContent(String content) { info.content = content; return this; }
            public Builder setMessage(String content) { info.content = content; return this; }
            public Builder setContentTts(String tts) { info.contentTts = tts; info.pageShowTts = tts; return this; }
            public Builder setIcon(String icon) { info.icon = icon; return this; }
            public Builder setMainIcon(String icon) { info.mainIcon = icon; return this; }
            public Builder setHolderIcon(int res) { info.holderIcon = res; return this; }
            public Builder setIcon(int res) { info.holderIcon = res; return this; }
            public Builder setType(int type) { info.dialogType = type; return this; }
            public Builder setHighColor(String color) { info.highColor = color; return this; }
            public Builder setCancelable(boolean v) { info.cancelable = v; return this; }
            public Builder setStyle(int style) { info.style = style; return this; }
            public Builder setTheme(int theme) { info.theme = theme; return this; }
            public Builder setDialogType(int type) { info.dialogType = type; return this; }
            public Builder setPriority(int priority) { info.priority = priority; return this; }
            public Builder setTag(String tag) { info.tag = tag; return this; }
            public Builder setShowHeader(int v) { info.showHeader = v; return this; }
            public Builder setParams(Map<String, ?> p) { info.params = p == null ? null : new HashMap<String, Object>(p); return this; }
            public Builder addButton(DialogButtonInfo b) { if (b != null) info.button.add(b); return this; }
            public Builder setButton(List<DialogButtonInfo> b) { info.button = b == null ? new ArrayList<DialogButtonInfo>() : new ArrayList<>(b); return this; }
            /** The dialog's only button. */
            public Builder setButton(DialogButtonInfo b) { info.button = new ArrayList<>(); if (b != null) { info.button.add(b); } return this; }
            public Builder setTrackEvent(TrackEvent e) { info.pageShowEvent = e; return this; }
            public Builder setShowTrackEvent(TrackEvent e) { info.pageShowEvent = e; return this; }
            public Builder setTrackEvent(String id, Map<String, ?> params) { info.pageShowEvent = new TrackEvent(id, params); return this; }
            public Builder setButtonClickCallback(ButtonClickCallback c) { info.btnClickCallback = c; return this; }
            public Builder setCloseClickCallBack(CloseClickCallBack c) { info.closeClickCallBack = c; return this; }
            public DialogInfo build() { return info; }
        }
    }
}
