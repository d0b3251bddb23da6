/*
 * Runs a one-at-a-time download queue on the app side: one running task, a FIFO of waiting tasks
 * and a list of stopped tasks, all matched by URL ignoring case. Commands go to DownloadService as
 * startService intents with the task's DownloadParam and the actions add_task, stop_task or
 * del_task. Results come back as local broadcasts on "download_progress_action", which
 * progressReceiver passes to the listener before moving the current task out and calling
 * startNextTask. Stopping or deleting the running task only sends a request; the lists change when
 * the matching broadcast arrives.
 */
package com.peltelin.driver.util.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.R;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

public final class DownloadManager {

    /**
     * The one task handed to DownloadService; null means the service is idle, so the next addTask
     * or resumeTask starts at once. volatile makes a write from one thread visible to others.
     */
    public volatile DownloadTask currentTask;
    /**
     * FIFO of tasks not yet started; startNextTask always takes index 0.
     */
    public Vector<DownloadTask> waitingTasks = new Vector<>();
    /**
     * Tasks paused by stopTask or ended by an error; they stay here until resumeTask or deleteTask
     * takes them out.
     */
    public Vector<DownloadTask> stoppedTasks = new Vector<>();
    /**
     * Single callback; while null, broadcasts still update the queues but notify nobody.
     */
    public DownloadListener listener;
    public final Context context;
    /**
     * Holds only the application context taken in the constructor.
     */
    @SuppressLint("StaticFieldLeak")
    public static DownloadManager instance;

    public interface DownloadListener {
        void onStop(String url);

        void onComplete(String url);

        void onError(String url, String eMsg);

        void onProgress(String url, long total, long progress);

        void onDelete(String url);
    }

    /**
     * Lazily creates the shared manager; synchronized so two first callers cannot build two
     * managers that each register a receiver. Only the first caller's context is used; later
     * arguments are ignored.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager(Context context) {
        this.context = context.getApplicationContext();
        // Registering here, at construction, means broadcasts are handled from the first task on.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(progressReceiver, new IntentFilter("download_progress_action"));
    }

    public String addTask(String url, String filePath) {
        if (this.currentTask != null && url.equalsIgnoreCase(this.currentTask.param.getUrl())) {
            return context.getString(R.string.hh_main_same_task_exists);
        }
        // Shared by both loops; the waiting block returns when it is set, so the stopped loop
        // always starts with false.
        boolean checkExists = false;
        if (waitingTasks.isEmpty() == false) {
            for (DownloadTask task : waitingTasks) {
                if (url.equalsIgnoreCase(task.param.getUrl())) {
                    checkExists = true;
                    break;
                }
            }
            if (checkExists) {
                return context.getString(R.string.hh_main_same_task_exists);
            }
        }
        if (stoppedTasks.size() > 0) {
            for (DownloadTask task : stoppedTasks) {
                if (url.equalsIgnoreCase(task.param.getUrl())) {
                    checkExists = true;
                    break;
                }
            }
            if (checkExists) {
                return context.getString(R.string.hh_main_same_task_exists);
            }
        }
        DownloadTask task = new DownloadTask();
        task.param = new DownloadParam(url, filePath);
        if (currentTask == null) {
            currentTask = task;
            currentTask.state = DownloadService.DownloadState.RUNNING;
            Intent dsIt = new Intent(context, DownloadService.class);
            dsIt.setAction("add_task");
            dsIt.putExtra("down_param", currentTask.param);
            context.startService(dsIt);
        } else {
            // Appended with whatever state DownloadTask starts with; it runs when earlier tasks
            // finish.
            waitingTasks.add(task);
        }
        return null;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing while a task runs or the queue is empty; the receiver calls it after every
     * terminal message.
     */
    public final void startNextTask() {
        if (this.currentTask == null && waitingTasks.isEmpty() == false) {
            currentTask = waitingTasks.remove(0);
            currentTask.state = DownloadService.DownloadState.RUNNING;
            Intent dsIt = new Intent(context, DownloadService.class);
            dsIt.setAction("add_task");
            dsIt.putExtra("down_param", currentTask.param);
            context.startService(dsIt);
        }
    }

