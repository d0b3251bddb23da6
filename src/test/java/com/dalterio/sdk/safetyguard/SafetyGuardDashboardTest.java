package com.dalterio.sdk.safetyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.dalterio.sdk.safetyguard.api.ISceneParameters;
import com.dalterio.sdk.safetyguard.api.SafetyEventListener;
import com.dalterio.sdk.safetyguard.api.SafetyGuardView;
import com.dalterio.sdk.safetyguard.business.SafetyGuardCore;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewInterface;
import com.dalterio.sdk.safetyguard.ui.driver.DrvDashboardDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafetyGuardDashboardTest {

    private static final String DASHBOARD = "{\"errno\":0,\"errmsg\":\"ok\",\"data\":{"
            + "\"shieldInfos\":[{\"title\":\"Trip sharing\",\"clickDetail\":\"share\"},"
            + "{\"title\":\"Emergency call\",\"clickDetail\":\"call\"}],"
            + "\"tools\":[{\"name\":\"Recorder\",\"type\":1}]}}";

    private FragmentActivity activity;
    private SafetyGuardView guardView;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        BackendStandIn.reset();
        String url = BackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        SafetyGuardCore core = SafetyGuardCore.getInstance();
        core.init(app, 2, "6.0.0", "driver");
        core.setHost(url + "/");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        guardView = new SafetyGuardView(activity);
        guardView.update(new SafetyGuardViewInterface.ViewModel("Safety", 0, -1));
        guardView.setParametersCallback(new ISceneParameters() {
            @Override
            public String getToken() {
                return "tok-1";
            }
        });
        guardView.setSceneEventListener(new SafetyEventListener() {
            @Override
            public void onDismissDialog() {
                clicks.add("dismiss");
            }

            @Override
            public void onCallClick(int position, String clickDetail) {
                clicks.add(position + ":" + clickDetail);
            }
        });
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(guardView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DrvDashboardDialog openAndWait() throws Exception {
        assertTrue(guardView.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        DrvDashboardDialog dialog = (DrvDashboardDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("SafetyGuardPicker");
        assertNotNull(dialog);
        for (int i = 0; i < 100 && dialog.getResponse() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dialog;
    }

    @Test
    public void clickLoadsDriverDashboardFromBackend() throws Exception {
        BackendStandIn.seed("/driver/dGuard/index", DASHBOARD);
        assertEquals("Safety", guardView.getTitle().toString());

        DrvDashboardDialog dialog = openAndWait();

        assertNotNull(dialog.getResponse());
        assertEquals(2, dialog.getResponse().shieldInfos.size());
        assertEquals("Recorder", dialog.getResponse().tools.get(0).name);
        List<BackendStandIn.Request> sent = BackendStandIn.requests("/driver/dGuard/index");
        assertEquals(1, sent.size());
        assertEquals("token=tok-1", sent.get(0).query);
        assertNotNull(SafetyGuardCore.getInstance().getDashboardResponseFromCache("tok-1"));

        dialog.onItemClick(null, null, 1, 1);
        assertEquals("1:call", clicks.get(0));
    }

    @Test
    public void secondClickWhileShowingOpensNoSecondDashboard() throws Exception {
        BackendStandIn.seed("/driver/dGuard/index", DASHBOARD);
        openAndWait();
        assertFalse(guardView.openDashboard());
    }

    @Test
    public void serverErrorLeavesDashboardEmptyAndUncached() throws Exception {
        BackendStandIn.seed("/driver/dGuard/index", "{\"errno\":500,\"errmsg\":\"busy\"}");
        DrvDashboardDialog dialog = openAndWait();
        assertNull(dialog.getResponse());
        assertEquals(1, BackendStandIn.requests("/driver/dGuard/index").size());
        assertNull(SafetyGuardCore.getInstance().getDashboardResponseFromCache("tok-2"));
    }
}
