package com.didi.unifylogin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.pojo.WebViewModel;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import passportserver.LoginServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The real-name web page gets the request id encrypted with the login server's published key. */
@RunWith(RobolectricTestRunner.class)
public class CertificationControllerTest {

    private final List<String> opened = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        BackendStandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListenerManager.setWebViewListener((WebViewModel model) -> opened.add(model.getUrl()));
    }

    @After
    public void tearDown() {
        ListenerManager.setWebViewListener(null);
        LoginServerStandIn.start();
    }

    @Test
    public void theServerDecryptsTheRequestId() throws Exception {
        CertificationController.openCellWeb(activity, "req-42");

        String encrypted = Uri.parse(opened.get(0)).getQueryParameter("cell_encrypted");
        assertEquals("req-42", LoginServerStandIn.decrypt(encrypted));
        assertTrue(CertificationController.consumeWebViewOpened());
    }

    @Test
    public void withoutThePublishedKeyNothingIsEncrypted() {
        System.clearProperty(RsaEncryptUtil.PUBLIC_KEY_PROPERTY);
        CertificationController.openCellWeb(activity, "req-42");

        assertEquals("", Uri.parse(opened.get(0)).getQueryParameter("cell_encrypted"));
    }
}