    /**
     * Searches current, then waiting, then stopped, returning the first case-insensitive match or
     * null.
     */
    public DownloadTask findTask(String url) {
        if (currentTask != null && url.equalsIgnoreCase(currentTask.param.getUrl())) {
            return currentTask;
        }
        if (waitingTasks.isEmpty() == false) {
            for (DownloadTask task : waitingTasks) {
                if (url.equalsIgnoreCase(task.param.getUrl())) {
                    return task;
                }
            }
        }
        if (stoppedTasks.isEmpty() == false) {
            for (DownloadTask task : stoppedTasks) {
                if (url.equalsIgnoreCase(task.param.getUrl())) {
                    return task;
                }
            }
        }
        return null;
    }

    public void stopTask(String url) {
        // With nothing running this returns at once, so waiting tasks are only examined while a
        // current task exists.
        if (currentTask == null) {
            return;
        }
        // The running task is moved to stoppedTasks later, by the receiver on message type 3.
        if (url.equalsIgnoreCase(currentTask.param.getUrl())) {
            Intent dsIt = new Intent(context, DownloadService.class);
            dsIt.setAction("stop_task");
            dsIt.putExtra("down_param", currentTask.param);
            context.startService(dsIt);
            return;
        }
        if (waitingTasks.isEmpty() == false) {
            Iterator<DownloadTask> iterator = waitingTasks.iterator();
            boolean modify = false;
            DownloadTask task = null;
            while (iterator.hasNext()) {
                task = iterator.next();
                if (url.equalsIgnoreCase(task.param.getUrl())) {
                    modify = true;
                    break;
                }
                // Cleared on each miss so task is null when no URL matches; modify guards the
                // removal.
                task = null;
            }
            if (modify) {
                // Removes the element last returned by next, which is the match because the loop
                // broke right after it.
                iterator.remove();
                task.state = DownloadService.DownloadState.STOP;
                stoppedTasks.add(task);
            }
        }
    }

    /**
     * Only stopped tasks resume; a URL that is running or waiting is ignored.
     */
    public void resumeTask(String url) {
        if (stoppedTasks.isEmpty() == false) {
            Iterator<DownloadTask> iterator = stoppedTasks.iterator();
            boolean modify = false;
            DownloadTask task = null;
            while (iterator.hasNext()) {
                task = iterator.next();
                if (url.equalsIgnoreCase(task.param.getUrl())) {
                    modify = true;
                    break;
                }
                task = null;
            }
            if (modify) {
                iterator.remove();
                if (currentTask == null) {
                    currentTask = task;
                    currentTask.state = DownloadService.DownloadState.RUNNING;
                    Intent dsIt = new Intent(context, DownloadService.class);
                    dsIt.setAction("add_task");
                    dsIt.putExtra("down_param", currentTask.param);
                    context.startService(dsIt);
                } else {
                    // another task is running: queue this one behind it
                    task.state = DownloadService.DownloadState.IDLE;
                    waitingTasks.add(task);
                }
            }
        }
    }

