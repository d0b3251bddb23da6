package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.hawiinav.navi.util.DistanceFormatter;
import com.didi.nav.sdk.common.R;

import guide.TurnInfo;
import navdata.CrossInfo;
import navdata.NavEndInfo;

/** The big picture card: the enlarged junction or the destination, with the distance to the turn. */
public class NavBigBitmapViewV2 extends FrameLayout {

    public ImageView bitmapImage;
    public TextView distanceView;

    public NavBigBitmapViewV2(Context context) {
        this(context, null);
    }

    public NavBigBitmapViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.nav_big_bitmap_view_v2, this);
        bitmapImage = findViewById(R.id.navBigBitmapImage);
        distanceView = findViewById(R.id.navBigBitmapDistance);
    }

    public ImageView getNavBigBitmapImage() {
        return bitmapImage;
    }

    public void showCrossView(CrossInfo info) {
        if (info == null) {
            return;
        }
        if (info.bitmap != null) {
            bitmapImage.setBackground(new BitmapDrawable(getResources(), info.bitmap));
        }
        distanceView.setText(DistanceFormatter.formatDistance(info.distance));
    }

    public void showNavEndView(NavEndInfo info) {
        if (info == null) {
            return;
        }
        if (info.bitmap != null) {
            bitmapImage.setBackground(new BitmapDrawable(getResources(), info.bitmap));
        }
        distanceView.setText(info.destinationName);
    }

    public void updateTurnInfo(int turnType, TurnInfo info, String tagInfo) {
        if (info != null) {
            distanceView.setText(DistanceFormatter.formatDistance(info.distance));
        }
    }

    public void onDestroy() {
        bitmapImage.setBackground(null);
    }
}
