package com.kf.universal.pay.onecar.view.listener;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;

/** Told when the user taps a channel row of a channel list. */
public interface PayMethodListener {
    void onItemSelected(int position, UniversalPayItemModel model);
}
