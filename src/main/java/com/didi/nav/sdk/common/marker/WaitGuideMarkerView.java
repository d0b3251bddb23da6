/*
 * Marker view that inflates its own layout and lets callers set its background, direction icon and
 * tip text. Every constructor chains to the four-argument one, which inflates the layout once, so
 * the child views exist before setGuideContent is called.
 */
package com.didi.nav.sdk.common.marker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.nav.sdk.common.R;

public class WaitGuideMarkerView extends FrameLayout {

    public WaitGuideMarkerView(@NonNull Context context) {
        this(context, null);
    }

    public WaitGuideMarkerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitGuideMarkerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WaitGuideMarkerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    /**
     * Looks up the three children on each call, and the layout must contain all three ids, or the
     * lookups return null.
     */
    public void setGuideContent(@DrawableRes int bgRes, @DrawableRes int directionResId, String tipsText) {
        View guideRootView = findViewById(R.id.wait_guide_root);
        guideRootView.setBackgroundResource(bgRes);

        ImageView directionImg = findViewById(R.id.wait_guide_direction_image);
        directionImg.setImageResource(directionResId);

        TextView directionTv = findViewById(R.id.wait_guide_direction_desc);
        directionTv.setText(tipsText);
    }

    public final void initView() {
        // Passing this as the root attaches the inflated children directly to this FrameLayout.
        View.inflate(getContext(), R.layout.wait_guide_marker_view, this);
    }
}
