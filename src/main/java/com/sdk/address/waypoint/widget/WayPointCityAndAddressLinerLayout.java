/*
 * A LinearLayout that draws a divider across its bottom edge, inset 12dp on each side, unless line
 * drawing is turned off or the address type is 2. Each constructor builds the paint and turns
 * drawing on.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sdk.address.R;
import com.sdk.address.util.AddressUtil;

public class WayPointCityAndAddressLinerLayout extends LinearLayout {

    private boolean drawLine = true;  //不可编辑不画线
    /**
     * Field initializers run after the super constructor, so getContext is already set when this
     * is converted to pixels.
     */
    private int lineMargin = AddressUtil.dip2px(getContext(), 12F);
    private Paint dividerPaint = null;
    /**
     * Stays 0 until setAddressType is called, and 0 still draws the line, since only type 2 skips
     * it.
     */
    private int addressType;


    public WayPointCityAndAddressLinerLayout(Context context) {
        super(context);
        initPaint();
    }

    public WayPointCityAndAddressLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public WayPointCityAndAddressLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 设置画图线
     *
     * @param drawLine
     */
    public void setDrawLine(boolean drawLine) {
        this.drawLine = drawLine;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    private void initPaint() {
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setStrokeWidth(2f);
        dividerPaint.setColor(getResources().getColor(R.color.way_point_address_item_divide_color));
        // LinearLayout skips onDraw by default, so without this the divider would never be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawLine && addressType != 2) {
            // At y = height - 1 the 2px stroke sits on the last pixel row; for example, a width of
            // 1080 with a 36px margin draws from x 36 to 1044.
            canvas.drawLine(lineMargin, getHeight() - 1, getWidth() - lineMargin, getHeight() - 1, dividerPaint);
        }
    }
}
