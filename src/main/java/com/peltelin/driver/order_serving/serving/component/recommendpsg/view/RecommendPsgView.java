package com.peltelin.driver.order_serving.serving.component.recommendpsg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgPresenter;

/**
 * 推荐指派单入口：展示标题，点击弹出推荐指派单弹窗
 */
public class RecommendPsgView extends TextView implements IRecommendPsgView {

    private RecommendPsgPresenter mPresenter;

    public RecommendPsgView(Context context) {
        this(context, null);
    }

    public RecommendPsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.serving_recommend_psg);
        setVisibility(View.GONE);
        setOnClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.openDialog();
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPresenter(RecommendPsgPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setRecommendInfo(RecommendPsgResponse.Data info) {
        setText(info.getTitle());
    }

    @Override
    public void setViewVisible(int visibleValue) {
        setVisibility(visibleValue);
    }
}
