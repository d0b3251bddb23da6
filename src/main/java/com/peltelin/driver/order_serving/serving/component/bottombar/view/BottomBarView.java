package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * 服务页底部栏：实时费用、计价类型与滑动确认按钮
 */
public class BottomBarView implements IBottomBarView {

    private final LinearLayout root;
    private final TextView titleView;
    private final TextView costView;
    private final Button slideView;

    public BottomBarView(Context context, ViewGroup container, String sid) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setId(R.id.serving_bottom_bar_title);
        titleView.setGravity(Gravity.CENTER);
        costView = new TextView(context);
        costView.setId(R.id.serving_bottom_bar_cost);
        costView.setGravity(Gravity.CENTER);
        costView.setVisibility(View.GONE);
        slideView = new Button(context);
        slideView.setId(R.id.serving_bottom_bar_slide);
        root.addView(titleView);
        root.addView(costView);
        root.addView(slideView);
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public String getSlideText() {
        CharSequence text = slideView.getText();
        return text == null ? null : text.toString();
    }

    @Override
    public void setSlideText(String text) {
        slideView.setText(text);
    }

    @Override
    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    @Override
    public void setCostText(String text) {
        costView.setText(text);
    }

    @Override
    public void setClickable(boolean canClick) {
        slideView.setEnabled(canClick);
    }

    @Override
    public void setCostVisibility(boolean visibility) {
        costView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /** The slide control reports a full slide when it is pushed, here a tap on it. */
    @Override
    public void setSlideFullListener(View.OnClickListener clickListener) {
        slideView.setOnClickListener(clickListener);
    }
}
