package com.sdk.address.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.model.ContentAndColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The bus lines of a place: one chip a line, in its colours, as many as fit in the width. */
@RunWith(RobolectricTestRunner.class)
public class TransitLinearLayoutTest {

    private static ContentAndColor line(String name, String underLine) {
        ContentAndColor c = new ContentAndColor();
        c.content = name;
        c.contentColor = "#FF0000";
        c.underLineColor = underLine;
        return c;
    }

    private TransitLinearLayout layoutOfWidth(Activity activity, int width) {
        TransitLinearLayout layout = new TransitLinearLayout(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(layout, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    @Test
    public void linesAreShownInTheirColoursAndOverflowIsDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ContentAndColor> lines = new ArrayList<>();
        lines.add(line("Bus 11", "#00FF00"));
        lines.add(line("", "#0000FF"));
        lines.add(line("Bus 302", "bad colour"));

        TransitLinearLayout wide = layoutOfWidth(activity, 2000);
        wide.fillTransitData(lines);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, wide.getChildCount());
        TextView first = wide.getChildAt(0).findViewById(R.id.transit_name);
        assertEquals("Bus 11", first.getText().toString());
        assertEquals(Color.RED, first.getCurrentTextColor());
        DiDiBusUnderView under = wide.getChildAt(0).findViewById(R.id.under_line);
        assertEquals(Color.GREEN, under.getUnderColor());
        DiDiBusUnderView badUnder = wide.getChildAt(1).findViewById(R.id.under_line);
        assertEquals(Color.LTGRAY, badUnder.getUnderColor());

        TransitLinearLayout narrow = layoutOfWidth(activity, 1);
        narrow.fillTransitData(lines);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, narrow.getChildCount());
    }
}
