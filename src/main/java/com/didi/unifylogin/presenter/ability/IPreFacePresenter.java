package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * The present that has the face verify ability should implement this interface.
 */
public interface IPreFacePresenter extends ILoginBasePresenter {

    /**
     * Starts face verification; takes no arguments.
     */
    void startFaceVerify();

    /** The page's next button: the face verification starts. */
    default void onNextClick() {
        startFaceVerify();
    }
}
