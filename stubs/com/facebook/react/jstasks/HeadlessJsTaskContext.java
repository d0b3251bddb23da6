// Stand-in for React Native's HeadlessJsTaskContext (react-android): the JS engine can't run here, so a started task is kept as active until finishTask; listeners hear start and finish.
package com.facebook.react.jstasks;

import com.facebook.react.bridge.ReactContext;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public final class HeadlessJsTaskContext {
    private static final Map<ReactContext, HeadlessJsTaskContext> INSTANCES = new WeakHashMap<>();

    private final AtomicInteger lastTaskId = new AtomicInteger(0);
    private final Set<HeadlessJsTaskEventListener> listeners = new CopyOnWriteArraySet<>();
    private final Map<Integer, HeadlessJsTaskConfig> activeTasks = new ConcurrentHashMap<>();

    private HeadlessJsTaskContext() {
    }

    public static synchronized HeadlessJsTaskContext getInstance(ReactContext context) {
        HeadlessJsTaskContext c = INSTANCES.get(context);
        if (c == null) {
            c = new HeadlessJsTaskContext();
            INSTANCES.put(context, c);
        }
        return c;
    }

    public void addTaskEventListener(HeadlessJsTaskEventListener listener) {
        listeners.add(listener);
    }

    public void removeTaskEventListener(HeadlessJsTaskEventListener listener) {
        listeners.remove(listener);
    }

    public synchronized int startTask(HeadlessJsTaskConfig config) {
        int id = lastTaskId.incrementAndGet();
        activeTasks.put(id, config);
        for (HeadlessJsTaskEventListener l : listeners) l.onHeadlessJsTaskStart(id);
        return id;
    }

    public synchronized void finishTask(int taskId) {
        if (activeTasks.remove(taskId) != null) {
            for (HeadlessJsTaskEventListener l : listeners) l.onHeadlessJsTaskFinish(taskId);
        }
    }

    public boolean isTaskRunning(int taskId) {
        return activeTasks.containsKey(taskId);
    }

    public HeadlessJsTaskConfig getTask(int taskId) {
        return activeTasks.get(taskId);
    }
}
