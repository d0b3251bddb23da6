/*
 * A tip bubble inflated from a layout and placed by its own layout params: 45dp tall, aligned to
 * the parent's right edge, 8dp in from the right, and pulled 12dp upward. Its touch handling lets
 * only a narrow horizontal band near the right edge reach default handling and swallows every
 * other touch.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sdk.address.R;
import com.sdk.address.util.DisplayUtils;

/**
 * 规划页-点击途经点提示气泡
 */
public class WayPointAddTipsView extends RelativeLayout {

    /**
     * 关闭按钮
     */
    public ImageView closeView = null;
    /**
     * 屏幕宽度，及右侧可点击区域的左右边距
     */
    private int screenWidth = 0;
    /**
     * Insets are converted from dp once at init, so later density changes are not picked up.
     */
    private int touchRightInset = 0;
    private int touchLeftInset = 0;

    public WayPointAddTipsView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        //气泡
        LayoutInflater.from(getContext()).inflate(R.layout.way_point_tips_layout_view, this);
        closeView = (ImageView) findViewById(R.id.way_point_address_click_tips_close);

        screenWidth = DisplayUtils.getScreenWidth(getContext());
        touchRightInset = DisplayUtils.dp2px(getContext(), 8);
        touchLeftInset = DisplayUtils.dp2px(getContext(), 25);

        int H = DisplayUtils.dp2px(getContext(), 45);
        int T = DisplayUtils.dp2px(getContext(), 12);
        int right = DisplayUtils.dp2px(getContext(),8);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, H);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The negative top margin lifts the bubble 12dp above where the parent would place it,
        // overlapping the view above.
        params.topMargin = -T;
        params.rightMargin = right;
        setLayoutParams(params);

    }

    /**
     * 仅气泡右侧 (screenWidth - 25dp, screenWidth - 8dp) 区域交给默认处理，其余触摸直接消费
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With screenWidth 1080px at density 3, the insets are 24px and 75px, so only 1005 < x <
        // 1056 (both exclusive) goes to default handling. event.getX() is measured from this
        // view's left edge.
        if (event.getX() > screenWidth - touchLeftInset && event.getX() < screenWidth - touchRightInset) {
            return super.onTouchEvent(event);
        }
        // Returning true claims the gesture, so touches outside the band never reach views
        // underneath.
        return true;
    }

}
