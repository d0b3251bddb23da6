package com.didi.sdk.kf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.base.privatelib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KFBottomContainerDialogTest {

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
    public void showsItsTextsAndAButtonClickCallsBackAndDismisses() {
        FragmentActivity screen = open();
        List<String> clicks = new ArrayList<>();
        List<String> dismissed = new ArrayList<>();
        TextView extra = new TextView(screen);
        extra.setText("route detail");
        KFBottomContainerDialog dialog = new KFBottomContainerDialog.Builder()
                .setTitle("Change the route?")
                .setContent("The passenger asked for another route")
                .setContainer(extra)
                .setLeftButton("Keep", v -> clicks.add("left"))
                .setRightButton("Change", v -> clicks.add("right"))
                .setDismissListener(d -> dismissed.add("dismissed"))
                .build();
        dialog.show(screen.getSupportFragmentManager(), "route");
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertEquals("Change the route?", ((TextView) root.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.dialog_content).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.dialog_subtitle).getVisibility());
        assertEquals(extra.getParent(), root.findViewById(R.id.dialog_container));

        Button right = root.findViewById(R.id.dialog_btn_right);
        assertEquals("Change", right.getText().toString());
        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
        assertEquals("right", clicks.get(0));
        assertFalse(dialog.isAdded());
        assertTrue(dismissed.contains("dismissed"));
    }

    @Test
    public void aButtonThatKeepsTheDialogOpenOnlyCallsBack() {
        FragmentActivity screen = open();
        List<String> clicks = new ArrayList<>();
        KFBottomContainerDialog dialog = new KFBottomContainerDialog.Builder()
                .setTitle("Tip")
                .setLeftButton("Later", v -> clicks.add("left"))
                .setDismissOnLeftClick(false)
                .build();
        dialog.show(screen.getSupportFragmentManager(), "tip");
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getView();
        assertEquals(View.GONE, root.findViewById(R.id.dialog_btn_right).getVisibility());
        root.findViewById(R.id.dialog_btn_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
        assertTrue(dialog.isAdded());
    }
}
