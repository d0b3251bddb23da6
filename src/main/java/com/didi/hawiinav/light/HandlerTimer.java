package com.didi.hawiinav.light;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Runs a task on the main looper, once after an optional delay and then every period. It only
 * starts once per instance.
 */
public class HandlerTimer {

  private final Handler mainHandler = new Handler(Looper.getMainLooper());;

  private Runnable timerTask;
  private long currentPeriod;
  private boolean isRun = false;

  public HandlerTimer(){ }

  public void schedule(TimerTask timerTask, long milli) {
    schedule(timerTask, milli, 0);
  }

  public  void schedule(Runnable timerTask, final long delay, final long period) {
    // A second schedule call is ignored while isRun is set; cancel never clears it, so an instance
    // cannot be rescheduled.
    if (isRun) {
      return;
    }
    // A negative period is rejected; a period of zero, as passed by the one-shot overload, runs
    // the task once.
    if (null == timerTask || period < 0) {
      return;
    }
    this.timerTask = timerTask;
    isRun = true;
    currentPeriod = period;

    if (delay > 0) {
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          first();
        }
      }, delay);
    } else {
      first();
    }

  }


  public void cancel() {
    // Removes every pending callback on this handler, including the delayed first run.
    mainHandler.removeCallbacksAndMessages(null);
  }

  private void startPeriodCycle() {
    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        postResult();
      }
    }, currentPeriod);
  }

  private void first() {
    postResult();
  }

  private void postResult() {
    timerTask.run();
    // A period of zero runs once; a positive period makes the cycle repeat until
    // cancel.
    if (currentPeriod > 0) {
      startPeriodCycle();
    }
  }
}
