package com.didi.cardscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;

import com.didi.cardscan.hundredtwentytwovlosrb.CardScanDialogs;
import com.didi.cardscan.hundredtwentytwovlosrb.ScanFrame;
import com.didi.cardscan.model.BankCardScanResult;
import com.didi.cardscan.view.CardNumberContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardScanDialogsTest {

    private final List<String> events = new ArrayList<>();

    private final CardScanDialogs.ScanResultListener listener = new CardScanDialogs.ScanResultListener() {
        @Override
        public void onConfirm(String cardNumber) {
            events.add("confirm:" + cardNumber);
        }

        @Override
        public void onClose() {
            events.add("close");
        }
    };

    private static BankCardScanResult scan(String number) {
        BankCardScanResult result = new BankCardScanResult();
        result.cardNumber = number;
        result.bitmap = Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888);
        return result;
    }

    @Test
    public void scannedNumberIsShownGroupedAndConfirmedToCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rect frame = ScanFrame.getScanRect(1080, 1920);
        assertTrue(frame.width() > 0 && frame.height() > 0);

        CardScanDialogs.showScanResult(activity, scan(" 6222020200112233445 "), listener);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        CardNumberContainer container = dialog.findViewById(R.id.dialog_scan_result_container);
        assertEquals("6222 0202 0011 2233 445", container.getNumberView().getText().toString());

        // the back key does not close it
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        dialog.dispatchKeyEvent(back);
        assertTrue(dialog.isShowing());

        // the user corrects the last digit, the corrected number reaches the caller
        container.setCardNumber("6222020200112233446");
        dialog.findViewById(R.id.dialog_scan_result_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("confirm:6222020200112233446", events.get(0));
    }

    @Test
    public void emptyScanShowsNoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowAlertDialog.reset();
        CardScanDialogs.showScanResult(activity, scan(""), listener);
        CardScanDialogs.showScanResult(activity, null, listener);
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(events.isEmpty());
    }

    @Test
    public void closeAndPermissionButtonsDismissAndCallBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardScanDialogs.showScanResult(activity, scan("6222020200112233445"), listener);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_scan_result_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("close", events.get(0));

        CardScanDialogs.showCameraPermissionError(activity, v -> events.add("cancel"),
                v -> events.add("settings"));
        AlertDialog permission = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(permission.isShowing());
        permission.findViewById(R.id.dialog_permission_error_confirm).performClick();
        assertFalse(permission.isShowing());
        assertEquals("settings", events.get(1));
    }
}
