/*
 * Shows an image beside an integer count in a horizontal row. Every constructor funnels into the
 * three-argument one, which inflates the nav_light_count_view layout into this view and keeps its
 * image and text children. Because of that, setCount can rely on countTextView existing by the
 * time any caller reaches it.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;

import skin.SkinManager;
import skin.SkinResolver;

/**
 * desc: 红绿灯数量显示
 */
public class NavLightCountView extends SkinLinearLayout {
    public static final String TAG = "NavLightCountView";
    public ImageView lightsImageView;
    public TextView countTextView;
    public SkinResolver skinResolver = SkinManager.getSkinResolver();

    public NavLightCountView(Context context) {
        this(context, null);
    }

    public NavLightCountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavLightCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        View.inflate(getContext(), R.layout.nav_light_count_view, this);
        setOrientation(HORIZONTAL);
        lightsImageView = findViewById(R.id.lightsImgView);
        countTextView = findViewById(R.id.lightsCountTv);
    }

    /**
     * Writes the decimal form of count, so 12 shows as "12" and -3 as "-3" since there is no range
     * check, then asks for a new layout pass after the text changes.
     */
    public void setCount(int count) {
        countTextView.setText(String.valueOf(count));
        requestLayout();
    }
}
