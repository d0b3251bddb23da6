package com.didi.sdk.business.core.broadorder.view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.BarrageConfig;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.core.broadorder.model.PkFailedReason;
import com.didi.sdk.business.view.R;
import com.didi.sdk.tools.widgets.BarrageItem;
import com.didi.sdk.tools.widgets.BarrageNetImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PkResultDialogFragmentTest {

    private FragmentActivity screen;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        BarrageConfig.getInstance().setHighlightColor(Color.BLUE);
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        clicks.clear();
    }

    @After
    public void tearDown() {
        BarrageConfig.getInstance().setHighlightColor(null);
    }

    private PkResultDialogFragment show(Integer reasonType, PkFailedReason.CompareDriverData data) {
        DialogInfo info = new DialogInfo.Builder()
                .setTitle("A nearer driver got the order")
                .setHolderIcon(R.drawable.core_shape_dialog_bg)
                .addButton(new DialogInfo.DialogButtonInfo.Builder().setText("Got it").setType(1).setKey("pk").build())
                .build();
        info.btnClickCallback = (type, scheme, key) -> clicks.add(type + "/" + key);
        PkResultDialogFragment f = new PkResultDialogFragment(reasonType, data, info);
        f.show(screen.getSupportFragmentManager(), "pk");
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    private static List<String> messages(BarrageNetImageView icon) {
        List<String> out = new ArrayList<>();
        for (BarrageItem item : icon.getBarrages()) {
            out.add(item.getMessage());
        }
        return out;
    }

    @Test
    public void lostByDistanceShowsBothDistancesOnThePictureAndTheButtonAnswers() throws Exception {
        PkFailedReason.CompareDriverData data = new PkFailedReason.CompareDriverData();
        data.failedDistance = "2.4km";
        data.successDistance = "0.6km";
        PkResultDialogFragment f = show(11, data);

        View root = f.getView();
        BarrageNetImageView icon = root.findViewById(R.id.icon);
        assertEquals(List.of("2.4km", "0.6km"), messages(icon));
        assertEquals(Color.WHITE, icon.getBarrages().get(1).getTextColor());
        float density = screen.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(150 * density), icon.getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, icon.getLayoutParams().width);
        TextView title = root.findViewById(R.id.title);
        assertEquals("A nearer driver got the order", title.getText().toString());
        assertEquals(Gravity.START, ((LinearLayout.LayoutParams) title.getLayoutParams()).gravity);

        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView button = root.findViewById(R.id.first_button);
        assertEquals("Got it", button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1/pk"), clicks);
        assertFalse(f.isAdded());
    }

    @Test
    public void refusalsDropTheBracesAndHighlightTheBracedNumber() {
        PkFailedReason.CompareDriverData data = new PkFailedReason.CompareDriverData();
        data.failedRefuseNum = "Refused {5}";
        BarrageNetImageView icon = show(41, data).getView().findViewById(R.id.icon);

        assertEquals(1, icon.getBarrages().size());
        BarrageItem item = icon.getBarrages().get(0);
        assertEquals("Refused 5", item.getMessage());
        assertEquals("5", item.getHighlightSpecialText());
        assertEquals(Color.parseColor("#FF3636"), item.getHighlightSpecialTextColor());
    }

    @Test
    public void transactionRatesUseTheConfiguredHighlightAndMissingFiguresShowNoText() {
        PkFailedReason.CompareDriverData data = new PkFailedReason.CompareDriverData();
        data.failedTransactionRate = "{62%}";
        // only a text that ends with the braced part is highlighted; the braces always go
        data.successTransactionRate = "{91}%";
        BarrageNetImageView icon = show(31, data).getView().findViewById(R.id.icon);
        assertEquals(List.of("62%", "91%"), messages(icon));
        assertEquals("62%", icon.getBarrages().get(0).getHighlightSpecialText());
        assertEquals(null, icon.getBarrages().get(1).getHighlightSpecialText());
        assertEquals(Color.BLUE, icon.getBarrages().get(0).getHighlightSpecialTextColor());

        PkFailedReason.CompareDriverData onlyOne = new PkFailedReason.CompareDriverData();
        onlyOne.failedDistance = "2.4km";
        BarrageNetImageView second = show(12, onlyOne).getView().findViewById(R.id.icon);
        assertTrue(second.getBarrages().isEmpty());
    }
}
