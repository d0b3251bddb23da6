/*
 * Keeps countdown values (time left and distance) per route index, plus one default countdown
 * built from CountdownConfig. updateIndex moves currentIndex forward: entries at or before it are
 * cleared to INVALID, and later ones are reset to the configured default. updateCountdown and
 * updateDefaultCountdown write new values only into entries that are still valid, and record the
 * change through markChanged. updateIndex also clears the changed flag, so isChanged reports only
 * writes made since the last index move.
 */
package com.didi.hawiinav.route.model;

import com.didi.hawaii.utils.HWSystem;

import java.util.HashMap;
import java.util.Map;

public final class CountdownManager
{

    /**
     * Sentinel equal to Integer.MIN_VALUE; a Countdown whose timeLeft or distance holds it counts
     * as invalid, and its getters then return 0.
     */
    static final int INVALID = 0x80000000;
    private final CountdownConfig config;
    private final Countdown defaultCountdown;
    final Map<Integer, Countdown> countdowns = new HashMap<>();
    /**
     * Starts at -1, so before the first updateIndex call no non-negative key counts as passed.
     */
    volatile  int currentIndex = -1;  //记录当前index

    /**
     * Set by markChanged and reset to false only by updateIndex.
     */
    private boolean changed;
    private long lastUpdateTime;

    /**
     * The default uses index -1 and prefers defaultSeconds when it is positive; otherwise it uses
     * minutes times 60, e.g. defaultSeconds 0 and defaultMinutes 5 give 300.
     */
    CountdownManager(CountdownConfig countdownConfig) {
        config = countdownConfig;
        if (config.defaultSeconds > 0) {//2种策略之一
            defaultCountdown = new Countdown(-1, config.defaultSeconds, config.defaultDistance);

        } else {
            // 提供默认值
            defaultCountdown = new Countdown(-1, config.defaultMinutes * 60, config.defaultDistance);
        }

    }

    /**
     * Entries at or before the new index are cleared with INVALID; later ones are reset to the
     * default (defaultSeconds when positive, as at construction), so their earlier values are lost.
     */
    void updateIndex(int currentIndex) {
        // Example: with keys 2, 3 and 4 and a new index of 3, keys 2 and 3 become INVALID and key
        // 4 is reset to the default values.
        changed = false;
        this.currentIndex = currentIndex;

        for (Map.Entry<Integer, Countdown> entry : countdowns.entrySet()) {
            final Countdown countdown = entry.getValue();
            // Null map values are skipped, so they stay null rather than being reset.
            if (countdown == null) {
                continue;
            }
            if(entry.getKey() <= this.currentIndex){
                //已经过的位置，清除数据
                countdown.distance = INVALID;
                countdown.timeLeft = INVALID;
            }else {
                //默认值重设
                countdown.update(config.defaultSeconds > 0 ? config.defaultSeconds : config.defaultMinutes * 60, config.defaultDistance);
            }

        }
    }

    /**
     * Removes only the per-index entries; defaultCountdown keeps its values.
     */
    void clear() {
        countdowns.clear();
    }

    //恢复默认
    void resetDefault() {
        // Because update overwrites both fields, this also makes the default valid again after it
        // held INVALID.
        defaultCountdown.update(config.defaultSeconds > 0 ? config.defaultSeconds : config.defaultMinutes * 60, config.defaultDistance);
    }

    /**
     * Returns false for a missing key or for an entry that updateIndex has cleared, so passed
     * positions are not refilled here; passing INVALID as either value clears the entry.
     */
    boolean updateCountdown(int index, int timeLeft, int distance) {
        final Countdown countdown = countdowns.get(index);

        if (countdown == null || countdown.isInvalid()) {
            return false;
        }

        markChanged();
        countdown.distance = distance;
        countdown.timeLeft = timeLeft;
        return true;
    }

    /**
     * Refuses writes while the default holds INVALID; resetDefault restores it to a writable
     * state.
     */
    boolean updateDefaultCountdown(int timeLeft, int distance) {
        if (defaultCountdown.isInvalid()) {
            return false;
        }
        markChanged();
        defaultCountdown.timeLeft = timeLeft;
        defaultCountdown.distance = distance;
        return true;
    }


    public boolean isChanged() {
        return changed;
    }

    //计算最后的更新时间
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public Countdown getDefaultCountdown() {
        return defaultCountdown;
    }

    public Countdown getCountdown(int index) {
        return countdowns.get(index);
    }

    /**
     * The timestamp is refreshed on every successful write, even when the flag was already set.
     */
    private void markChanged() {
        if (!changed) {
            changed = true;
        }

        lastUpdateTime = HWSystem.currentTime();
    }


    /**
     * A mutable pair of time left and distance tied to an index; the manager writes the private
     * fields directly.
     */
    public static class Countdown {
        private final int index;
        private int timeLeft;
        private int distance;

        Countdown(int index, int timeLeft, int distance) {
            this.index = index;
            this.timeLeft = timeLeft;
            this.distance = distance;
        }

        public void update(int timeLeft, int distance) {
            this.timeLeft = timeLeft;
            this.distance = distance;
        }

        public boolean isInvalid() {
            return (timeLeft == INVALID) || (distance == INVALID);
        }

        //倒计时值
        public int getTimeLeft() {
            // An invalid entry reads as 0, so callers use isInvalid to tell a cleared entry from a
            // real zero.
            return isInvalid() ? 0 : timeLeft;
        }

        //倒计时值对应的距离
        public int getDistance() {
            return isInvalid() ? 0 : distance;
        }

        //返回这个倒计时值所对应的index
        public int getKey() {
            return index;
        }
    }
}
