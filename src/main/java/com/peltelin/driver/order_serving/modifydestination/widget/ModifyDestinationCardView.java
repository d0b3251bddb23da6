/*
 * Renders the modify-destination card. getView inflates the layout and styles the two buttons by
 * theme, then bindModel fills the address rows, the highlighted content text and the buttons from
 * a RequestModifyDestinationModel. Button clicks go to the presenter as confirm (highlighted) or
 * refuse (all others). setCountDown rewrites the label of the button marked for countdown, and it
 * dismisses the held dialog once the count reaches zero. Fields set by getView and setPresenter
 * are used by later calls, so getView must run before bindModel, and setPresenter must run before
 * any click.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceHelper;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ThemeProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.utils.SwitchUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

import im.ButtonStyleHelper;

import java.util.ArrayList;
import java.util.List;

class ModifyDestinationCardView implements IModifyDestinationCardView {

    /**
     * Set as view tags in bindButton: highlighted buttons get CONFIRM_TAG, and all others get
     * REFUSE_TAG.
     */
    public static final String CONFIRM_TAG = "confirm";
    public static final String REFUSE_TAG = "refuse";

    public final ViewGroup container;
    public final Context context;
    public ModifyDestinationPresenter presenter;
    public DialogFragment dialog;
    public LinearLayout addressParentView;
    public KfTextView contentView;
    public LinearLayout buttonsLayout;
    public KfTextView firstButton;
    public KfTextView secondButton;

    /**
     * Ordered slots filled by getView: index 0 is firstButton and index 1 is secondButton.
     * bindButtons walks the slots in this order, and the styling code relies on index 1 being the
     * second button.
     */
    public final List<KfTextView> buttonViews = new ArrayList<>();

    /**
     * Label and view of the button whose data had show_count_down set. Each bindButton call
     * overwrites them, so the last bound button decides: with buttons A (countdown) then B (no
     * countdown), both end up null and no countdown is shown.
     */
    public String countDownText;
    public KfTextView countDownView;

    public ModifyDestinationCardView(Context context, ViewGroup container) {
        super();
        this.container = container;
        this.context = context;
    }

    /**
     * Rebuilds the label as text, a space, the seconds and "s", with negative seconds clamped to
     * 0. For example, "Agree" with sec 5 becomes "Agree 5s", and with sec -2 it becomes "Agree
     * 0s". The label is only updated when a countdown button was bound, but the dialog check below
     * runs on every call.
     */
    @Override
    public void setCountDown(int sec) {
        if (countDownView != null && !TextUtil.isEmptyText(countDownText)) {
            CharSequence charSequence = countDownText
                    + " " + Math.max(sec, 0)
                    + "s";
            SpannableString spannableString = new SpannableString(charSequence);
            TextUtil.applyTextSpan(spannableString, countDownText);
            countDownView.setText(spannableString);
        }
        if (sec <= 0) {
            // Reads the field into a local, then dismisses and nulls it so that a second call at
            // zero does not dismiss it again.
            DialogFragment dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
                this.dialog = null;
            }
        }
    }

    /**
     * Each call inflates a fresh layout and re-reads every child view into the fields, so
     * bindModel always acts on the most recently returned view.
     */
    @Override
    public View getView() {
        // inflate内容
        View rootView = LayoutInflater
                .from(context)
                .inflate(R.layout.hh_main_layout_sale_order_update_destination_bar,
                        container,
                        false);

        addressParentView = rootView.findViewById(R.id.modify_card_address_parent_view);
        contentView = rootView.findViewById(R.id.show_content);
        buttonsLayout = rootView.findViewById(R.id.buttons);
        firstButton = rootView.findViewById(R.id.first_button);
        secondButton = rootView.findViewById(R.id.second_button);


        ButtonStyleHelper.applyBackground(firstButton, R.drawable.hh_shape_bg_btn_normal,
                false, 3);


        // Later code reads these slots by position, so the order here must stay firstButton then
        // secondButton.
        buttonViews.add(firstButton);
        buttonViews.add(secondButton);

        // Outside simple style, the card top gets a vertical gradient from the theme color at 10%
        // alpha down to white, with 12dp top corners.
        if (!ThemeProvider.getInstance().isSimpleStyle()) {
            int alphaColor = com.didi.sdk.tools.utils.ColorUtil.withAlpha(ThemeProvider.getInstance().getThemeColor(), 0.1f);
            View topBorderView = rootView.findViewById(R.id.card_top_bg_view);

            GradientDrawable gradientDrawable = new GradientDrawable();
            topBorderView.setBackground(ExtFunUtilKt.gradientWithTopCorners(gradientDrawable, alphaColor, Color.WHITE
                    , GradientDrawable.Orientation.TOP_BOTTOM,
                    ExtFunUtilKt.dimenPx(R.dimen._12_dp),
                    ExtFunUtilKt.dimenPx(R.dimen._12_dp)));
        }

        // 第二个按钮背景
        int alphaColor = com.didi.sdk.tools.utils.ColorUtil.withAlpha(ThemeProvider.getInstance().getThemeColor(), 0.1f);
        // Both branches fill the second button with the same translucent theme color, and only the
        // corner radius differs: 25dp outside simple style and 12dp in simple style.
        if (!ThemeProvider.getInstance().isSimpleStyle()) {
            KfTextView confirmButtonTv = buttonViews.get(1);
            GradientDrawable gradientDrawable1 = new GradientDrawable();
            confirmButtonTv.setBackground(
                    ExtFunUtilKt.gradientWithCorners(gradientDrawable1,
                            alphaColor,
                            alphaColor,
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            ExtFunUtilKt.dimenPx(R.dimen._25_dp),
                            ExtFunUtilKt.dimenPx(R.dimen._25_dp),
                            ExtFunUtilKt.dimenPx(R.dimen._25_dp),
                            ExtFunUtilKt.dimenPx(R.dimen._25_dp)));
        } else {
            KfTextView confirmButtonTv = buttonViews.get(1);
            GradientDrawable gradientDrawable1 = new GradientDrawable();
            confirmButtonTv.setBackground(ExtFunUtilKt.gradientWithCorners(gradientDrawable1,
                    alphaColor,
                    alphaColor,
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    ExtFunUtilKt.dimenPx(R.dimen._12_dp),
                    ExtFunUtilKt.dimenPx(R.dimen._12_dp),
                    ExtFunUtilKt.dimenPx(R.dimen._12_dp),
                    ExtFunUtilKt.dimenPx(R.dimen._12_dp)));
        }

        return rootView;
    }

    /**
     * 隐藏弹框
     */
    @Override
    public void dismissDialog() {
        // Show and dismiss both go through DialogServiceHelper using the current activity rather
        // than this view's context.
        DialogServiceHelper.getInstance().dismiss(BaseRawActivity.getCurrentActivity());
    }

    /**
     * 按顺序把按钮数据绑定到按钮上，没有可展示的按钮时展示"我知道了"
     *
     * @param buttons  列表
     * @param hookInfo 动态弹框
     */
    public final void bindButtons(ArrayList<RequestModifyDestinationModel.InterceptDialogButtonInfo> buttons, DialogServiceProvider.DialogInfo hookInfo) {
        if (buttons == null || buttons.size() == 0) {
            buttonsLayout.setVisibility(View.GONE);
            return;
        }
        buttonsLayout.setVisibility(View.VISIBLE);
        int index = 0;
        boolean show = false;
        // 展示button
        for (int i = 0; i < buttonViews.size(); i++) {
            KfTextView textView = buttonViews.get(i);
            RequestModifyDestinationModel.InterceptDialogButtonInfo model;
            try {
                model = buttons.get(index);
            } catch (Exception ex) {
                // index 越界
                textView.setVisibility(View.GONE);
                break;
            }
            if (bindButton(textView, model, hookInfo)) {
                index++;
                show = true;
            } else {
                index++;
                i--;
            }
        }
        // Reached when the list is non-empty but no entry produced a visible button.
        if (!show) {
            showIKnowButton();
        }
    }

    /**
     * 绑定按钮
     *
     * @param kfTextView   按钮
     * @param buttonInfo 数据
     * @param hookInfo   动态弹框
     * @return 是否展示，如果不展示，返回false
     */
    public final boolean bindButton(KfTextView kfTextView,
                               final RequestModifyDestinationModel.InterceptDialogButtonInfo buttonInfo,
                               final DialogServiceProvider.DialogInfo hookInfo) {
        // Entries without text are hidden and reported as not shown, so bindButtons moves on to
        // the next entry.
        if (buttonInfo == null || TextUtil.isEmptyText(buttonInfo.text)) {
            kfTextView.setVisibility(View.GONE);
            return false;
        }
        kfTextView.setVisibility(View.VISIBLE);
        kfTextView.setText(buttonInfo.text);

        int textColor;
        String buttonTag;
        if (buttonInfo.is_highlight) {
            textColor = ThemeProvider.getInstance().getThemeColor();
            buttonTag = CONFIRM_TAG;
        } else {
            buttonTag = REFUSE_TAG;
            textColor = context.getResources().getColor(R.color.color_black);
        }
        kfTextView.setTextColor(textColor);
        kfTextView.setTag(buttonTag);
        if (buttonInfo.show_count_down) {
            countDownText = buttonInfo.text;
            countDownView = kfTextView;
        } else {
            countDownText = null;
            countDownView = null;
        }
        // The click handler captures this entry, so a later rebind replaces it along with the
        // text.
        kfTextView.setOnClickListener(v -> onButtonClick(buttonInfo, v));
        return true;
    }

    @Override
    public void showDialog() {
        DialogServiceHelper.getInstance().show(BaseRawActivity.getCurrentActivity());
    }

    /**
     * 高亮按钮为同意，其他为拒绝
     *
     * @param buttonInfo 按钮信息
     * @param v          view
     */
    public final void onButtonClick(RequestModifyDestinationModel.InterceptDialogButtonInfo buttonInfo, View v) {
        // Repeated taps inside the fast-click window are dropped before they reach the presenter.
        if (SwitchUtil.isFastClick()) {
            return;
        }
        if (buttonInfo.is_highlight) {
            presenter.onConfirm();
        } else {
            presenter.onRefuse();
        }
    }

    /**
     * 展示提醒弹框
     *
     * @param hookInfo hook信息
     */
    public final void showInterceptDialog(@Nullable DialogServiceProvider.DialogInfo hookInfo) {
        // Without a context the dialog cannot be shown, so the flow falls back to a refusal.
        if (context == null) {
            // 没有context，无法展示弹框
            presenter.onRefuse();
            return;
        }
        DialogServiceHelper.getInstance()
                .showHookDialog(context, hookInfo, new DialogServiceProvider.DialogCallback() {
                    @Override
                    public void onClick(int buttonType, int schemeType, String data) {
                        // Only button type 1 is turned into a refusal; every other type just
                        // clears the dialog reference.
                        if (buttonType == 1) {
                            presenter.onRefuse();
                        }
                        // 清除dialog引用
                        dialog = null;
                    }
                });
    }

    /**
     * 展示"我知道了"
     */
    public final void showIKnowButton() {
        for (int i = 0; i < buttonViews.size(); i++) {
            KfTextView textView = buttonViews.get(i);
            if (i == 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(context.getResources().getText(R.string.i_know));
                textView.setTextColor(ThemeProvider.getInstance().getThemeColor());
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    public final void bindCards(RequestModifyDestinationModel.StopoverPointCard stopoverPointCard,
                           RequestModifyDestinationModel.DestinationPointCard destinationPointCard,
                           String showContent) {
        // Old rows are cleared first, so repeated binds replace the address list rather than
        // appending to it.
        addressParentView.removeAllViews();
        boolean showStopover = false;
        if (stopoverPointCard != null && stopoverPointCard.isValid()) {
            String iconStr = stopoverPointCard.title;
            // A valid stopover card adds up to two rows. The title goes on the first row added and
            // is then cleared, so a second row from subTitle2 shows no title. If title and
            // subTitle1 are both empty, the subTitle2 row alone is added, with the empty title.
            if (!TextUtil.isEmptyText(iconStr)
                    || !TextUtil.isEmptyText(stopoverPointCard.subTitle1)) {
                // 标题只在第一项展示
                addressParentView.addView(new ModifyDestinationCardItemView(context,
                        iconStr, stopoverPointCard.subTitle1,
                        R.drawable.hh_modify_stopover_card_item_icon_circle));
                iconStr = "";
            }
            if (!TextUtil.isEmptyText(stopoverPointCard.subTitle2)) {
                addressParentView.addView(new ModifyDestinationCardItemView(context,
                        iconStr, stopoverPointCard.subTitle2,
                        R.drawable.hh_modify_stopover_card_item_icon_circle));
            }
            showStopover = true;
        }
        if (destinationPointCard != null && destinationPointCard.isValid()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 18dp gap depends on the stopover card being valid, not on whether it actually
            // added a row.
            if (showStopover) {
                layoutParams.topMargin = ExtFunUtilKt.dp2px(18);
            } else {
                layoutParams.topMargin = 0;
            }
            addressParentView.addView(new ModifyDestinationCardItemView(context,
                    destinationPointCard.title, destinationPointCard.subTitle,
                    R.drawable.hh_modify_destination_card_item_icon_circle), layoutParams);
        }
        if (!TextUtil.isEmptyText(showContent)) {
            contentView.setVisibility(View.VISIBLE);
            // The content text is formatted with the theme color as its highlight color, and empty
            // content hides the view.
            contentView.setText(TextUtil.formatHighlight(showContent, ThemeProvider.getInstance().getThemeColor()));
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindModel(RequestModifyDestinationModel model) {
        // A null model leaves the current card contents untouched. Cards are bound before buttons.
        if (model == null) {
            return;
        }
        bindCards(model.stopoverPointCard, model.destinationPointCard, model.showContent);
        bindButtons(model.buttons, model.hookInfo);
    }

    @Override
    public void setPresenter(ModifyDestinationPresenter presenter) {
        // Must be set before any button click or intercept dialog callback, because those call the
        // presenter directly.
        this.presenter = presenter;
    }

}
