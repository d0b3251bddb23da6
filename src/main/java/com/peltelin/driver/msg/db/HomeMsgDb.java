/*
 * Stores home-page messages in a Room database and lets listeners hear about changes to them.
 * Writes (insert, delete, update) run in a runnable handed to HandlerUtil.postToBackground, and
 * the matching listener callback is then posted to the main thread, so a callback fires only after
 * its DAO call returns. Static readers all go through the one shared instance and pass the current
 * driver's key and a cutoff thirty days before the configured current time. Readers turn failures
 * into an empty list, null or zero instead of throwing.
 */
package com.peltelin.driver.msg.db;

import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.didi.sdk.business.api.AppContext;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.tools.utils.HandlerUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class HomeMsgDb extends RoomDatabase {
    private static final String DB_NAME = "homepage.db";
    private static final String LOG_PREFIX = "HomeMsgDb -> ";
    private static final int RETENTION_DAYS = 30;
    /**
     * Volatile so that the double-checked locking in getInstance hands a fully built database to
     * any thread.
     */
    private static volatile HomeMsgDb INSTANCE;
    /**
     * Copy-on-write set: each notify loop walks a snapshot, so a listener may add or remove
     * listeners during a callback without a ConcurrentModificationException, and adding the same
     * listener twice keeps a single entry.
     */
    final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    public abstract HomeMsgDao homeMsgDao();

    public static HomeMsgDb getInstance() {
        if (INSTANCE == null) {
            synchronized (HomeMsgDb.class) {
                if (INSTANCE == null) {
                    // Built once under the class lock; the registered migration lets a file at
                    // schema version 1 be opened at version 2.
                    INSTANCE = Room.databaseBuilder(AppContext.getInstance().getContext(), HomeMsgDb.class, DB_NAME).addMigrations(new VersionMigration(1, 2)).build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Null is ignored here and in removeListener, so the set holds no null entries.
     */
    public void addListener(Listener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Returns at once; the DAO insert runs in the background runnable, and listeners get onInsert
     * afterward on the main thread.
     */
    public void insert(final HomeMsg msg) {
        HandlerUtil.postToBackground(new Runnable() {
            public void run() {
                HomeMsgDb.this.getInstance().homeMsgDao().insert(msg);
                HomeMsgDb.this.dispatchInsert(msg);
            }
        });
    }

    /**
     * Package-private, so code in this package can also trigger onInsert callbacks, which still
     * run on the main thread.
     */
    final void dispatchInsert(final HomeMsg msg) {
        HandlerUtil.postToMain(new Runnable() {
            public void run() {
                HomeMsgDb.this.notifyInserted(msg);
            }
        });
    }

    private void notifyInserted(HomeMsg msg) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            Listener listener = (Listener) it.next();
            if (listener != null) {
                listener.onInsert(msg);
            }
        }
    }

    public void delete(final HomeMsg msg) {
        HandlerUtil.postToBackground(new Runnable() {
            public void run() {
                HomeMsgDb.this.deleteSync(msg);
            }
        });
    }

    /**
     * Rows are matched on type, subtype and the message's key rather than the whole entity.
     * onDelete is posted only after the DAO call returns; any exception is logged and swallowed,
     * so callers are never told of a failed delete.
     */
    private void deleteSync(HomeMsg msg) {
        try {
            getInstance().homeMsgDao().delete(msg.mMsgType, msg.mMsgSubType, msg.getKey());
            dispatchDelete(msg);
        } catch (Exception e) {
            Log.w("zby", "Failed to delete HomeMsg", e);
        }
    }

    private void dispatchDelete(final HomeMsg msg) {
        HandlerUtil.postToMain(new Runnable() {
            public void run() {
                Iterator it = HomeMsgDb.this.listeners.iterator();
                while (it.hasNext()) {
                    Listener listener = (Listener) it.next();
                    if (listener != null) {
                        listener.onDelete(msg);
                    }
                }
            }
        });
    }

    public void update(final HomeMsg msg) {
        HandlerUtil.postToBackground(new Runnable() {
            public void run() {
                HomeMsgDb.this.updateSync(msg);
            }
        });
    }

    /**
     * Same pattern as deleteSync: listeners get onUpdate only after a successful DAO update, and
     * after a failure no callback fires.
     */
    private void updateSync(HomeMsg msg) {
        try {
            getInstance().homeMsgDao().update(msg);
            dispatchUpdate(msg);
        } catch (Exception e) {
            Log.w("zby", "Failed to update HomeMsg", e);
        }
    }

    private void dispatchUpdate(final HomeMsg msg) {
        HandlerUtil.postToMain(new Runnable() {
            public void run() {
                HomeMsgDb.this.notifyUpdated(msg);
            }
        });
    }

    private void notifyUpdated(HomeMsg msg) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            Listener listener = (Listener) it.next();
            if (listener != null) {
                listener.onUpdate(msg);
            }
        }
    }

    /**
     * The current time, the cutoff and the driver key go to the DAO query along with the id. The
     * result is null both when nothing matches and when the query throws, the latter after
     * logging.
     */
    public static HomeMsg findByMsgId(String msgId) {
        HomeMsg msg = null;
        try {
            msg = getInstance().homeMsgDao().findByMsgId(msgId, ConfigService.getInstance().getSettings().getCurrentTime(), getCutoffTime(), HomeMsg.buildKey(DriverInfoService.getInstance().getDriverId()));
        } catch (Exception e) {
            AppLogger.getInstance().error(LOG_PREFIX, "Failed to findByMsgId. msgId: " + msgId, e);
        }
        return msg;
    }

    /**
     * Never returns null: a thrown query and a null result both give a new empty list, so callers
     * can iterate directly.
     */
    public static List<HomeMsg> getBlockMsgs() {
        List<HomeMsg> rsList = null;
        try {
            rsList = getInstance().homeMsgDao().getBlockMsgs(ConfigService.getInstance().getSettings().getCurrentTime(), getCutoffTime(), HomeMsg.buildKey(DriverInfoService.getInstance().getDriverId()));
        } catch (Exception e) {
            AppLogger.getInstance().error(LOG_PREFIX, "Failed to getBlockMsgs.", e);
        }
        if (rsList == null) {
            return new ArrayList();
        }
        return rsList;
    }

    /**
     * Like getBlockMsgs but through getMsgs, and exceptions are dropped without logging, so an
     * empty list means either no rows or a failure.
     */
    public static List<HomeMsg> getMsgsIgnoringErrors() {
        List<HomeMsg> rsList = null;
        try {
            rsList = getInstance().homeMsgDao().getMsgs(ConfigService.getInstance().getSettings().getCurrentTime(), getCutoffTime(), HomeMsg.buildKey(DriverInfoService.getInstance().getDriverId()));
        } catch (Exception e) {
        }
        if (rsList == null) {
            return new ArrayList();
        }
        return rsList;
    }

    /**
     * Unlike the other list readers, passes no current time, only the cutoff and the driver key; a
     * failure is logged and gives an empty list.
     */
    public static List<HomeMsg> getMsgBoxMsgs() {
        List<HomeMsg> rsList = null;
        try {
            rsList = getInstance().homeMsgDao().getMsgBoxMsgs(getCutoffTime(), HomeMsg.buildKey(DriverInfoService.getInstance().getDriverId()), -999);
        } catch (Exception e) {
            Log.w("zby", "Failed to getMsgBoxMsgs", e);
        }
        if (rsList == null) {
            return new ArrayList();
        }
        return rsList;
    }

    /**
     * Returns 0 when the count query throws, so a failure looks the same as having no unread
     * messages.
     */
    public static int getUnReadMsgBoxMsgCount() {
        try {
            return getInstance().homeMsgDao().countUnReadMsgBoxMsgs(getCutoffTime(), HomeMsg.buildKey(DriverInfoService.getInstance().getDriverId()), -999);
        } catch (Exception e) {
            Log.w("zby", "Failed to getUnReadMsgBoxMsgCount", e);
            return 0;
        }
    }

    /**
     * Clears the current driver's rows in a background runnable without notifying any listener;
     * exceptions in deleteMsgs are dropped.
     */
    public static void deleteMsgsAsync() {
        HandlerUtil.postToBackground(new Runnable() {
            public void run() {
                HomeMsgDb.deleteMsgs();
            }
        });
    }

    private static void deleteMsgs() {
        try {
            getInstance().homeMsgDao().deleteByKey(HomeMsg.buildKey(DriverInfoService.getInstance().getDriverId()));
        } catch (Exception e) {
        }
    }

    // Current time minus 30 days, in seconds.
    private static long getCutoffTime() {
        // Example: a current time of 3000000 gives a cutoff of 407200, since 2592000 is 30 ×
        // 86400.
        return ConfigService.getInstance().getSettings().getCurrentTime() - 2592000L;
    }

    /**
     * Abstract with empty bodies, so a subclass overrides only the callbacks it needs.
     */
    public static abstract class NoOpListener implements Listener {
        @Override
        public void onInsert(HomeMsg msg) {
        }

        @Override
        public void onUpdate(HomeMsg msg) {
        }

        @Override
        public void onDelete(HomeMsg msg) {
        }
    }

    /**
     * Each callback runs on the main thread after the matching DAO write has returned.
     */
    public interface Listener {
        void onDelete(HomeMsg homeMsg);

        void onInsert(HomeMsg homeMsg);

        void onUpdate(HomeMsg homeMsg);
    }
}
