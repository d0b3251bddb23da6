package com.didi.sdk.business.core.home.component.widgets.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.H5Navigator;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.TtsApi;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.model.HomeDIndexResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeRightsItemViewTest {

    private final List<String> spoken = new ArrayList<>();
    private FragmentActivity screen;
    private HomeRightsItemView item;

    @Before
    public void setUp() {
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        ServiceHub.getInstance().unregister(H5Navigator.Opener.class);
        ServiceHub.getInstance().register(TtsApi.Engine.class, new TtsApi.Engine() {
            @Override
            public int speak(String text, int priority) {
                spoken.add(text);
                return spoken.size();
            }

            @Override
            public void stop() {
            }
        });
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        item = new HomeRightsItemView(screen);
        screen.setContentView(item);
    }

    @After
    public void tearDown() {
        ServiceHub.getInstance().unregister(TtsApi.Engine.class);
    }

    private static HomeDIndexResponse.Data.DataRights rights(String title, String url) {
        HomeDIndexResponse.Data.DataRights r = new HomeDIndexResponse.Data.DataRights();
        r.setTitle(title);
        r.setUrl(url);
        r.setPlayText("You have a new right: " + title);
        return r;
    }

    @Test
    public void aRightIsShownSpokenAndItsTapOpensItsPage() {
        item.setRightsItemView(rights("Free parking", "https://h5.example/rights/parking"));

        assertEquals(View.VISIBLE, item.getVisibility());
        assertEquals("Free parking", ((TextView) item.findViewById(R.id.rights_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.rights_arrow_iv).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.rights_flash_iv).getVisibility());
        assertEquals(List.of("You have a new right: Free parking"), spoken);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        item.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://h5.example/rights/parking"), opened.getData());
    }

    @Test
    public void anAnimatedRightSweepsItsLightAndAnInvalidOneHidesTheItem() {
        HomeDIndexResponse.Data.DataRights r = rights("Priority dispatch", "");
        r.setAnimation(1);
        item.setRightsItemView(r);
        assertEquals(View.VISIBLE, item.findViewById(R.id.rights_flash_iv).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.rights_arrow_iv).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        item.performClick();
        // no url: nothing opens
        assertNull(shadowOf(screen).getNextStartedActivity());

        item.setRightsItemView(rights("", "https://h5.example/x"));
        assertEquals(View.GONE, item.getVisibility());
    }
}
