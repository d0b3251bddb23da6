package com.didi.sdk.business.core.home.orderboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo;
import com.didi.sdk.business.core.home.orderboom.util.BoomNoticeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BoomNoticeManagerTest {

    /** The host app's dialog UI: remembers what it was asked to show. */
    static class HostDialogs implements DialogServiceProvider {
        final List<DialogInfo> shown = new ArrayList<>();
        public Fragment showDialog(Activity activity, DialogInfo info) { shown.add(info); return new Fragment(); }
        public LoadingDialog createLoadingDialog(Context context, String msg, boolean cancelable) { return null; }
        public void registerFactory(int style, DialogFactory factory) { }
        public Callback getCallback() { return null; }
        public void setCallback(Callback callback) { }
    }

    /** The device calendar: keeps the rows inserted into it, one table per path. */
    public static class DeviceCalendar extends android.content.ContentProvider {
        static final java.util.Map<String, List<ContentValues>> rows = new java.util.HashMap<>();
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {"_id"});
            List<ContentValues> table = rows.get(uri.getPath());
            for (int i = 0; table != null && i < table.size(); i++) c.addRow(new Object[] {i + 1});
            return c;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, ContentValues values) {
            List<ContentValues> table = rows.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
            table.add(values);
            return android.content.ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), table.size());
        }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final HostDialogs dialogs = new HostDialogs();
    private ActivityController<FragmentActivity> controller;
    private final AtomicReference<Boolean> result = new AtomicReference<>();

    // 2026-12-15 18:00 UTC, one hour long, reminder 15 minutes before
    private final CalendarNoticeInfo info = new CalendarNoticeInfo("2026-12-15", "18:00-20:00",
            "Order boom", "More orders from 18:00", 1797357600L, 3600L, 1797356700L);

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        ActivityStackHelper.init(RuntimeEnvironment.getApplication());
        ServiceHub.getInstance().register(DialogServiceProvider.class, dialogs);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        DeviceCalendar.rows.clear();
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        BackendStandIn.seed("/dOrderBoomNotice", "{\"errno\":0,\"errmsg\":\"ok\"}");
        info.setOrderId("boom-1215");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        ServiceHub.getInstance().unregister(DialogServiceProvider.class);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<ContentValues> inserted(android.net.Uri uri) {
        List<ContentValues> table = DeviceCalendar.rows.get(uri.getPath());
        return table == null ? new ArrayList<>() : table;
    }

    @Test
    public void subscribingAddsTheNoticeAndTheCalendarEvent() throws Exception {
        BoomNoticeManager.INSTANCE.handleNotificationProcess(info, result::set);
        await(() -> result.get() != null);

        assertEquals(Boolean.TRUE, result.get());
        BackendStandIn.Request sent = BackendStandIn.requests("/dOrderBoomNotice").get(0);
        String params = sent.query + "&" + sent.body;
        assertTrue(params, params.contains("order_id=boom-1215"));
        List<ContentValues> events = inserted(CalendarContract.Events.CONTENT_URI);
        assertEquals(1, events.size());
        // the device had no calendar: the app made its own local one
        assertEquals(1, inserted(CalendarContract.Calendars.CONTENT_URI).size());
        assertEquals(1L, (long) events.get(0).getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals("Order boom", events.get(0).getAsString(CalendarContract.Events.TITLE));
        assertEquals(1797357600000L, (long) events.get(0).getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(1797361200000L, (long) events.get(0).getAsLong(CalendarContract.Events.DTEND));
        List<ContentValues> reminders = inserted(CalendarContract.Reminders.CONTENT_URI);
        assertEquals(15, (int) reminders.get(0).getAsInteger(CalendarContract.Reminders.MINUTES));
    }

    @Test
    public void withNotificationsOffTheGuideLeadsToSettingsAndSubscribesOnReturn() throws Exception {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        shadowOf(nm).setNotificationsEnabled(false);

        BoomNoticeManager.INSTANCE.handleNotificationProcess(info, result::set);
        assertEquals(1, dialogs.shown.size());
        dialogs.shown.get(0).btnClickCallback.onClick(1, 0, null);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(controller.get()).getNextStartedActivity().getAction());
        assertTrue(BackendStandIn.requests("/dOrderBoomNotice").isEmpty());

        // the driver turns notifications on and comes back to the app
        shadowOf(nm).setNotificationsEnabled(true);
        controller.pause().stop();
        controller.restart().resume();
        await(() -> result.get() != null);

        assertEquals(Boolean.TRUE, result.get());
        assertEquals(1, BackendStandIn.requests("/dOrderBoomNotice").size());
    }

    @Test
    public void refusingTheGuideEndsWithFalse() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        shadowOf(nm).setNotificationsEnabled(false);

        BoomNoticeManager.INSTANCE.handleNotificationProcess(info, result::set);
        dialogs.shown.get(0).btnClickCallback.onClick(2, 0, null);

        assertEquals(Boolean.FALSE, result.get());
        assertTrue(BackendStandIn.requests("/dOrderBoomNotice").isEmpty());
        assertTrue(inserted(CalendarContract.Events.CONTENT_URI).isEmpty());
    }
}
