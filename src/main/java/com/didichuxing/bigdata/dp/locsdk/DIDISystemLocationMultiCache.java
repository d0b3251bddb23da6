/*
 * Caches system location fixes in a single shared instance and filters them into two track lists.
 * cacheSystemLocation is the entry point: it appends the raw Location to systemLocations, copies
 * it to a DIDILocation, and trims distLocations and validLocations by age and count. It then asks
 * addValidDistLocToList whether the point extends the filtered track; when the answer is false the
 * point goes into validLocations, which later serves as the reference for the fallback check.
 * getReadyLocation returns the newest track point only after enough samples exist. One
 * ReentrantLock guards all three lists, and its re-entrancy lets locked methods call the other
 * locked helpers.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @Description 系统定位并发缓存
 * 功能1：历史轨迹过滤
 * 功能2：提供可用定位点
 * 功能3：按系统定位缓存
 */
public class DIDISystemLocationMultiCache {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile DIDISystemLocationMultiCache instance = null;

    /**
     * 二次经纬度过滤点集合
     */
    public final LinkedList<DIDILocation> distLocations = new LinkedList<>();
    /**
     * 有效定位点集合，用于丢弃时的判定
     */
    public final LinkedList<DIDILocation> validLocations = new LinkedList<>();
    /**
     * 系统定位点缓存集合
     */
    public final LinkedList<Location> systemLocations = new LinkedList<>();

    /**
     * Must stay re-entrant: addValidDistLocToList holds it while calling getLastLocation and
     * replaceLastLocation, which lock it again.
     */
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * 参数 Model
     */
    public final ApolloProxy.SysLocCacheParams params = ApolloProxy.loadSysLocCacheParams();

    /**
     * 初始化 - 单例模式
     */
    public static DIDISystemLocationMultiCache getInstance() {
        if (instance == null) {
            synchronized (DIDISystemLocationMultiCache.class) {
                if (instance == null) {
                    instance = new DIDISystemLocationMultiCache();
                }
            }
        }
        return instance;
    }

    private DIDISystemLocationMultiCache() {

    }

    /**
     * 获取 最后一个 元素
     */
    public final DIDILocation getLastLocation(LinkedList<DIDILocation> collection) {
        lock.lock();
        try {
            return collection.size() > 0 ? collection.getLast() : null;
        } finally {
            lock.unlock();
        }
    }

    /** The newest valid fix kept, null when none is. */
    public DIDILocation getLastValidLocation() {
        return getLastLocation(validLocations);
    }

