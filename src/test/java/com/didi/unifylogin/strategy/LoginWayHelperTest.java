package com.didi.unifylogin.strategy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OnGetPhoneListener;
import com.didi.thirdpartylogin.base.OneKey;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** One-key login is recommended when the carrier channel has (or quickly gets) the phone number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginWayHelperTest {

    /** A carrier channel as a host app plugs one in: it answers from what it was given. */
    static class CarrierLogin extends AbsOneKeyLogin {
        boolean supported;
        boolean initialised;

        CarrierLogin(OneKeyPhoneModel phone, boolean ready, boolean supported) {
            super("carrier-app");
            this.oneKeyPhoneModel = phone;
            this.oneKeyReady = ready;
            this.supported = supported;
        }

        @Override public void init() { initialised = true; }
        @Override public void getPhoneNumber(OnGetPhoneListener listener) { }
        @Override public void preFetchPhoneNumber(OnGetPhoneListener listener) { listener.onStart(); }
        @Override public void verifyPhoneNumber(OnGetPhoneListener listener) { }
        @Override public boolean isSupported() { return supported; }
        @Override public OneKey getOneKey() { return null; }
        @Override public String getType() { return "carrier"; }
        @Override public void login(Activity activity, ThirdPartyLoginListener listener) { }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }
        @Override public String getName() { return "carrier"; }
    }

    private final List<Integer> answers = new ArrayList<>();

    @After
    public void tearDown() {
        ThirdPartyLoginManager.setOneKeyLogin(null);
    }

    private int recommend() {
        new LoginWayHelper(null, (type, params) -> answers.add(type)).startRecommend();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void knownPhoneRecommendsOneKeyLogin() {
        ThirdPartyLoginManager.setOneKeyLogin(new CarrierLogin(new OneKeyPhoneModel("138****5678", "carrier", "law", "url"), false, false));
        assertEquals(LoginWayHelper.RECOMMEND_PRE_PHONE, recommend());
    }

    @Test
    public void readyChannelThatSupportsItIsRecommendedAndInitialised() {
        CarrierLogin carrier = new CarrierLogin(null, true, true);
        ThirdPartyLoginManager.setOneKeyLogin(carrier);
        assertEquals(LoginWayHelper.RECOMMEND_PRE_PHONE, recommend());
        assertEquals(true, carrier.initialised);
    }

    @Test
    public void withoutAChannelThePhonePageStays() {
        assertEquals(LoginWayHelper.RECOMMEND_NONE, recommend());
    }
}
