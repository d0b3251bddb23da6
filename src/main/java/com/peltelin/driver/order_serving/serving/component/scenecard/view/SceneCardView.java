package com.peltelin.driver.order_serving.serving.component.scenecard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse;
import com.peltelin.driver.order_serving.serving.component.scenecard.presenter.SceneCardPresenter;

/**
 * 场景化卡片：标题与内容；页面的生命周期经 SceneCardView_LifecycleAdapter 送达
 */
public class SceneCardView extends LinearLayout implements ISceneCardView, LifecycleObserver {

    private final TextView mTitle;
    private final TextView mContent;
    private SceneCardPresenter mPresenter;

    public SceneCardView(Context context) {
        this(context, null);
    }

    public SceneCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.serving_scene_card);
        setOrientation(VERTICAL);
        setVisibility(View.GONE);
        LayoutInflater.from(context).inflate(R.layout.hh_serving_scene_card, this, true);
        mTitle = findViewById(R.id.scene_card_title);
        mContent = findViewById(R.id.scene_card_content);
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPresenter(SceneCardPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setSceneCardInfo(SceneCardResponse.Data info) {
        mTitle.setText(info == null ? null : info.getTitle());
        mContent.setText(info == null ? null : info.getContent());
    }

    @Override
    public void setViewVisible(int visibleValue) {
        setVisibility(visibleValue);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mPresenter = null;
    }
}
