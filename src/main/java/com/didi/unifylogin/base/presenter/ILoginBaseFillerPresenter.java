/*
 * Presenter contract that adds handleFiller for advancing filler pages.
 */
package com.didi.unifylogin.base.presenter;

public interface ILoginBaseFillerPresenter extends ILoginBasePresenter {

    void handleFiller();
}
