/*
 * Runs reports and tasks on one background thread named WSGController, fed by two queues guarded
 * by a single ReentrantLock. init stores the first context and starts the worker. postTask and
 * enqueueMessage drop their input while no worker exists, both before init and after stop. The
 * worker takes one item per lock hold, preferring messages over tasks, then runs it outside the
 * lock and swallows any exception it throws. Messages are passed to SecurityLib.report, and the
 * single instance is reached through getInstance via a nested holder class.
 */
package com.didi.security.wireless;

import android.content.Context;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class SecurityController {
    public Context context;
    public ReentrantLock lock = new ReentrantLock();
    public Queue<SecurityMessage> messageQueue = new LinkedList<>();
    public Queue<Runnable> taskQueue = new LinkedList<>();
    public volatile boolean stopped = false;
    public Condition workAvailable = this.lock.newCondition();
    public Thread workerThread;

    public static class SingletonClassInstance {
        public static final SecurityController instance = new SecurityController();

        private SingletonClassInstance() {
        }

        public static SecurityController getInstance() {
            return instance;
        }
    }

    public static SecurityController getInstance() {
        return SingletonClassInstance.getInstance();
    }

    /**
     * Read only by startWorker, so it must be set before the first init to raise the worker to
     * MAX_PRIORITY.
     */
    public static boolean highPriority = false;

    public static void setHighPriority(boolean x) {
        highPriority = x;
    }

    public void init(Context context) {
        // Once a context is stored, later calls return without replacing it or touching the
        // worker.
        if (this.context == null) {
            this.context = context;
            startWorker();
        }
    }

    public final void startWorker() {
        if (this.workerThread != null) {
            return;
        }
        this.stopped = false;
        this.workerThread = new Thread(this.workerLoop);
        this.workerThread.setName("WSGController");
        if (highPriority) {
            this.workerThread.setPriority(Thread.MAX_PRIORITY);
        }
        this.workerThread.start();
        Logger.logDebug("Controller", "start only Once");
    }

    public final void stop() {
        if (this.workerThread == null) {
            return;
        }
        // stopped is set before the signal so the woken worker sees it and leaves its loop. With
        // workerThread null, later posts are refused.
        this.stopped = true;
        this.lock.lock();
        this.workAvailable.signal();
        this.lock.unlock();
        this.messageQueue.clear();
        this.taskQueue.clear();
        this.workerThread = null;
    }

    public void postTask(Runnable task) {
        if (this.workerThread == null) {
            return;
        }
        this.lock.lock();
        this.taskQueue.add(task);
        // The add and the signal happen under the lock, so a wake-up cannot fall between the
        // worker's empty check and its await.
        this.workAvailable.signal();
        this.lock.unlock();
    }

    public void enqueueMessage(SecurityMessage msg) {
        if (this.workerThread == null) {
            return;
        }
        this.lock.lock();
        this.messageQueue.add(msg);
        this.workAvailable.signal();
        this.lock.unlock();
    }

    public final void reportMessage(SecurityMessage outBound) {
        SecurityLib.report(outBound.type, outBound.tag, outBound.message);
    }

    public Runnable workerLoop = new Runnable() {
        @Override
        public void run() {
            while (!SecurityController.this.stopped) {
                SecurityController.this.lock.lock();
                while (true) {
                    Runnable task = null;
                    SecurityMessage msg = null;
                    try {
                        // Waits only while running with both queues empty. The continue rechecks
                        // after every wake-up, which also covers spurious ones.
                        if (!SecurityController.this.stopped && SecurityController.this.messageQueue.isEmpty() && SecurityController.this.taskQueue.isEmpty()) {
                            // await re-acquires the lock before returning
                            SecurityController.this.workAvailable.await();
                            continue;
                        }
                        // pending messages are handled before tasks
                        if (!SecurityController.this.messageQueue.isEmpty()) {
                            msg = SecurityController.this.messageQueue.poll();
                        } else if (!SecurityController.this.taskQueue.isEmpty()) {
                            task = SecurityController.this.taskQueue.poll();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends this pass with nothing to run, and the outer loop then
                        // retakes the lock and waits again unless stopped.
                        msg = null;
                    } catch (Throwable th) {
                        SecurityController.this.lock.unlock();
                        // Any other error releases the lock before propagating, so the worker
                        // never exits while holding it.
                        throw th;
                    }
                    SecurityController.this.lock.unlock();
                    try {
                        if (task != null) {
                            task.run();
                        } else if (msg != null) {
                            SecurityController.this.reportMessage(msg);
                        }
                    } catch (Throwable th) {
                    }
                    // Handling one item per lock hold lets producers add work between items, and
                    // the outer loop locks again for the next one.
                    break;
                }
            }
        }
    };
}
