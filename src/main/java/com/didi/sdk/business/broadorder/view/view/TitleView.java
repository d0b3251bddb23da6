/*
 * A title bar view that inflates its own layout, finds a close button and two text views, and
 * fills them from whatever model is passed to setData. setData accepts either a
 * BroadOrder.TitleModel, whose car type and scene fill the two texts, or a plain String used as
 * the car-type text; null hides the whole bar. The close button gets a click listener built around
 * this view. Callers register an OnTitleViewCloseListener, show or enable the button, and reach
 * the view through ViewProvider.getView.
 */
package com.didi.sdk.business.broadorder.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.view.base.BaseLayout;
import com.didi.sdk.business.view.base.ViewProvider;
import com.didi.sdk.tools.utils.CountDownFormatter;

public class TitleView extends BaseLayout implements ViewProvider {
    OnTitleViewCloseListener closeListener;

    private ImageView closeButton;
    private TextView carTypeText;
    private TextView sceneText;

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context) {
        super(context);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.broadorder_titleview;
    }

    @Override
    protected void onInit() {
        // The casts assume the layout from onInitLayoutResId defines these ids as an ImageView and
        // two TextViews; a missing close-button id fails at the setOnClickListener call below.
        closeButton = (ImageView) findViewById(R.id.title_view_image);
        carTypeText = (TextView) findViewById(R.id.title_view_text_type);
        sceneText = (TextView) findViewById(R.id.title_view_text_sence);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    public void setData(Object model) {
        if (model == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // A non-null model of any other type leaves the bar visible with both texts unchanged.
        if (model instanceof BroadOrder.TitleModel) {
            BroadOrder.TitleModel titleModel = (BroadOrder.TitleModel) model;
            // Only the empty case touches visibility here; a non-empty car type only sets the
            // text.
            if (CountDownFormatter.isEmpty(titleModel.car_type)) {
                carTypeText.setVisibility(View.GONE);
            } else {
                carTypeText.setText(titleModel.car_type);
            }
            if (titleModel.mScene != null && !TextUtils.isEmpty(titleModel.mScene.content)) {
                sceneText.setText(titleModel.mScene.content);
                // Style "1" switches the scene text to the color_323233 resource; any other style
                // keeps the text's current color.
                if (titleModel.mScene.style != null && "1".equals(titleModel.mScene.style)) {
                    sceneText.setTextColor(getResources().getColor(R.color.color_323233));
                }
            } else {
                sceneText.setVisibility(GONE);
            }

        } else if (model instanceof String) {
            String title = (String) model;
            if (CountDownFormatter.isEmpty(title)) {
                carTypeText.setVisibility(View.GONE);
            } else {
                carTypeText.setText(title);
            }
        }
    }

    public void setOnTitleViewCloseListener(OnTitleViewCloseListener listener) {
        this.closeListener = listener;
    }

    public void setCloseButtonShow(boolean show) {
        if (show) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the title
            // texts do not shift when it is hidden.
            closeButton.setVisibility(View.INVISIBLE);

        }
    }

    public void setCloseBtnEnabled(boolean state) {
        closeButton.setEnabled(state);
    }

    public interface OnTitleViewCloseListener {
        void onClose();
    }

    @Override
    public View getView() {
        return this;
    }
}
