package com.peltelin.driver.order_serving.serving.component.bottombar.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassengerNameParseUtilTest {

    @Test
    public void nicknameWithBracesSplitsIntoNameAndSuffix() {
        assertArrayEquals(new String[]{"王", "先生"}, PassengerNameParseUtil.splitNickname("王{先生}"));
    }

    @Test
    public void nicknameWithoutBracesSplitsAfterTwoCharacters() {
        assertArrayEquals(new String[]{"尾号", "1234"}, PassengerNameParseUtil.splitNickname("尾号1234"));
        // Braces out of order count as none.
        assertArrayEquals(new String[]{"}a", "{b"}, PassengerNameParseUtil.splitNickname("}a{b"));
    }

    @Test
    public void shortOrEmptyNickname() {
        assertArrayEquals(new String[]{"李", null}, PassengerNameParseUtil.splitNickname("李"));
        assertNull(PassengerNameParseUtil.splitNickname(""));
        assertNull(PassengerNameParseUtil.splitNickname(null));
    }
}
