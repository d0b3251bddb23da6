package com.kf.universal.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.kf.universal.base.track.PayParamsCache;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WithoutCodeGuideDialogTest {

    private FragmentActivity screen;
    private final List<Integer> chosen = new ArrayList<>();

    @Before
    public void setUp() {
        Omega.clearTrackedEvents();
        PayParamsCache.instance.setParams(null);
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        chosen.clear();
    }

    private WithoutCodeGuideDialog show(SignGuideModel model, String directPayText) {
        WithoutCodeGuideDialog dialog = new WithoutCodeGuideDialog();
        dialog.setData(model, directPayText, chosen::add);
        dialog.show(screen.getSupportFragmentManager(), "guide");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static List<String> events() {
        List<String> ids = new ArrayList<>();
        // this page's events (the app's background work tracks its own meanwhile)
        for (Event e : Omega.getTrackedEvents()) {
            if (e.getEventId().startsWith("kf_")) ids.add(e.getEventId());
        }
        return ids;
    }

    private static SignGuideModel alipayGuide() {
        SignGuideModel model = new SignGuideModel();
        model.title = "Ride first, pay later";
        model.bubbleText = "Save 3 yuan today";
        model.payChannel = 134;
        model.isAllowance = 1;
        return model;
    }

    @Test
    public void theSignButtonChoosesWithoutCodePayAndLeavesTheDialogToTheCaller() {
        WithoutCodeGuideDialog dialog = show(alipayGuide(), null);
        View root = dialog.requireView();
        assertEquals("Ride first, pay later", ((TextView) root.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.dialog_subtitle).getVisibility());
        assertEquals("Save 3 yuan today", ((TextView) root.findViewById(R.id.dialog_bubble)).getText().toString());
        // the server gave no button texts: the defaults show
        assertEquals("先乘后付（下车自动扣费）", ((TextView) root.findViewById(R.id.dialog_btn_text)).getText().toString());
        assertEquals("直接支付", ((TextView) root.findViewById(R.id.dialog_btn_direct)).getText().toString());
        // Alipay's button
        GradientDrawable bg = (GradientDrawable) root.findViewById(R.id.dialog_btn_bg).getBackground();
        assertEquals(0xFF1677FF, bg.getColor().getDefaultColor());

        root.findViewById(R.id.dialog_btn_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(WithoutCodeGuideDialog.PaymentModeCallback.WithoutCodeMode), chosen);
        assertTrue(dialog.isAdded());
        assertEquals(List.of("kf_pay_end_pay_bubble_sw", "kf_pay_end_pay_confirm_ck"), events());
        Event confirm = Omega.getTrackedEvents().stream()
                .filter(e -> "kf_pay_end_pay_confirm_ck".equals(e.getEventId())).findFirst().get();
        assertEquals(1, confirm.getAttr("is_allowance"));
        assertEquals(134, confirm.getAttr("pay_channel"));
    }

    @Test
    public void directPayChoosesDirectModeAndCloses() {
        WithoutCodeGuideDialog dialog = show(alipayGuide(), "Pay 23.5 now");
        TextView direct = dialog.requireView().findViewById(R.id.dialog_btn_direct);
        assertEquals("Pay 23.5 now", direct.getText().toString());
        direct.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(WithoutCodeGuideDialog.PaymentModeCallback.DirectMode), chosen);
        assertFalse(dialog.isAdded());
        assertTrue(events().contains("kf_pay_end_pay_refuse_ck"));
    }

    @Test
    public void closingChoosesNothing() {
        SignGuideModel model = alipayGuide();
        model.payChannel = 194;
        model.bubbleText = null;
        WithoutCodeGuideDialog dialog = show(model, null);
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.dialog_bubble).getVisibility());
        dialog.requireView().findViewById(R.id.dialog_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chosen.isEmpty());
        assertFalse(dialog.isAdded());
        assertEquals(List.of("kf_pay_end_pay_close_ck"), events());
    }
}
