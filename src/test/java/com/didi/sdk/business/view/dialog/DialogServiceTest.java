package com.didi.sdk.business.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.api.LoadingManager;
import com.didi.sdk.business.api.ToastHelper;
import com.didi.sdk.business.view.R;
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment;
import com.didi.sdk.business.view.dialog.hh.center_style.HHNoticeDialogFragment;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogServiceTest {

    private ActivityController<MsgBoxActivity> page;
    private MsgBoxActivity screen;

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        screen = page.get();
    }

    /** The page's message list may still answer late: a destroyed page lays nothing out in the next test. */
    @After
    public void tearDown() {
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogInfo twoButtons(int style) {
        return new DialogInfo.Builder()
                .setTitle("Go offline?")
                .setMessage("You will stop receiving {orders}.")
                .setStyle(style)
                .addButton(new DialogInfo.DialogButtonInfo.Builder().setText("Cancel").setType(2).build())
                .addButton(new DialogInfo.DialogButtonInfo.Builder().setText("Confirm").setType(1)
                        .setKey("offline").setHighlight(true).build())
                .build();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets more than the double-click window pass, so the next click counts. */
    private static void waitBeforeClick() throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void bottomDialogShowsTextsAndItsButtonCallsBack() throws Exception {
        List<String> clicks = new ArrayList<>();
        Fragment f = DialogService.getInstance().showDialog(screen, twoButtons(DialogServiceProviderImpl.STYLE_BOTTOM),
                (type, scheme, key) -> clicks.add(type + "/" + scheme + "/" + key));
        idle();
        assertTrue(f instanceof HHDialogFragment);
        View root = f.getView();
        assertNotNull(root);
        assertEquals("Go offline?", ((TextView) root.findViewById(R.id.title)).getText().toString());
        // the braces mark the highlighted words and are not shown
        assertEquals("You will stop receiving orders.", ((TextView) root.findViewById(R.id.content)).getText().toString());
        TextView confirm = root.findViewById(R.id.second_button);
        assertEquals("Confirm", confirm.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.third_button).getVisibility());

        waitBeforeClick();
        confirm.performClick();
        idle();
        assertEquals(1, clicks.size());
        assertEquals("1/0/offline", clicks.get(0));
        assertFalse(f.isAdded());
    }

    @Test
    public void centreNoticeDialogWithoutButtonsGetsTheDefaultOne() throws Exception {
        List<Integer> clicks = new ArrayList<>();
        DialogInfo info = new DialogInfo.Builder().setTitle("Notice").setStyle(DialogServiceProviderImpl.STYLE_CENTER).build();
        Fragment f = DialogService.getInstance().showDialog(screen, info, (type, scheme, key) -> clicks.add(type));
        idle();
        assertTrue(f instanceof HHNoticeDialogFragment);
        TextView only = f.getView().findViewById(R.id.first_button);
        assertEquals(screen.getString(R.string.i_know), only.getText().toString());
        assertEquals(View.GONE, f.getView().findViewById(R.id.second_button).getVisibility());
        waitBeforeClick();
        only.performClick();
        idle();
        assertEquals(Integer.valueOf(2), clicks.get(0));
    }

    @Test
    public void aCancelableDialogIsClosedByBackAndANonCancelableOneStays() {
        Fragment f = DialogService.getInstance().showDialog(screen, twoButtons(0));
        idle();
        ((DialogFragment) f).getDialog().onBackPressed();
        idle();
        assertFalse(f.isAdded());

        DialogInfo info = twoButtons(0);
        info.cancelable = false;
        Fragment g = DialogService.getInstance().showDialog(screen, info);
        idle();
        ((DialogFragment) g).getDialog().onBackPressed();
        idle();
        assertTrue(g.isAdded());
    }

    @Test
    public void theBackKeyClosesACancelableDialogAndReportsTheClose() {
        List<String> clicks = new ArrayList<>();
        Fragment f = DialogService.getInstance().showDialog(screen, twoButtons(0),
                (type, scheme, key) -> clicks.add(type + "/" + scheme + "/" + key));
        idle();
        ((DialogFragment) f).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(f.isAdded());
        assertEquals(List.of("2/0/null"), clicks);
    }

    @Test
    public void nothingIsShownOnAFinishedScreen() {
        screen.finish();
        assertNull(DialogService.getInstance().showDialog(screen, twoButtons(0)));
    }

    @Test
    public void loadingDialogShowsItsMessageAndIsDismissed() {
        LoadingManager.getInstance().showLoading(screen, "Submitting", false);
        assertTrue(LoadingManager.getInstance().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        LoadingManager.getInstance().dismissLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void toastShowsTextAndSkipsEmptyOnes() {
        ToastHelper.getInstance().showToast("Network error");
        idle();
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
        ToastHelper.getInstance().showToast("");
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
