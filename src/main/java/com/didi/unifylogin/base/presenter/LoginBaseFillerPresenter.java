/*
 * Base presenter for filler pages, whose handleFiller continues the flow from the page currently
 * shown.
 */
package com.didi.unifylogin.base.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;

public class LoginBaseFillerPresenter<V extends ILoginBaseFillerFragment> extends LoginBasePresenter<V> implements ILoginBaseFillerPresenter {

    public LoginBaseFillerPresenter(@NonNull V v, @NonNull Context context) {
        super(v, context);
    }

    @Override
    public void handleFiller() {
        // Passing the current state, not null as refresh does, lets the manager pick what follows
        // this page.
        handleState(view.getState());
    }
}
