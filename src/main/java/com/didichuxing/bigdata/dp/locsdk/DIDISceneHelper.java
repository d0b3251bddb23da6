/*
 * Keeps the airport-scene state in static fields and uses it to adjust location fixes before they
 * are handed on. updateLocScene or handleScene records the latest scene and switches airportActive
 * on or off, and cacheGpsLocation keeps a copy of the newest GPS fix. While airportActive is on,
 * processLocation either passes a fix through, drops a virtual fix that moves too fast, or
 * replaces it with a point part-way between the previous kept fix and it. updateLocScene must run
 * first, because it loads didiSceneApollo, and without it processLocation returns every fix
 * unchanged. The scene is switched off again when it times out or a GPS fix strays too far from
 * the start point.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * @Description 场景 辅助类，主要负责场景使用相关的问题
 */
public class DIDISceneHelper {

    /**
     * Previous fix kept by processLocation, which may be an interpolated point; it is the start of
     * the next interpolation and is cleared when an airport scene begins, so the first fix after
     * entry becomes the anchor.
     */
    public static DIDILocation lastLocation;
    /**
     * Newest GPS fix; isSpeedWithinLimit uses it instead of the scene start point when it is more
     * recent.
     */
    public static DIDILocation lastGpsLocation;
    public static DIDIScene lastDIDIScene;

    public static boolean airportActive;

    public static DIDISceneApollo didiSceneApollo;
    /**
     * Stays -1 until setOrderStatus is called; interpolation runs only when it equals
     * didiSceneApollo.orderStatus.
     */
    public static int orderStatus = -1;

    public static void setOrderStatus(int orderStatus) {
        DIDISceneHelper.orderStatus = orderStatus;
    }

    /** Takes the scene the business reports; entering an airport starts the airport speed check. */
    public static void handleScene(DIDIScene scene) {
        if (scene == null) {
            return;
        }
        lastDIDIScene = scene;
        // The anchor is cleared only when the scene was not already active, so a repeated
        // AIRPORT_IN keeps the current anchor.
        if (!airportActive) {
            lastLocation = null;
        }
        airportActive = scene.getScene() == DIDIScene.Scene.AIRPORT_IN;
        LogHelper.log("handleScene " + scene.getScene());
    }

    public static void cacheGpsLocation(DIDILocation location) {
        if (location != null && Objects.equals(location.getProvider(), "gps")) {
            lastGpsLocation = DIDILocation.copy(location);
        }
    }

    /**
     * 根据 起点经纬度 和 终点经纬度 和 插值比例 求 插值点经纬度
     *
     * @return 返回为 {lng, lat}
     */
    public static double[] interpolateLatLng(double startLng, double startLat, double endLng, double endLat, double ratio) {
        // Longitude comes first in both the arguments and the result; e.g. start (116.0, 40.0),
        // end (116.2, 40.1), ratio 0.25 gives {116.05, 40.025}.
        return new double
                []{
                /* lng */ startLng + (endLng - startLng) * ratio,
                /* lat */ startLat + (endLat - startLat) * ratio
        };
    }

    /**
     * @return 速度低于阈值返回 true，否则视为离散点，丢弃
     */
    public static boolean isSpeedWithinLimit(DIDILocation currentLocation) throws IllegalArgumentException {
        // -1 in any of these three marks that no usable start point was found.
        double startLat = -1;
        double startLng = -1;
        long startTimestamp = -1;

        if (lastDIDIScene != null &&
                lastDIDIScene.getStartPoint() != null &&
                lastDIDIScene.getStartPoint().isValid()) {

            startLat = lastDIDIScene.getStartPoint().getLatitude();
            startLng = lastDIDIScene.getStartPoint().getLongitude();
            startTimestamp = lastDIDIScene.getStartPoint().getTimestamp();

            // A GPS fix newer than the scene start point is a more recent known position, so it
            // becomes the reference.
            if (lastGpsLocation != null && lastGpsLocation.getTime() > startTimestamp) {
                startLat = lastGpsLocation.getLatitude();
                startLng = lastGpsLocation.getLongitude();
                startTimestamp = lastGpsLocation.getTime();
            }
        }

        if (startLat != -1 && startLng != -1 && startTimestamp != -1) {
            double dist = EvilTransform.calculateDistance(
                    currentLocation.getLatitude(), currentLocation.getLongitude(),
                    startLat, startLng
            );
            long timeDiff = currentLocation.getTime() - startTimestamp;

            // processLocation catches this exception and keeps the raw fix.
            if (timeDiff < 0 || timeDiff == 0) {
                throw new IllegalArgumentException("Invalid timeDiff: time difference is negative or zero.");
            }

            // Speed is distance per unit of getTime difference, compared directly with the integer
            // speedThreshold, so the threshold must use those same units.
            double speed = dist / timeDiff;

            if (didiSceneApollo == null) {
                throw new IllegalArgumentException("didiSceneApollo == null.");
            } else {
                return speed < didiSceneApollo.speedThreshold;
            }
        } else {
            // With no valid start point there is nothing to measure against, so the fix is
            // accepted.
            return true;
        }
    }

