/*
 * Shows a dot loading animation with a message text, both inflated from nav_road_net_view_v2 in
 * the constructor. showLoading and showNotNearRoad set the message and start the dots, and
 * hideLoading stops them. release destroys the dots view and nulls the field. After that, start
 * and stop calls are skipped by the null checks while the message still updates.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.MapDotLoadingView;

public class NavRoadNetViewV2 extends RelativeLayout{

    public MapDotLoadingView dotLoadingView;
    public TextView infoText;

    public NavRoadNetViewV2(Context context) {
        this(context,null);
    }

    public NavRoadNetViewV2(Context context,AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavRoadNetViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 传入loading显示的文案，并启动loading
     * @param infoText 文案资源id
     */
    public void showLoading(int infoText){
        // The argument is a string resource id rather than text. The parameter shadows the field,
        // hence this.infoText.
        this.infoText.setText(infoText);
        if(dotLoadingView != null){
            dotLoadingView.start();
        }
    }

    public void release() {
        if (dotLoadingView!=null) {
            dotLoadingView.destroy();
            dotLoadingView = null;
        }
    }

    public final void initViews() {
        View.inflate(getContext(), R.layout.nav_road_net_view_v2, this);
        dotLoadingView= (MapDotLoadingView) findViewById(R.id.navDotLoadingView);
        infoText = (TextView) findViewById(R.id.no_data_info);
    }


    public void hideLoading() {
        if(dotLoadingView != null){
            dotLoadingView.stop();
        }
    }

    public void showNotNearRoad(){
        infoText.setText(R.string.nav_net_view_not_nearroad_text);
        if(dotLoadingView != null){
            dotLoadingView.start();
        }
    }

}
