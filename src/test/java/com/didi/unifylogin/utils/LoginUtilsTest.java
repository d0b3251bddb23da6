package com.didi.unifylogin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.utils.phone.LoginPhoneTextWatcher;
import com.didi.unifylogin.utils.phone.PhoneUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginUtilsTest {

    @After
    public void tearDown() {
        CountryManager.getInstance().setCountryRule(null);
        LoginPreferredConfig.setSmsLoginEnabled(true);
    }

    private static CountryListResponse.CountryRule rule(String format) {
        CountryListResponse.CountryRule rule = new CountryListResponse.CountryRule();
        rule.country_id = 156;
        rule.calling_code = "86";
        rule.format = format;
        return rule;
    }

    @Test
    public void phoneFieldFormatsWithTheCountryRuleAndEnablesNext() {
        CountryManager.getInstance().setCountryRule(rule("XXX XXXX XXXX"));
        Application app = RuntimeEnvironment.getApplication();
        EditText phone = new EditText(app);
        Button next = new Button(app);
        next.setEnabled(false);
        phone.addTextChangedListener(new LoginPhoneTextWatcher(next));

        phone.setText("13812345678");

        assertEquals("138 1234 5678", phone.getText().toString());
        assertTrue(next.isEnabled());
        assertEquals("13812345678", PhoneUtils.removeSpaces(phone.getText().toString()));

        phone.setText("138-1");
        assertFalse("a dash is not a phone digit", next.isEnabled());
    }

    @Test
    public void formatKeepsExtraDigitsAndMaskHidesTheMiddle() {
        assertEquals("123 4567 89", PhoneUtils.formatPhone("123456789", rule("XXX XXXX XXXX")));
        assertEquals("spaces go, no group beyond the rule", "123456", PhoneUtils.formatPhone("12 3456", rule("XXXX")));
        assertEquals("unformatted without a rule", "1234", PhoneUtils.formatPhone("1234", null));
        assertEquals("138*****678", PhoneUtils.maskPhone("13812345678"));
        assertEquals("1234", PhoneUtils.maskPhone("1234"));
    }

    @Test
    public void passwordRulesFollowTheLoginMode() {
        LoginPreferredConfig.setSmsLoginEnabled(true);
        assertEquals(6, PasswordUtils.getMinPasswordLength());
        LoginPreferredConfig.setSmsLoginEnabled(false);
        assertEquals(8, PasswordUtils.getMinPasswordLength());

        assertTrue(PasswordUtils.isPasswordLengthValid("abc123", true));
        assertFalse(PasswordUtils.isPasswordLengthValid("abc123", false));
        assertFalse(PasswordUtils.isPasswordLengthValid("abcdefgh123456789", true));
        assertFalse(PasswordUtils.isComplexPassword("12345678"));
        assertFalse(PasswordUtils.isComplexPassword("abcdefgh"));
        assertFalse(PasswordUtils.isComplexPassword("!@#$%^&*"));
        assertTrue(PasswordUtils.isComplexPassword("abc12345"));
    }

    @Test
    public void desEncryptsToHexAndBack() {
        String secret = DesEncryptUtils.encryptToString("k3y-8chr", "13812345678");
        assertTrue(secret.matches("[0-9a-f]+"));
        assertEquals(0, secret.length() % 16);
        assertNotEquals("13812345678", secret);
        assertEquals("13812345678", DesEncryptUtils.decryptToString("k3y-8chr", secret));
        assertEquals("", DesEncryptUtils.encryptToString("k3y-8chr", null));
    }

    @Test
    public void timerCountsDownToFinish() {
        List<String> events = new ArrayList<>();
        TimerCount timer = new TimerCount(3000, 1000, new TimerCount.TimerListener() {
            @Override
            public void onFinish() {
                events.add("finish");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                events.add("tick");
            }
        });
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(events.size() >= 2);
        assertEquals("tick", events.get(0));
        assertEquals("finish", events.get(events.size() - 1));
    }
}
