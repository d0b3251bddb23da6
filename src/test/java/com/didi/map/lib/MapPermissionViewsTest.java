package com.didi.map.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.lib.hundredtwentytwoemcpvzgpa.PermissionDialogFragment;
import com.didi.map.lib.permission.MapPermissionDescUtil;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapPermissionViewsTest {

    /** The host page; destroyed after each test, so its late list answer lays out nothing in the next one. */
    private ActivityController<MsgBoxActivity> page;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void permissionDialogShowsItsTextsAndHandsTheConfirmClickToTheCaller() {
        FragmentActivity screen = (page = Robolectric.buildActivity(MsgBoxActivity.class).setup()).get();
        List<String> clicks = new ArrayList<>();
        List<String> dismissed = new ArrayList<>();
        PermissionDialogFragment.Params params = new PermissionDialogFragment.Params();
        params.title = "Location permission";
        params.content = "Navigation needs your position";
        params.confirmText = "Allow";
        params.confirmListener = (dialog, view) -> {
            clicks.add("confirm");
            dialog.dismiss();
        };
        params.dismissListener = d -> dismissed.add("dismissed");
        PermissionDialogFragment fragment = PermissionDialogFragment.newInstance(params);
        fragment.show(screen.getSupportFragmentManager(), "permission");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragment.getDialog().isShowing());
        ViewGroup root = (ViewGroup) fragment.getView();
        assertEquals("Location permission", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals("Navigation needs your position", ((TextView) root.findViewById(R.id.content)).getText().toString());
        TextView confirm = root.findViewById(R.id.confirm);
        assertEquals("Allow", confirm.getText().toString());
        // no cancel listener: the cancel button has no click handler
        assertFalse(root.findViewById(R.id.cancel).hasOnClickListeners());

        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
        assertEquals(1, dismissed.size());
        assertNull(fragment.getDialog());
    }

    @Test
    public void permissionDialogRestoredByTheSystemClosesInsteadOfCrashing() {
        page = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        PermissionDialogFragment.Params params = new PermissionDialogFragment.Params();
        params.title = "Location permission";
        PermissionDialogFragment.newInstance(params).show(page.get().getSupportFragmentManager(), "permission");
        shadowOf(Looper.getMainLooper()).idle();

        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("permission"));
    }

    @Test
    public void permissionDescriptionIsShownInAParentUntilHidden() {
        FragmentActivity screen = (page = Robolectric.buildActivity(MsgBoxActivity.class).setup()).get();
        FrameLayout parent = new FrameLayout(screen);
        MapPermissionDescUtil.INSTANCE.showPermissionDescInParent(screen, "Location", "Used to find you on the map", parent);
        assertEquals(1, parent.getChildCount());
        TextView desc = parent.getChildAt(0).findViewById(R.id.permission_desc);
        assertNotNull(desc);
        assertEquals("Used to find you on the map", desc.getText().toString());
        MapPermissionDescUtil.INSTANCE.hidePermissionDescInParent(parent);
        assertEquals(0, parent.getChildCount());

        // an empty description shows nothing
        MapPermissionDescUtil.INSTANCE.showPermissionDescInParent(screen, "Location", "", parent);
        assertEquals(0, parent.getChildCount());
    }
}
