package com.didi.sdk.business.view.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import com.didi.sdk.business.api.ToastHelper;
import com.didi.sdk.business.api.ui.toast.ToastStyle;
import com.peltelin.driver.app.third.toast.ToastInitHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowToast.reset();
        // the app's own start sets the toast style (KF) and with it the toast utility
        ToastInitHelper.init(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView findText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static ImageView findIcon(View v) {
        if (v instanceof ImageView) {
            return (ImageView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView t = findIcon(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void errorToastOfTheAppShowsTheCustomViewWithItsIcon() {
        ToastHelper.getInstance().showErrorToast("Network error");
        idle();
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        View view = toast.getView();
        assertEquals("Network error", findText(view).getText().toString());
        assertEquals(View.VISIBLE, findIcon(view).getVisibility());
        assertEquals("Network error", ToastHelper.getInstance().getLastText());
    }

    @Test
    public void plainToastHidesTheIconAndEmptyTextShowsNothing() {
        ToastUtil.showPlainLongText("Order accepted");
        idle();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(View.GONE, findIcon(toast.getView()).getVisibility());

        ToastUtil.showConfirmText("");
        ToastUtil.showConfirmText(null);
        idle();
        assertSame(toast, ShadowToast.getLatestToast());
    }

    @Test
    public void iconsFollowTheToastStyle() {
        assertEquals((Object) R.drawable.kf_toast_icon_confirm, (Object) ToastUtilCompanionICONCONFIRMClosure2.instance.invoke());
        ToastHelper.getInstance().setToastStyle(new ToastStyle.Builder().app(app).setType(ToastStyle.TYPE_HH).build());
        assertEquals((Object) R.drawable.hh_toast_icon_confirm, (Object) ToastUtilCompanionICONCONFIRMClosure2.instance.invoke());
        assertEquals((Object) R.drawable.hh_toast_icon_error, (Object) ToastUtilCompanionICONERRORClosure2.instance.invoke());
    }
}
