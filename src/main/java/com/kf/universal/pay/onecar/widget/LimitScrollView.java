/*
 * A ScrollView whose measured height is capped at three quarters of the screen height minus 120
 * dp. Each constructor computes the cap once, and onMeasure passes it to the superclass as an
 * AT_MOST height.
 */
package com.kf.universal.pay.onecar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.kf.universal.pay.sdk.util.UIUtils;

public class LimitScrollView extends ScrollView {

    private int limitHeight;

    public LimitScrollView(Context context) {
        super(context);
        initLimitHeight();
    }

    public LimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLimitHeight();
    }

    public LimitScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLimitHeight();
    }

    private void initLimitHeight() {
        // Multiplying before dividing keeps integer precision: a 1920 px screen gives 1920 * 3 / 4
        // = 1440, and if 120 dp converts to 360 px the cap is 1080 px.
        limitHeight = UIUtils.getScreenHeight(getContext()) * 3 / 4 - UIUtils.dip2pxInt(getContext(), 120.0F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is dropped, so even an EXACTLY spec is replaced by the cap;
        // shorter content still measures shorter.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(limitHeight, MeasureSpec.AT_MOST));
    }
}
