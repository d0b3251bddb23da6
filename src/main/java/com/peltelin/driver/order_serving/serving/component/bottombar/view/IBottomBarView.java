/*
 * Contract for the bottom bar view: read and set the slide text, set title and cost text, show or
 * hide the cost, toggle clickability, and attach a slide listener.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import android.view.View;

import com.didi.sdk.business.view.base.IBaseView;

import lifecycle.ViewLifecycle;

@SuppressWarnings("all")
public interface IBottomBarView extends IBaseView, ViewLifecycle.Callback {

    String getSlideText();

    void setSlideText(String text);

    void setTitleText(CharSequence text);

    void setCostText(String text);

    void setClickable(boolean canClick);

    void setCostVisibility(boolean visibility);

    void setSlideFullListener(View.OnClickListener clickListener);
}
