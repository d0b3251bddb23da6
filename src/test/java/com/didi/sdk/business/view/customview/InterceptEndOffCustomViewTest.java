package com.didi.sdk.business.view.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.AppletNavigator;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.view.R;
import com.didi.sdk.business.view.customview.model.InterceptCustomModel;
import com.didi.sdk.business.view.dialog.DialogServiceProviderImpl;
import com.didi.sdk.tools.widgets.tag.TagFlowLayout;
import com.didi.sdk.tools.widgets.tag.TagInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An intercept dialog's custom view (viewType 1) draws its InterceptCustomModel as the end-off card. */
@RunWith(RobolectricTestRunner.class)
public class InterceptEndOffCustomViewTest {

    private final List<String> opened = new ArrayList<>();
    private FragmentActivity screen;

    @Before
    public void setUp() {
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        ServiceHub.getInstance().register(AppletNavigator.Opener.class, (context, url) -> opened.add(url));
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ServiceHub.getInstance().unregister(AppletNavigator.Opener.class);
    }

    private static InterceptCustomModel model(int conditionCount) {
        InterceptCustomModel m = new InterceptCustomModel();
        m.setTitle("Finish 3 more orders");
        m.setContent("Stay online to get the reward");
        m.setButton("Details");
        m.setButtonUrl("kfapplet://reward/detail");
        m.setButtonColor("not-a-colour");
        TagInfo tag = new TagInfo();
        tag.setText("Reward");
        tag.setBgColors(Arrays.asList("#FFEEDD", "#FFCCBB"));
        TagInfo second = new TagInfo();
        second.setText("Today");
        m.setSmallTagInfo(Arrays.asList(tag, second));
        List<InterceptCustomModel.ConditionsModel> rows = new ArrayList<>();
        for (int i = 0; i < conditionCount; i++) {
            InterceptCustomModel.ConditionsModel c = new InterceptCustomModel.ConditionsModel();
            c.setText("Condition " + i);
            rows.add(c);
        }
        m.setConditions(rows);
        return m;
    }

    private Fragment show(InterceptCustomModel m, List<Integer> clicks) {
        DialogInfo info = new DialogInfo.Builder().setTitle("Go offline?").setStyle(DialogServiceProviderImpl.STYLE_BOTTOM).build();
        info.customView = new DialogInfo.CustomView();
        info.customView.viewType = 1;
        info.customView.customViewData = m;
        Fragment f = DialogService.getInstance().showDialog(screen, info, (type, scheme, key) -> clicks.add(type));
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    @Test
    public void dialogShowsTheCardAndItsButtonOpensTheLinkAndCloses() {
        List<Integer> clicks = new ArrayList<>();
        Fragment f = show(model(12), clicks);
        View root = f.getView();
        View custom = root.findViewById(R.id.custom_view);
        assertEquals(View.VISIBLE, custom.getVisibility());
        assertEquals("Finish 3 more orders", ((TextView) custom.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Stay online to get the reward", ((TextView) custom.findViewById(R.id.tv_content)).getText().toString());
        TagFlowLayout tags = custom.findViewById(R.id.intercept_tag_flow_layout);
        assertEquals(2, tags.getChildCount());
        RecyclerView rows = custom.findViewById(R.id.mRlv);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // at most 10 of the 12 conditions are listed
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("Condition 0", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());

        TextView button = custom.findViewById(R.id.intercept_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        // an unparsable button colour falls back to the link blue
        assertEquals(screen.getColor(R.color.color_006FB8), button.getCurrentTextColor());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("kfapplet://reward/detail"), opened);
        assertEquals(Arrays.asList(2), clicks);
        assertFalse(f.isAdded());
    }

    @Test
    public void emptyModelHidesTheCardAndButtonNeedsALink() {
        InterceptCustomModel m = new InterceptCustomModel();
        Fragment f = show(m, new ArrayList<>());
        assertEquals(View.GONE, f.getView().findViewById(R.id.mCl_layout).getVisibility());

        InterceptCustomModel noLink = model(1);
        noLink.setButtonUrl(null);
        Fragment g = show(noLink, new ArrayList<>());
        View custom = g.getView().findViewById(R.id.custom_view);
        assertEquals(View.VISIBLE, custom.findViewById(R.id.mCl_layout).getVisibility());
        assertEquals(View.GONE, custom.findViewById(R.id.intercept_button).getVisibility());
        assertTrue(opened.isEmpty());
    }
}
