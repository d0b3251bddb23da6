package com.didi.sdk.business.modesettings.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.modesettings.dest.dialog.InterceptDialogWithCheckBox;
import com.didi.sdk.business.modesettings.R;
import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.modesettings.model.Switch;
import com.didi.sdk.business.modesettings.view.base.BaseModeView;
import com.didi.sdk.business.modesettings.view.base.ModePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The mode settings page: one check box per switch of the loaded listen mode and a save button;
 * an intercept in the save answer is shown in {@link InterceptDialogWithCheckBox}.
 */
public class ModeSettingView extends BaseModeView<ModePresenter> implements ModePresenter.ModeView {

    public static final String INTERCEPT_TAG = "mode_settings_intercept";

    private LinearLayout switchList;
    private TextView titleView;
    private Button saveButton;

    public ModeSettingView(Context context) {
        super(context);
    }

    public ModePresenter presenter() {
        return presenter;
    }

    @Override
    public ModePresenter createPresenter(Context context) {
        return new ModePresenter(context);
    }

    @Override
    public void initView(Context context) {
        inflate(context, R.layout.mode_settings_view, this);
        titleView = findViewById(R.id.mode_settings_title);
        switchList = findViewById(R.id.mode_settings_switches);
        saveButton = findViewById(R.id.mode_settings_save);
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(v -> presenter.save());
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.detachView();
        super.onDetachedFromWindow();
    }

    private static List<Switch> switchesOf(ListenModeResponse mode) {
        List<Switch> all = new ArrayList<>();
        if (mode.data.fiterOrder != null && mode.data.fiterOrder.settingItems != null
                && mode.data.fiterOrder.settingItems.buttonList != null) {
            all.addAll(mode.data.fiterOrder.settingItems.buttonList);
        }
        if (mode.data.realOrder != null && mode.data.realOrder.items != null
                && mode.data.realOrder.items.switches != null) {
            all.addAll(mode.data.realOrder.items.switches);
        }
        return all;
    }

    @Override
    public void showMode(ListenModeResponse mode) {
        if (mode.data.fiterOrder != null && !TextUtils.isEmpty(mode.data.fiterOrder.title)) {
            titleView.setText(mode.data.fiterOrder.title);
        }
        switchList.removeAllViews();
        for (final Switch item : switchesOf(mode)) {
            if (item == null) {
                continue;
            }
            CheckBox box = new CheckBox(context);
            box.setText(item.title);
            box.setTag(item.key);
            box.setChecked(item.isOpen());
            box.setOnCheckedChangeListener((button, checked) -> item.setOpen(checked));
            switchList.addView(box);
        }
        saveButton.setEnabled(true);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(context, TextUtils.isEmpty(message)
                ? context.getString(R.string.mode_settings_net_error) : message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaved(ListenModeResponse answer) {
        if (answer != null && answer.hasIntercept() && context instanceof FragmentActivity) {
            InterceptDialogWithCheckBox dialog = new InterceptDialogWithCheckBox(answer.data.interceptData.hookInfo);
            dialog.setOnInterceptPageInitCallBack(d -> { });
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), INTERCEPT_TAG);
            return;
        }
        Toast.makeText(context, R.string.mode_settings_saved, Toast.LENGTH_SHORT).show();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
