package com.didi.sdk.business.core.broadorder.view.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BroadOrderGrabButtonTest {

    private BroadOrderGrabButton button;

    @Before
    public void setUp() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        button = new BroadOrderGrabButton(screen);
        screen.setContentView(button);
    }

    @Test
    public void theLabelShowsItsTextOverTheServersGradient() {
        BroadOrder.GrabButtonSuspension bean = new BroadOrder.GrabButtonSuspension();
        bean.grabButtonSuspensionText = "+5 reward";
        bean.grabButtonSuspensionStart = "#112233";
        bean.grabButtonSuspensionEnd = "";
        button.bind(bean);

        View label = button.findViewById(R.id.mLl_broad_order_grab);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("+5 reward", ((TextView) button.findViewById(R.id.tv_broad_order_grab)).getText().toString());
        // no icon: the icon is hidden; an empty end colour falls back to the default red
        assertEquals(View.GONE, button.findViewById(R.id.iv_broad_order_grab).getVisibility());
        GradientDrawable bg = (GradientDrawable) label.getBackground();
        assertArrayEquals(new int[]{Color.parseColor("#112233"), Color.parseColor("#FB2C04")}, bg.getColors());
    }

    @Test
    public void noTextHidesTheLabel() {
        BroadOrder.GrabButtonSuspension bean = new BroadOrder.GrabButtonSuspension();
        bean.grabButtonSuspensionIcon = "";
        button.bind(bean);
        assertEquals(View.GONE, button.findViewById(R.id.mLl_broad_order_grab).getVisibility());
        button.bind(null);
        assertEquals(View.GONE, button.findViewById(R.id.mLl_broad_order_grab).getVisibility());
    }
}
