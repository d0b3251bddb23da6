/*
 * Splits a passenger nickname into a two-element array, returning null for null or empty input.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class PassengerNameParseUtil {

    private PassengerNameParseUtil() {
    }

    @Nullable
    public static String[] splitNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return null;
        }

        String[] names = new String[2];
        // 先判断分隔符是否存在&& 分隔符位置是否有序
        int startIndex = nickname.indexOf("{");
        int endIndex = nickname.indexOf("}");
        // With braces in order, "Li{Ming}x" gives ["Li", "Ming"], and any text after the closing
        // brace is dropped.
        if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
            names[0] = nickname.substring(0, startIndex);
            names[1] = nickname.substring(startIndex + 1, endIndex);
        } else {
            try {
                // Without valid braces, the first two characters form the first part: "abcd" gives
                // ["ab", "cd"] and "ab" gives ["ab", ""].
                names[0] = nickname.substring(0, 2);
                names[1] = nickname.substring(2);
            } catch (Exception e) {
                //取前两个字符串失败（字符串长度<2了），则直接放到姓上
                names[0] = nickname;
                names[1] = null;
            }
        }
        return names;
    }
}