    /**
     * @param didiLocation 正常定位点
     * @return 处理后定位点
     */
    public static DIDILocation processLocation(DIDILocation didiLocation) {
        // The scene and config checks come before the null check, so a null fix is returned as
        // null on every path.
        if (!airportActive) {
            return didiLocation;
        } else if (lastDIDIScene == null) {
            LogHelper.log("lastDIDIScene is null");
            return didiLocation;
        } else if (didiSceneApollo == null) {
            LogHelper.log("didiSceneApollo is null");
            return didiLocation;
        } else if (didiLocation == null) {
            LogHelper.log("didiLocation is null");
            return null;
        } else if (lastLocation == null) {
            /* 记录首个定位 */
            lastLocation = DIDILocation.copy(didiLocation);
            return didiLocation;
        } else {
            /* 场景识别结果距离当前时间是否超时 */
            if (SystemClock.uptimeMillis() - lastDIDIScene.getTimestamp() > didiSceneApollo.timeThreshold) {
                LogHelper.log("lastDIDIScene timeout");
                airportActive = false;
                return didiLocation;
            }
            /* 计算接驳点to当前定位点距离 */
            if (Objects.equals(didiLocation.getProvider(), "gps")) {
                DIDIScene.StartPoint startPoint = lastDIDIScene.getStartPoint();
                if (startPoint != null && startPoint.isValid()) {
                    double dist = EvilTransform.calculateDistance(didiLocation.getLatitude(), didiLocation.getLongitude(), startPoint.getLatitude(), startPoint.getLongitude());
                    if (dist > didiSceneApollo.distThreshold) {
                        LogHelper.log("dist > didiSceneApollo.distThreshold");
                        airportActive = false;
                        return didiLocation;
                    }
                }
            }
            /* 机场进场且订单状态匹配时插帧 */
            if (lastDIDIScene.getScene() == DIDIScene.Scene.AIRPORT_IN &&
                    orderStatus == didiSceneApollo.orderStatus) {
                // Interpolation needs the previous fix to be GPS or virtual (coord system X or Y)
                // and the current fix to be virtual; other fixes fall through and become the new
                // anchor unchanged.
                if (/* 上一个是 gps 或虚拟点 */(Objects.equals(lastLocation.getProvider(), "gps") || Objects.equals(lastLocation.getCoordSystem(), DIDILocation.COORD_SYSTEM_X) || Objects.equals(lastLocation.getCoordSystem(), DIDILocation.COORD_SYSTEM_Y)) &&
                        /* 当前是虚拟点 */(Objects.equals(didiLocation.getCoordSystem(), DIDILocation.COORD_SYSTEM_X) || Objects.equals(didiLocation.getCoordSystem(), DIDILocation.COORD_SYSTEM_Y))) {
                    try {
                        /* 超速丢弃 */
                        if (!isSpeedWithinLimit(didiLocation)) {
                            // Null tells the caller to drop the fix, and lastLocation is left as
                            // it was.
                            return null;
                        }
                        /* 执行插帧 */
                        double[] latLng = interpolateLatLng(lastLocation.getLongitude(), lastLocation.getLatitude(), didiLocation.getLongitude(), didiLocation.getLatitude(), didiSceneApollo.percent);
                        LogHelper.log("interpolateGPS => " + lastLocation.getLatitude() + "," + lastLocation.getLongitude() + ";" + didiLocation.getLatitude() + "," + didiLocation.getLongitude() + ";" + latLng[1] + "," + latLng[0]);
                        // The interpolated point becomes the next anchor, so a run of virtual
                        // fixes is pulled toward the previous position step by step; percent 0
                        // repeats the anchor and 1 keeps the current fix.
                        lastLocation = DIDILocation.copyWithLatLng(didiLocation, latLng[1], latLng[0]);
                        return lastLocation;
                    } catch (IllegalArgumentException e) {
                        // After logging, control falls through and the raw fix is stored and
                        // returned.
                        LogHelper.log(Log.getStackTraceString(e));
                    }
                }
            }
            lastLocation = DIDILocation.copy(didiLocation);
            return didiLocation;
        }
    }

    /**
     * @param didiScene 当前最新场景
     */
    public static void updateLocScene(DIDIScene didiScene) {
        if (didiScene == null) {
            LogHelper.log("updateLocScene: didiScene = null");
            return;
        }
        // The config is loaded on the first scene update only, and every later call reuses it.
        if (didiSceneApollo == null) {
            didiSceneApollo = ApolloProxy.loadDidiSceneApollo();
            LogHelper.log("didi scene apollo:" + didiSceneApollo.toString());
        }

        if (didiSceneApollo.isAllow) {
            // Unlike handleScene, scenes other than AIRPORT_IN and AIRPORT_OUT leave the state
            // untouched, and nothing changes when isAllow is false.
            if (didiScene.getScene() == DIDIScene.Scene.AIRPORT_OUT) {
                airportActive = false;
            }
            if (didiScene.getScene() == DIDIScene.Scene.AIRPORT_IN) {
                if (!airportActive) {
                    lastLocation = null;
                }
                airportActive = true;
                lastDIDIScene = didiScene;
            }
        }
    }

    /**
     * 机场场景插帧是否开启
     */
    public static boolean isAirportActive() {
        return airportActive;
    }

    /**
     * Thresholds and switches read by processLocation and isSpeedWithinLimit; isAllow starts
     * false, so updateLocScene changes no state unless the loaded config turns it on.
     */
    public static class DIDISceneApollo {
        public boolean isAllow;
        public int distThreshold;
        public int timeThreshold;
        public int speedThreshold;

        /* 订单状态 */
        public int orderStatus;
        /* 插值比例 */
        public double percent;

        public DIDISceneApollo() {
            isAllow = false;
        }

        @NonNull
        @Override
        public String toString() {
            return "distThreshold=" + distThreshold +
                    "timeThreshold=" + timeThreshold +
                    "speedThreshold=" + speedThreshold +
                    "orderStatus=" + orderStatus +
                    "isAllow=" + isAllow + ", percent=" + percent;
        }
    }

}
