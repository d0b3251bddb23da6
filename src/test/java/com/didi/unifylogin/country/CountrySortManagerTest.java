package com.didi.unifylogin.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CountryRequseParam;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didichuxing.foundation.rpc.RpcService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountrySortManagerTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        CountryManager.getInstance().setCountryRule(null);
    }

    @After
    public void tearDown() {
        ListenerManager.setLocaleListener(null);
        BackendStandIn.reset();
    }

    private static void loadCountries(String json) throws Exception {
        BackendStandIn.seed("/passport/login/v5/getCountryList", json);
        Application app = RuntimeEnvironment.getApplication();
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<CountryListResponse> got = new AtomicReference<>();
        LoginModel.getModel(app).getCountryList(new CountryRequseParam(app, LoginScene.SCENE_LOGIN.getSceneId()),
                new RpcService.Callback<CountryListResponse>() {
                    @Override
                    public void onSuccess(CountryListResponse value) {
                        got.set(value);
                        done.countDown();
                    }

                    @Override
                    public void onFailure(IOException exception) {
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the list arrives from the login backend", got.get());
        CountryManager.getInstance().setCountryList(got.get());
    }

    @Test
    public void countriesFromTheBackendAreSortedIntoLetterSections() throws Exception {
        loadCountries("{\"errno\":0,\"defaultCountryId\":156,\"countries\":["
                + "{\"country_id\":76,\"name\":\"Brazil\",\"calling_code\":\"55\"},"
                + "{\"country_id\":36,\"name\":\"Australia\",\"calling_code\":\"61\"},"
                + "{\"country_id\":156,\"name\":\"China\",\"calling_code\":\"86\",\"format\":\"XXX XXXX XXXX\"},"
                + "{\"country_id\":32,\"name\":\"Argentina\",\"calling_code\":\"54\"},"
                + "{\"country_id\":0,\"calling_code\":\"0\"}]}");

        List<CountrySectionData> sections = CountrySortManager.getCountrySections(null);

        assertEquals(3, sections.size());
        assertEquals("A", sections.get(0).letter);
        assertEquals(2, sections.get(0).countryRules.size());
        assertEquals("B", sections.get(1).letter);
        assertEquals("C", sections.get(2).letter);
        assertEquals("86", CountryManager.getInstance().getCountryCode());

        List<CountrySectionData> found = CountrySortManager.getCountrySections(" chi ");
        assertEquals(1, found.size());
        assertEquals("China", found.get(0).countryRules.get(0).name);
        assertTrue(CountrySortManager.getCountrySections("zz").isEmpty());
    }

    @Test
    public void chineseNamesAreIndexedByPinyinForZhCn() throws Exception {
        ListenerManager.setLocaleListener(() -> CountrySortManager.LANGUAGE_ZH_CN);
        loadCountries("{\"errno\":0,\"countries\":["
                + "{\"country_id\":156,\"name\":\"中国\",\"calling_code\":\"86\"},"
                + "{\"country_id\":36,\"name\":\"澳大利亚\",\"calling_code\":\"61\"},"
                + "{\"country_id\":76,\"name\":\"巴西\",\"calling_code\":\"55\"}]}");

        List<CountrySectionData> sections = CountrySortManager.getCountrySections("");

        assertEquals(3, sections.size());
        assertEquals("a", sections.get(0).letter);
        assertEquals("澳大利亚", sections.get(0).countryRules.get(0).name);
        assertEquals("b", sections.get(1).letter);
        assertEquals("z", sections.get(2).letter);
    }
}
