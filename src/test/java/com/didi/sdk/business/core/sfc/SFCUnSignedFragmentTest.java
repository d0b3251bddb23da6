package com.didi.sdk.business.core.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.home.api.HomeContainerManager;
import com.didi.sdk.business.core.sfc.home.view.fragment.SFCUnSignedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SFCUnSignedFragmentTest {

    private static final String UNSIGNED = "{\"errno\":0,\"data\":{\"sign_status\":0,\"available\":1,"
            + "\"sign_agreement_info\":{\"title\":\"Hitch driver agreement\",\"subtitle\":\"Join hitch\","
            + "\"url\":\"https://h5.example/agreement\",\"agreement_id\":\"a7\",\"sign_id\":\"s9\","
            + "\"detail\":{\"title\":\"Agreement\",\"version\":\"3\",\"type\":\"sfc\"}}}}";

    private FragmentActivity activity;
    private View root;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        HomeContainerManager.getInstance().getSignAgreementLiveData().setValue(null);
        HomeContainerManager.getInstance().getTipInfoLiveData().setValue(null);
        ShadowToast.reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void open() throws Exception {
        BackendStandIn.seed("/dSfcIndex", UNSIGNED);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SFCUnSignedFragment.Companion.newInstance(), "sfc").commitNow();
        HomeContainerManager.getInstance().initConfig();
        await(() -> HomeContainerManager.getInstance().getSignAgreementLiveData().getValue() != null);
        shadowOf(Looper.getMainLooper()).idle();
        root = activity.getSupportFragmentManager().findFragmentByTag("sfc").getView();
        assertNotNull(root);
    }

    @Test
    public void driverAgreesAndSignsTheHitchAgreement() throws Exception {
        open();
        assertEquals("Hitch driver agreement", ((TextView) root.findViewById(R.id.agreement_link)).getText().toString());
        assertEquals("Join hitch", ((TextView) root.findViewById(R.id.submit_btn)).getText().toString());

        BackendStandIn.seed("/dSignAgreement/index", "{\"errno\":0}");
        Object shown = HomeContainerManager.getInstance().getSignAgreementLiveData().getValue();
        root.findViewById(R.id.check_box).performClick();
        root.findViewById(R.id.submit_btn).performClick();
        // an agreeing sign reads the hitch home state again
        await(() -> HomeContainerManager.getInstance().getSignAgreementLiveData().getValue() != shown);

        BackendStandIn.Request sign = BackendStandIn.requests("/dSignAgreement/index").get(0);
        String sent = sign.query + "&" + sign.body;
        assertTrue(sent, sent.contains("is_agree=1"));
        assertTrue(sent, sent.contains("agreement_id=a7"));
        assertTrue(sent, sent.contains("sign_id=s9"));
        assertEquals(2, BackendStandIn.requests("/dSfcIndex").size());
    }

    @Test
    public void declinedSignDoesNotReloadTheHome() throws Exception {
        open();
        BackendStandIn.seed("/dSignAgreement/index", "{\"errno\":0}");
        root.findViewById(R.id.submit_btn).performClick();
        await(() -> BackendStandIn.requests("/dSignAgreement/index").size() == 1);
        shadowOf(Looper.getMainLooper()).idle();

        BackendStandIn.Request sign = BackendStandIn.requests("/dSignAgreement/index").get(0);
        assertTrue((sign.query + "&" + sign.body).contains("is_agree=0"));
        assertEquals(1, BackendStandIn.requests("/dSfcIndex").size());
    }

    @Test
    public void submitBeforeTheAgreementArrivedOnlyTells() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SFCUnSignedFragment.Companion.newInstance(), "sfc").commitNow();
        HomeContainerManager.getInstance().getSignAgreementLiveData().setValue(null);
        View page = activity.getSupportFragmentManager().findFragmentByTag("sfc").getView();
        page.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.showedToast(activity.getString(R.string.hh_sfc_get_agreement_fail_tip)));
        assertEquals(0, BackendStandIn.requests("/dSignAgreement/index").size());
    }
}
