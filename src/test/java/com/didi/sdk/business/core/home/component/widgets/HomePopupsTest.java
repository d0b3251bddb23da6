package com.didi.sdk.business.core.home.component.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.dialog.HomeTitleMsgGuidePop;
import com.didi.sdk.business.core.home.component.widgets.sfcguide.SFCGuideDialog;
import com.didi.sdk.tools.widgets.GuidePop;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomePopupsTest {

    /** The host page; destroyed after each test, so its late list answer lays out nothing in the next one. */
    private ActivityController<MsgBoxActivity> page;

    private MsgBoxActivity screen;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        screen = (page = Robolectric.buildActivity(MsgBoxActivity.class).setup()).get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The bubble's pop is made on the first show and shown once the image answered. */
    private static boolean isShowing(HomeTitleMsgGuidePop pop) {
        GuidePop guidePop = (GuidePop) field(pop, "mGuidePop");
        return guidePop != null && guidePop.isShowing();
    }

    private SFCGuideDialog shownGuide() {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SFCGuideDialog) {
                return (SFCGuideDialog) f;
            }
        }
        return null;
    }

    @Test
    public void sfcGuideShowsOnTheTopScreenAndClosesOnIKnow() {
        int[] known = {0};
        SFCGuideDialog.Companion.show(() -> known[0]++);
        shadowOf(Looper.getMainLooper()).idle();

        SFCGuideDialog guide = shownGuide();
        assertNotNull(guide);
        assertTrue(guide.getDialog().isShowing());
        // full screen, not cancelable by back or an outside touch
        assertEquals(-1, guide.getDialog().getWindow().getAttributes().width);
        assertFalse(shadowOf(guide.getDialog()).isCancelable());
        assertFalse(shadowOf(guide.getDialog()).isCancelableOnTouchOutside());

        guide.getView().findViewById(R.id.btn_known).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, known[0]);
        assertEquals(null, shownGuide());
    }

    @Test
    public void titleMessageBubbleShowsCutTextWithoutImageAndOpensItsLink() throws Exception {
        FrameLayout anchorParent = new FrameLayout(screen);
        View anchor = new View(screen);
        anchorParent.addView(anchor, 100, 40);
        screen.setContentView(anchorParent);
        shadowOf(Looper.getMainLooper()).idle();

        HomeTitleMsgGuidePop pop = new HomeTitleMsgGuidePop(anchor);
        String missingImage = Uri.fromFile(new File(screen.getCacheDir(), "none.png")).toString();
        pop.show(missingImage, "https://h5.example/msg", "You have three new messages", 0, 0);
        await(() -> isShowing(pop));

        assertTrue(isShowing(pop));
        View content = (View) field(pop, "mContentView");
        // at most 11 characters, then "..."
        assertEquals("You have th...", ((TextView) content.findViewById(R.id.tv_msg)).getText().toString());
        // the image failed, so the bubble shows without it
        assertEquals(View.GONE, content.findViewById(R.id.niv_image).getVisibility());

        content.findViewById(R.id.home_msg_pop).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("https://h5.example/msg", opened.getDataString());

        pop.hide();
        assertFalse(isShowing(pop));
    }
}
