package com.peltelin.driver.msg.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendStandIn;

import com.peltelin.driver.R;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.db.HomeMsgDb;
import com.peltelin.driver.msg.msgbox.view.list.data.MsgListCache;
import com.peltelin.driver.msg.msgbox.view.list.data.MsgListLoader;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshLayout;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.peltelin.driver.msg.msgbox.view.widgets.Speaker;


/** The message box lists the messages the backend sends and keeps them in HomeMsgDb. */
@RunWith(RobolectricTestRunner.class)
public class MsgBoxActivityTest {

    private ActivityController<MsgBoxActivity> controller;

    @Before
    public void setUp() {
        System.setProperty("backend.data", new File("src/test/resources/backend").getAbsolutePath());
        BackendStandIn.start();
        BackendStandIn.reset();
        MsgListCache.getInstance().clear();
        MsgAudioPlayer.getInstance().stop();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BackendStandIn.reset();
    }

    @Test
    public void seededMessageIsListedAndStored() throws Exception {
        controller = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        MsgBoxActivity activity = controller.get();

        TextView title = null;
        for (int i = 0; i < 250 && title == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            title = findText(activity.getWindow().getDecorView(), "Airport queue open");
        }
        assertNotNull("seeded message not shown", title);
        ListView list = activity.findViewById(R.id.msg_list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.msg_list_tab).getVisibility());
        assertTrue(BackendStandIn.requests("/" + MsgListLoader.API).size() >= 1);

        // the fetched message is kept in the database for the current driver
        HomeMsg stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            for (HomeMsg msg : readStored()) {
                if ("mb-1001".equals(msg.mMsgId)) {
                    stored = msg;
                }
            }
        }
        assertNotNull("message not stored", stored);
        assertEquals("Terminal 2 pick-up queue is open from 6:00.", stored.mText);
        assertEquals(0, stored.mBoxType);
    }

    @Test
    public void pullingTheListDownFetchesItAgain() throws Exception {
        controller = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        MsgBoxActivity activity = controller.get();
        awaitText(activity, "Airport queue open");
        int before = BackendStandIn.requests("/" + MsgListLoader.API).size();

        BackendStandIn.seed("/" + MsgListLoader.API, "{\"errno\":0,\"data\":{\"box_type_list\":[{\"id\":0,"
                + "\"text\":\"Notices\"}],\"message_list\":[{\"msg_id\":\"mb-1002\",\"title\":\"Road closed\","
                + "\"text\":\"Main St closed tonight.\"},{\"msg_id\":\"mb-1001\",\"title\":\"Airport queue open\"}]}}");
        RefreshLayout refresh = activity.findViewById(R.id.msg_list_refresh);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 640; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 640, 0));
        assertTrue(refresh.isRefreshing());

        awaitText(activity, "Road closed");
        ListView list = activity.findViewById(R.id.msg_list_view);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(before + 1, BackendStandIn.requests("/" + MsgListLoader.API).size());
        assertEquals(RefreshLayout.STATE_INIT, refresh.getState());
    }

    @Test
    public void speakerPlaysTheMessageAudioUntilItEnds() throws Exception {
        String audio = "https://media.example/msg/mb-1003.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1500, 0));
        BackendStandIn.seed("/" + MsgListLoader.API, "{\"errno\":0,\"data\":{\"box_type_list\":[{\"id\":0,"
                + "\"text\":\"Notices\"}],\"message_list\":[{\"msg_id\":\"mb-1003\",\"title\":\"Voice notice\","
                + "\"audio_url\":\"" + audio + "\"}]}}");
        controller = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        MsgBoxActivity activity = controller.get();
        awaitText(activity, "Voice notice");

        Speaker speaker = activity.findViewById(R.id.msg_item_speaker);
        assertEquals(View.VISIBLE, speaker.getVisibility());
        speaker.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(speaker.isPlaying());
        assertTrue(MsgAudioPlayer.getInstance().isPlaying());

        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(MsgAudioPlayer.getInstance().isPlaying());
        assertFalse(speaker.isPlaying());
    }

    private static void awaitText(MsgBoxActivity activity, String text) throws InterruptedException {
        TextView found = null;
        for (int i = 0; i < 250 && found == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            found = findText(activity.getWindow().getDecorView(), text);
        }
        assertNotNull(text + " not shown", found);
    }

    /** Room refuses queries on the main thread. */
    private static List<HomeMsg> readStored() throws InterruptedException {
        final AtomicReference<List<HomeMsg>> out = new AtomicReference<>();
        Thread t = new Thread(() -> out.set(HomeMsgDb.getMsgBoxMsgs()));
        t.start();
        t.join();
        return out.get();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
