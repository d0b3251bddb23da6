package com.didi.sdk.business.core.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.home.api.HomeContainerManager;
import com.didi.sdk.business.core.sfc.home.view.fragment.SFCUnavailableFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SFCUnavailableFragmentTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        HomeContainerManager.getInstance().getTipInfoLiveData().setValue(null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void unavailablePageSaysWhyHitchIsClosed() throws Exception {
        BackendStandIn.seed("/dSfcIndex", "{\"errno\":0,\"data\":{\"sign_status\":1,\"available\":0,"
                + "\"reason\":\"Hitch is not open in Tianjin yet\"}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SFCUnavailableFragment.Companion.newInstance(), "sfc").commitNow();

        HomeContainerManager.getInstance().initConfig();
        await(() -> HomeContainerManager.getInstance().getTipInfoLiveData().getValue() != null);
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getSupportFragmentManager().findFragmentByTag("sfc").getView();
        assertNotNull(root);
        assertEquals("Hitch is not open in Tianjin yet", ((TextView) root.findViewById(R.id.empty_text)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.empty_button).getVisibility());

        // The page keeps below the home title bar.
        com.didi.sdk.business.core.home.util.HomeContainerManager.INSTANCE.onTitleBarHeightChanged(96);
        assertEquals(96, ((ViewGroup.MarginLayoutParams) root.findViewById(R.id.content).getLayoutParams()).topMargin);
    }
}