    /**
     * 清理 系统定位点历史数据
     */
    public void clearSystemLocations() {
        lock.lock();
        try {
            systemLocations.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 配置化参数轨迹过滤
     * [1] 划定一个最小精度阈值，对当前有效点构建成二次经纬度过滤点
     */
    public final boolean addValidDistLocToList(DIDILocation currentLoc) throws IllegalStateException {
        lock.lock();
        try {
            /* [1] 列表为空 */
            if (distLocations.isEmpty()) {
                // The first point is kept only when its accuracy value is not larger than minAccuracy;
                // either way the call reports it as handled.
                if (currentLoc.getAccuracy() <= params.minAccuracy) {
                    distLocations.add(currentLoc);
                }
                return true;
            }
            /* [1] 基本异常检测 */
            DIDILocation lastLoc = getLastLocation(distLocations);
            // The list was just found non-empty while this lock is held, so reaching this throw
            // needs another holder of the list to change it.
            if (lastLoc == null) {
                throw new IllegalStateException("lastLocation is null");
            }
            /* [2] 距离太近，则使用最后一个点替换 */
            double nearDist = EvilTransform.calculateDistance(
                    lastLoc.getLatitude(), lastLoc.getLongitude(),
                    currentLoc.getLatitude(), currentLoc.getLongitude()
            );
            // Integer division truncates, e.g. a difference of 2500 becomes 2 and 999 becomes 0.
            long secondDiff = (currentLoc.getTime() - lastLoc.getTime()) / 1000;
            // cacheSystemLocation catches this and logs it, so a fix whose time goes back lands in
            // neither list.
            if (secondDiff < 0) {
                throw new IllegalStateException("location time back=" + secondDiff);
            }
            // A point closer than nearDistThreshold replaces the last one rather than being
            // appended, so a still device keeps one entry carrying the newest fix.
            if (nearDist < params.nearDistThreshold) {
                replaceLastLocation(distLocations, currentLoc);
                return true;
            }
            /* [3] 速度阈值计算 */
            double speed = nearDist / (secondDiff == 0 ? 1 : secondDiff);
            if (speed < params.speedThreshold) {
                // [3-1] 未开启回退时直接加入
                if (params.fallbackCount <= 0) {
                    distLocations.add(currentLoc);
                    return true;
                }
                // [3-2] 参考最后一个有效点的回退算法
                DIDILocation lastValidLoc = getLastLocation(validLocations);
                if (lastValidLoc == null) {
                    distLocations.add(currentLoc);
                    return true;
                }
                // 如当前点到有效点的距离小于与上一点的距离，则不加入
                boolean canUseForMoveWithoutForward = !(EvilTransform.calculateDistance(
                        lastValidLoc.getLatitude(), lastValidLoc.getLongitude(),
                        currentLoc.getLatitude(), currentLoc.getLongitude()
                ) < nearDist);
                if (canUseForMoveWithoutForward) {
                    distLocations.add(currentLoc);
                    return true;
                }
            }
            // Points that are too fast or fall back end here, and the caller then adds them to
            // validLocations.
            return false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 按数量和时间裁剪集合
     * 1. 过期数量问题
     * 2. 过期时间问题
     */
    public final void trimByCountAndAge(LinkedList<DIDILocation> locations, int maxCount, int maxAge) {
        lock.lock();
        try {
            // 裁剪过期点
            long now = SystemClock.elapsedRealtime();
            Iterator<DIDILocation> it = locations.iterator();
            while (it.hasNext()) {
                // Age is checked against SystemClock.elapsedRealtime(), so the fixes'
                // elapsed-realtime values and maxAge must share that clock and unit.
                if (now - it.next().getElapsedRealtime() > maxAge) {
                    it.remove();
                }
            }
            // 裁剪超出个数的点
            while (locations.size() > maxCount) {
                // removeFirst drops the oldest entries, since new points are appended at the end.
                locations.removeFirst();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 获取可用定位点
     */
    public DIDILocation getReadyLocation() {
        // Returns null until at least minSampleCount filtered points have built up.
        return distLocations.size() >= params.minSampleCount ? getLastLocation(distLocations) : null;
    }

    /**
     * 缓存系统定位点信息
     */
    public void cacheSystemLocation(Location location) {
        if (!params.enabled) {
            return;
        }
        if (!Utils.isValidLocation(location)) {
            LogHelper.log("[DIDILocationHistoryCache] => isDIDILocationCorrect=false");
            return;
        }
        lock.lock();
        try {
            // 裁剪系统缓存数量
            trimToCount(systemLocations, params.sysMaxCount);
            // 默认新的系统定位点是正常的
            systemLocations.add(location);
        } finally {
            lock.unlock();
        }
        // 计算有效定位点
        DIDILocation didiLocation = DIDILocation.copyWith(location, "gps", 1, System.currentTimeMillis());
        // 裁剪采点集合
        trimByCountAndAge(distLocations, params.maxCount, params.trackMaxAge);
        // 裁剪有效点集合
        trimByCountAndAge(validLocations, params.maxCount, params.validMaxAge);
        // 配置化参数轨迹过滤
        try {
            // Like the other list operations, the add to validLocations here is done under
            // the lock.
            if (!addValidDistLocToList(didiLocation)) {
                // 此方法中未满足添加到距离点集合，存在于距离有效集合中
                lock.lock();
                try {
                    validLocations.add(didiLocation);
                } finally {
                    lock.unlock();
                }
            }
        } catch (IllegalStateException e) {
            // On this path the new fix is added to neither list.
            LogHelper.log("[DIDILocationHistoryCache] => addValidDistLocToList IllegalStateException:" + e.getMessage());
        }
    }

    /**
     * 清理 定位信息 缓存
     */
    public void clearLocations() {
        lock.lock();
        try {
            distLocations.clear();
            validLocations.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 替换 最后一个 元素
     */
    public final void replaceLastLocation(LinkedList<DIDILocation> collection, DIDILocation location) {
        lock.lock();
        try {
            if (!collection.isEmpty()) {
                // On an empty collection nothing is replaced and the location is not added.
                collection.removeLast();
                collection.add(location);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 获取 历史 系统定位点列表
     */
    public ArrayList<Location> getSystemLocations() {
        lock.lock();
        try {
            // A copy is returned so callers can iterate it without holding the lock.
            return new ArrayList<>(systemLocations);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 裁剪 元素到指定个数
     */
    public final void trimToCount(LinkedList<Location> collection, int count) {
        lock.lock();
        try {
            while (collection.size() > count) {
                collection.removeFirst();
            }
        } finally {
            lock.unlock();
        }
    }
}
