/*
 * Runs a task on the main thread at fixed times counted from the first run. schedule runs the task
 * at once, and each run posts the next one at startTime plus times periods. A second schedule is
 * ignored while running, and cancel drops all pending posts.
 */
package com.didi.hawiinav.light;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * @Description 精确的时钟, 优先每个周期按时执行, 如果某周期发生阻塞, 则后续周期相对顺延。
 **/
public class HandlerTimerAccurate {

  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private Runnable timerTask;
  private long currentPeriod;
  private boolean isRun = false;

  private long startTime = 0;

  private int times =0;

  public void schedule(Runnable timerTask, final long delay, final long period) {
    if (isRun) {
      return;
    }
    if (null == timerTask || period <= 0) {
      return;
    }
    startTime = SystemClock.uptimeMillis();
    this.timerTask = timerTask;
    isRun = true;
    currentPeriod = period;

    postResult();

  }

  public void cancel() {
    isRun = false;
    mainHandler.removeCallbacksAndMessages(null);
  }

  private void startNextCycle(long wantUptimeMillis) {
    mainHandler.postAtTime(new Runnable() {
      @Override
      public void run() {
        postResult();
      }
    }, wantUptimeMillis);
  }

  private void postResult() {
    // Stops the cycle once cancel has cleared isRun.
    if (!isRun) {
      return;
    }
    timerTask.run();
    times++;
    startNextCycle(getNextTime());
  }

  private long getNextTime() {
    long theoreticalUpTime = startTime + times *currentPeriod;
    long currentUptimeMillis = SystemClock.uptimeMillis();

    if (currentUptimeMillis <= theoreticalUpTime) {
      return theoreticalUpTime;
    } else {
      // A late run skips whole missed periods, rounding up. Example: start 0, period 100, times 1
      // and now 250 give diff 150, divider 1 and remainder 50, so times becomes 3 and the next run
      // is at 300.
      long diff = currentUptimeMillis - theoreticalUpTime;
      long devider = diff / currentPeriod;
      if ( 0 == diff % currentPeriod) {
        this.times += devider;
      } else {
        this.times += devider + 1;
      }
      // 预计周期数+1, 并计算该周期值
      return startTime + times * currentPeriod;
    }
  }
}
