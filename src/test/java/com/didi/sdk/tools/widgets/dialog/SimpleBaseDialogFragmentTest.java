package com.didi.sdk.tools.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SimpleBaseDialogFragmentTest {

    private ActivityController<FragmentActivity> page;

    private FragmentActivity open() {
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        return page.get();
    }

    @After
    public void tearDown() {
        // the screen leaves the activity stack other tests read
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void theConfigPlacesTheDialogAndTheBackKeyGoesToItsListener() {
        FragmentActivity screen = open();
        AtomicInteger backs = new AtomicInteger();
        SimpleBaseDialogFragment.DialogConfig.Builder builder = new SimpleBaseDialogFragment.DialogConfig.Builder();
        builder.setDialogDirection(SimpleBaseDialogFragment.DialogConfig.DialogDirection.CENTER);
        builder.setCancelable(false);
        builder.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        builder.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        builder.setDimAmount(0.6f);
        builder.setBackListener(() -> {
            backs.incrementAndGet();
            return true;
        });
        SimpleBaseDialogFragment dialog = new SimpleBaseDialogFragment();
        dialog.applyConfig(builder.build());
        dialog.show(screen.getSupportFragmentManager(), "simple");
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(dialog.getDialog());
        WindowManager.LayoutParams lp = dialog.getDialog().getWindow().getAttributes();
        assertEquals(Gravity.CENTER, lp.gravity);
        assertEquals(0.6f, lp.dimAmount, 0.001f);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, lp.width);
        assertFalse(shadowOf(dialog.getDialog()).isCancelable());

        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, backs.get());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void byDefaultTheDialogSitsAtTheBottom() {
        FragmentActivity screen = open();
        SimpleBaseDialogFragment dialog = new SimpleBaseDialogFragment();
        dialog.show(screen.getSupportFragmentManager(), "simple");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Gravity.BOTTOM, dialog.getDialog().getWindow().getAttributes().gravity);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