    /**
     * The running task gets a del_task request and is cleared on message type 5. Waiting and
     * stopped matches are removed here directly, their file and record deleted, and no listener
     * callback fires for them.
     */
    public void deleteTask(String url) {
        if (currentTask != null && url.equalsIgnoreCase(currentTask.param.getUrl())) {
            Intent dsIt = new Intent(context, DownloadService.class);
            dsIt.setAction("del_task");
            dsIt.putExtra("down_param", currentTask.param);
            context.startService(dsIt);
            return;
        }
        if (waitingTasks.isEmpty() == false) {
            Iterator<DownloadTask> iterator = waitingTasks.iterator();
            boolean modify = false;
            DownloadTask task = null;
            while (iterator.hasNext()) {
                task = iterator.next();
                if (url.equalsIgnoreCase(task.param.getUrl())) {
                    modify = true;
                    break;
                }
            }
            if (modify) {
                iterator.remove();
                String filePath = DownloadService.getDownloadPath(context, task.param.getUrl());
                // The record is only removed when the service reports a non-empty path; otherwise
                // the task just leaves the list.
                if (!TextUtils.isEmpty(filePath)) {
                    new File(filePath).delete();
                    DownloadService.deleteRecord(context, url);
                }
                // Returning stops the same URL from also being searched in stoppedTasks.
                return;
            }
        }
        if (stoppedTasks.isEmpty() == false) {
            Iterator<DownloadTask> iterator = stoppedTasks.iterator();
            boolean modify = false;
            DownloadTask task = null;
            while (iterator.hasNext()) {
                task = iterator.next();
                if (url.equalsIgnoreCase(task.param.getUrl())) {
                    modify = true;
                    break;
                }
            }
            if (modify) {
                iterator.remove();
                String filePath = DownloadService.getDownloadPath(context, task.param.getUrl());
                if (!TextUtils.isEmpty(filePath)) {
                    new File(filePath).delete();
                    DownloadService.deleteRecord(context, url);
                }
            }
        }
    }

    /**
     * Terminal messages (2 to 5) all act on currentTask, the only task the service was given. The
     * listener is called before the task is moved, so during a callback findTask still returns the
     * finished task as current.
     */
    public DownloadService.ProgressReceiver progressReceiver = new DownloadService.ProgressReceiver() {
        @Override
        public void onReceive(final Context nContext, final Intent pIntent) {
            if (pIntent.getAction().equalsIgnoreCase("download_progress_action")) {
                // 1 progress, 2 complete, 3 stop, 4 error, 5 delete
                int msgType = pIntent.getIntExtra("msg_type", 0);
                if (msgType == 1) {
                    if (listener != null) {
                        String url = pIntent.getStringExtra("down_url");
                        // Both counts default to 0 when the extra is absent.
                        long progress = pIntent.getLongExtra("task_progress", 0);
                        long total = pIntent.getLongExtra("task_total", 0);
                        listener.onProgress(url, total, progress);
                    }
                } else if (msgType == 2) {
                    if (listener != null) {
                        Logger2.getLogger().log("DownloadListener onComplete ---> DONE");
                        String url = pIntent.getStringExtra("down_url");
                        listener.onComplete(url);
                    }
                    // A completed task is kept in no list, so a later addTask with the same URL is
                    // accepted again.
                    DownloadManager.this.currentTask.state = DownloadService.DownloadState.DELETE;
                    currentTask = null;
                    startNextTask();
                } else if (msgType == 3) {
                    if (listener != null) {
                        String url = pIntent.getStringExtra("down_url");
                        listener.onStop(url);
                    }
                    // Stop parks the task in stoppedTasks so resumeTask can find it.
                    DownloadManager.this.currentTask.state = DownloadService.DownloadState.STOP;
                    stoppedTasks.add(currentTask);
                    currentTask = null;
                    startNextTask();
                } else if (msgType == 4) {
                    if (listener != null) {
                        String url = pIntent.getStringExtra("down_url");
                        String eMsg = pIntent.getStringExtra("err_msg");
                        listener.onError(url, eMsg);
                    }
                    // An error is handled like a stop, so a failed download can be retried with
                    // resumeTask.
                    DownloadManager.this.currentTask.state = DownloadService.DownloadState.STOP;
                    stoppedTasks.add(currentTask);
                    currentTask = null;
                    startNextTask();
                } else if (msgType == 5) {
                    if (listener != null) {
                        String url = pIntent.getStringExtra("down_url");
                        listener.onDelete(url);
                    }
                    // Like completion, the deleted task is dropped from every list before the next
                    // waiting task starts.
                    DownloadManager.this.currentTask.state = DownloadService.DownloadState.DELETE;
                    currentTask = null;
                    startNextTask();
                }
            }
        }
    };

}
