package com.didi.sdk.business.core.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.sfc.home.model.Address;
import com.didi.sdk.business.core.sfc.selectcity.view.SelectCityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void tappedCityGoesBackToTheOrderList() throws Exception {
        BackendStandIn.seed("/dGetDestCity", "{\"errno\":0,\"data\":{"
                + "\"around_city\":{\"city_name\":\"Near you\",\"address_list\":[{\"name\":\"Langfang\"}]},"
                + "\"city_list\":[{\"name\":\"Tianjin\",\"city_id\":12},{\"name\":\"Shanghai\",\"city_id\":4}]}}");
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.city_list);
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        int tianjin = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView instanceof android.widget.TextView
                    && "Tianjin".contentEquals(((android.widget.TextView) holder.itemView).getText())) {
                tianjin = i;
            }
        }
        assertTrue(tianjin >= 0);
        list.findViewHolderForAdapterPosition(tianjin).itemView.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Address city = (Address) shadow.getResultIntent().getSerializableExtra(SelectCityActivity.RESULT_CITY_DATA);
        assertEquals("Tianjin", city.getCityName());
        assertEquals(12, city.getCityId());
    }
}
