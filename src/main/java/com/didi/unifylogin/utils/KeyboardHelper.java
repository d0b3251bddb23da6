/*
 * Shows, hides or toggles the soft keyboard using the input method service returned by
 * SystemServiceUtils for the given context.
 */
package com.didi.unifylogin.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peltelin.driver.util.SystemServiceUtils;

public class KeyboardHelper {
    public static void showKeyboard(Context context, View v) {
        InputMethodManager in = (InputMethodManager) SystemServiceUtils
                .getSystemService(context, Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT makes this a non-forced request, and the view normally needs focus for the
        // keyboard to appear.
        in.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);

    }
    public static void hideKeyboard(Context context, View v ) {
        InputMethodManager in = (InputMethodManager) SystemServiceUtils
                .getSystemService(context, Context.INPUT_METHOD_SERVICE);
        // The window token names the window whose keyboard to hide. HIDE_NOT_ALWAYS leaves a
        // keyboard that was shown with SHOW_FORCED.
        in.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    public static void toggleKeyboard(Context context){
        InputMethodManager in = (InputMethodManager) SystemServiceUtils
                .getSystemService(context, Context.INPUT_METHOD_SERVICE);
        // Show flags 0 make showing a plain request. HIDE_NOT_ALWAYS applies when the toggle
        // hides.
        in.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
