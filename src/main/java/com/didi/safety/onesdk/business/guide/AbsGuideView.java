package com.didi.safety.onesdk.business.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * The guide page of a business: inflates its layout into the activity; its clicks go to the presenter.
 */
public abstract class AbsGuideView {
    protected Activity activity;
    protected GuidePresenter presenter;
    private View root;

    public void initView(Activity activity, GuidePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        root = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        activity.setContentView(root);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) root.findViewById(id);
    }

    public abstract int getLayoutId();

    public abstract boolean isAgreementChecked();

    public abstract void setViewColor(GuideResponseResult.ViewColor viewColor);
}
