package com.sdk.address.address.confirm.search.page.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.sdk.address.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A marker without an icon address gets the default icon. */
@RunWith(RobolectricTestRunner.class)
public class MarkerIconLoaderTest {

    @Test
    public void missingUrlFallsBackToTheDefaultIcon() {
        List<Bitmap> loaded = new ArrayList<>();
        new MarkerIconLoader()
                .with(RuntimeEnvironment.getApplication())
                .defIcon(R.drawable.poi_select_report_orange_dot)
                .loadListener(loaded::add)
                .loadIcon("", 40, 40);
        assertEquals(1, loaded.size());
        assertNotNull(loaded.get(0));
    }
}
