package com.peltelin.driver.order_serving.traveldetail;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.order_serving.traveldetail.view.TravelDetailTipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TravelDetailTipViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tipFromTheTripInfoIsShownInItsColours() {
        TravelDetailTipView view = new TravelDetailTipView(app);
        NTripInfoResponse.Tips tips = new NTripInfoResponse.Tips();
        tips.tipsText = "乘客已修改目的地";
        tips.fontColor = "#112233";
        tips.backgroundColor = "not a colour";

        view.initData(tips);

        assertEquals(View.VISIBLE, view.getVisibility());
        TextView text = view.findViewById(R.id.trip_detail_tips);
        assertEquals("乘客已修改目的地", text.getText().toString());
        assertEquals(Color.parseColor("#112233"), text.getCurrentTextColor());
        // A colour the server got wrong falls back to the banner's own colour.
        assertEquals(app.getColor(R.color.color_FFEFEF),
                ((ColorDrawable) view.findViewById(R.id.trip_detail_tips_layout).getBackground()).getColor());
        assertEquals(View.GONE, view.findViewById(R.id.trip_detail_tips_icon).getVisibility());
    }

    @Test
    public void noTipHidesTheBanner() {
        TravelDetailTipView view = new TravelDetailTipView(app);
        view.initData(null);
        assertEquals(View.GONE, view.getVisibility());

        view.setVisibility(View.VISIBLE);
        view.initData(new NTripInfoResponse.Tips());
        assertEquals(View.GONE, view.getVisibility());
    }
}
