/*
 * Contract for the login page title bar: shows or hides the left, center and right areas, sets the
 * center message and right text, exposes the center image and takes click listeners for the left
 * and right areas.
 */
package com.didi.unifylogin.utils.customview;

import android.view.View;
import android.widget.ImageView;

/**
 * 登录页标题栏
 */
public interface ILoginTitiltBar {
    void hideTitleBar();

    void setLeftVisible(boolean visible);

    ImageView getCenterImage();

    void setLeftClickListener(View.OnClickListener listener);

    void setCenterMsg(String msg);

    void setCenterImgVisible(boolean visible);

    void setRightText(CharSequence text);

    void setRightVisible(boolean visible);

    void setCenterVisible(boolean visible);

    void setRightClickListener(View.OnClickListener listener);
}
