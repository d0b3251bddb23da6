/*
 * Declares the callbacks for a navigation session: lifecycle events such as start, pause, resume,
 * stop and arrival; progress, off-route and reroute notices; and position, time, traffic, icon,
 * marker and route-geometry data. None of its methods has a default body, so an implementing class
 * must define every one of them, even the ones it ignores.
 */
package com.didi.map.hundredtwentytwovlosrb.hundredtwentytwotbrzim;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavMarker;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.NavStatus;
import com.didi.navi.outer.navigation.RouteCallback;
import com.didi.navi.outer.navigation.RouteInfo;
import com.didi.navi.outer.navigation.TrafficInfo;

import java.util.ArrayList;
import java.util.List;

public interface NavigationListener {

    void onNavStart();
    /**
     * Pause has both this boolean and a separate onNavResume. Mute, voice, off-route, loaded, flag
     * and notice visibility also report their new state through one boolean method instead of
     * paired methods.
     */
    void onNavPauseChanged(boolean paused);
    void onNavResume();
    void onNavStop();
    void onNavTip(String tip);
    void onNavMuteChanged(boolean muted);
    void onNavArrive();
    void onNavProgress(int state);
    void onNavMessage(String message);
    void onNavVoiceChanged(boolean enabled);
    void onNavReroute();
    void onNavOffRoute();
    void onNavOffRouteChanged(boolean offRoute);
    void onNavInit();
    void onNavRemaining(int remainingMeters);
    void onNavLocationUpdate(int count, int index, float bearing);
    void onNavTimeUpdate(int hour, int minute, long currentTimeMillis);
    void onNavEvent(int eventType, String eventData);
    /**
     * Pairs an int key with a long array; this interface gives no meaning to either.
     */
    void onNavData(int key, long[] payload);
    void onNavPosition(LatLng position);
    void onNavArrivedInfo(NavArrivedEventBackInfo info);
    void onNavTraffic(NavigationTrafficResult result);
    void onNavStatus(NavStatus status);
    void onNavRouteName(String routeName);
    /**
     * From here to onNavTrafficInfo, each callback takes a String label before its payload;
     * onNavIconSized adds an int size to the icon form.
     */
    void onNavIcon(String label, Drawable drawable);
    void onNavIconSized(String label, Drawable drawable, int size);
    void onNavArrivedDetail(String label, NavArrivedEventBackInfo info);
    void onNavRouteEvent(String label, RouteInfo routeInfo, RouteCallback callback);
    void onNavMarker(String label, NavMarker navMarker);
    void onNavTrafficInfo(String label, ArrayList<TrafficInfo> trafficInfo);
    /**
     * Route geometry arrives in two shapes: a raw path string with its point list, or an Integer
     * list alongside a point list.
     */
    void onNavPath(String pathRaw, List<LatLng> points);
    void onNavPoints(ArrayList<Integer> keyPoints, ArrayList<LatLng> points);
    void onNavLoadedChanged(boolean loaded);
    void onNavRefresh();
    void onNavSync();
    void onNavHeartbeat();
    void onNavNotice(String noticeText);
    void onNavSpeed(int speed);
    void onNavTitle(String title);
    void onNavFlagChanged(boolean flag);
    void onSetDistanceToNextEvent(int distanceToNextMeters);
    void onSetTrafficEvent(List<Long> trafficSegments);
    void onNavEnd();
    void onNavClear();
    void onNavNoticeChanged(boolean noticeVisible);
}
