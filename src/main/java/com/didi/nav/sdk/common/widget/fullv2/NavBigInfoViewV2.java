package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hawiinav.navi.util.DistanceFormatter;
import com.didi.nav.sdk.common.R;

import navdata.BigInfoData;

/** The big guidance card: the turn icon, the road to take, the guide text and the distance. */
public class NavBigInfoViewV2 extends LinearLayout {

    public ImageView turnIconView;
    public TextView roadNameView;
    public TextView guideTextView;
    public TextView distanceView;
    public int carType;
    public boolean yawing;
    public int yawType;
    public boolean yawLeft;

    public NavBigInfoViewV2(Context context) {
        this(context, null);
    }

    public NavBigInfoViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.nav_big_info_view_v2, this);
        turnIconView = findViewById(R.id.navBigInfoTurnIcon);
        roadNameView = findViewById(R.id.navBigInfoRoadName);
        guideTextView = findViewById(R.id.navBigInfoGuideText);
        distanceView = findViewById(R.id.navBigInfoDistance);
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setRoadName(String roadName) {
        roadNameView.setText(roadName);
    }

    public String getRoadName() {
        return roadNameView.getText().toString();
    }

    public void setTurnIcon(Bitmap bitmap) {
        turnIconView.setImageBitmap(bitmap);
    }

    /** Shows the guide text (and its sub text) when show, else clears it. */
    public void updateGuideText(boolean show, String text, String subText) {
        if (!show) {
            guideTextView.setText("");
            return;
        }
        guideTextView.setText(subText == null || subText.isEmpty() ? text : text + " " + subText);
    }

    public void updateYawState(boolean yawing, int type, boolean isLeft) {
        this.yawing = yawing;
        this.yawType = type;
        this.yawLeft = isLeft;
    }

    public void updateBigInfo(BigInfoData data) {
        if (data == null) {
            return;
        }
        if (data.roadName != null) {
            roadNameView.setText(data.roadName);
        }
        distanceView.setText(DistanceFormatter.formatDistance(data.distance));
        if (data.actionText != null) {
            guideTextView.setText(data.actionText);
        }
    }
}
