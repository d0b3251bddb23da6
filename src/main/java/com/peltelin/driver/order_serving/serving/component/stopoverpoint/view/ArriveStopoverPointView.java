package com.peltelin.driver.order_serving.serving.component.stopoverpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.component.stopoverpoint.ArriveStopoverPointPresenter;

/**
 * 到达途经点卡片
 */
public class ArriveStopoverPointView extends TextView implements IArriveStopoverPointView {

    private ArriveStopoverPointPresenter mPresenter;

    public ArriveStopoverPointView(Context context) {
        this(context, null);
    }

    public ArriveStopoverPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.serving_arrive_stopover_point);
        setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPresenter(ArriveStopoverPointPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showView(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshCardView(String address) {
        setText(getContext().getString(R.string.serving_arrived_stopover_point,
                address == null ? "" : address));
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}
