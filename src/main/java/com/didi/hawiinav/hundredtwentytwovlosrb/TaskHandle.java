/*
 * Tracks asynchronous map tasks in two static sparse maps shared by every handle: one from task id
 * to MapTask, and one from task type to that type's current task id. A handle is bound to one type
 * through create. Its cancel looks up the current id for that type and cancels that task.
 */
package com.didi.hawiinav.hundredtwentytwovlosrb;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.didi.hawaii.task.MapTask;

/**
 * 网络规划任务处理集合.
 */
public class TaskHandle {
    public static final int TASK_TYPE_1 = 1;
    public static final int TASK_TYPE_2 = 2;
    public static final int TASK_TYPE_3 = 3;
    public static final int TASK_TYPE_4 = 4;
    public static final int TASK_TYPE_5 = 5;
    public static final int TASK_TYPE_6 = 6;
    public static final int TASK_TYPE_7 = 7;
    public static final int TASK_TYPE_8 = 8;
    public static final int TASK_TYPE_9 = 9;
    public static final int TASK_TYPE_10 = 10;
    public static final int TASK_TYPE_11 = 11;
    public static final int TASK_TYPE_12 = 12;
    public static final int TASK_TYPE_13 = 13;
    public static final int TASK_TYPE_14 = 14;
    public static final int TASK_TYPE_15 = 15;
    public static final int TASK_TYPE_16 = 16;
    public static final int TASK_TYPE_17 = 17;
    public static final int TASK_TYPE_18 = 18;
    public static final int TASK_TYPE_19 = 19;
    public static final int TASK_TYPE_20 = 20;
    public static final int TASK_TYPE_21 = 21;
    public static final int TASK_TYPE_22 = 22;
    public static final int TASK_TYPE_23 = 23;
    public static final int TASK_TYPE_24 = 24;

    private final int firstSlot = 0;

    private final int secondSlot = 1;

    private final int thirdSlot = 2;

    private static int taskIdCounter = 1;

    private static SparseArray<MapTask> tasks = new SparseArray<MapTask>();
    private static SparseIntArray taskIdsByType = new SparseIntArray();
    private int taskType;

    public static TaskHandle create(int taskType) {
        return new TaskHandle(taskType);
    }

    private TaskHandle(int taskType) {
        this.taskType = taskType;
    }

    public void cancel() {
        // SparseIntArray.get returns 0 for a missing key, so 0 means no task is registered for
        // this type.
        int previousTaskId = taskIdsByType.get(taskType);
        if (previousTaskId != 0) {
            cancelTask(previousTaskId);
        }
    }

    public void cancelTask(int taskId) {
        // A missing id is tolerated: nothing is interrupted, but both map entries are still
        // removed.
        MapTask task = tasks.get(taskId);
        if (task != null) {
            task.cancel(true);
        }
        tasks.delete(taskId);
        // This removes the type mapping keyed by this handle's type, not by taskId.
        taskIdsByType.delete(taskType);
    }


    /**
     * Types 15, 17 and 18 are excluded; every other type counts as cancellable.
     */
    private boolean isCancellable() {
        return (taskType != TASK_TYPE_17
                && taskType != TASK_TYPE_18
                && taskType != TASK_TYPE_15);
    }
}
