package com.kf.universal.pay.biz.ui;

import android.view.View;

/** A part of the pay page that hands out the view it draws into. */
public interface IUniversalView {

    View getView();
}
