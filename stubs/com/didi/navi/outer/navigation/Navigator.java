// Stand-in for the navigation engine: the native engine is not served; follows a given route and reports position, distance and time from the locations it is fed.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows one route. Each fed location is matched to the nearest point on the route; from it the
 * engine reports the matched position, the metres left and the seconds left (at the fed speed,
 * or the configured default speed when standing still). A fix farther than offRouteMeters from the
 * route is reported off route; a match within arriveMeters of the end ends the run as arrived.
 */
public class Navigator {
    private final List<NavStateListener> listeners = new CopyOnWriteArrayList<>();
    private Route route;
    private NavConfig config = new NavConfig();
    private final NavStatus status = new NavStatus();
    private LatLng matched;
    private double[] cumulative = new double[0];

    public void addListener(NavStateListener l) {
        if (l != null) listeners.add(l);
    }

    public void removeListener(NavStateListener l) {
        listeners.remove(l);
    }

    public void setRoute(Route route) {
        this.route = route;
        List<LatLng> pts = route != null ? route.getPoints() : java.util.Collections.<LatLng>emptyList();
        cumulative = new double[pts.size()];
        for (int i = 1; i < pts.size(); i++) {
            cumulative[i] = cumulative[i - 1] + distance(pts.get(i - 1), pts.get(i));
        }
        status.remainingMeters = pts.isEmpty() ? 0 : (int) Math.round(cumulative[pts.size() - 1]);
        status.routeIndex = 0;
    }

    public Route getRoute() { return route; }

    public NavStatus getStatus() { return status; }

    public LatLng getMatchedPosition() { return matched; }

    public boolean isNavigating() {
        return status.state == GuideState.GUIDING || status.state == GuideState.OFF_ROUTE;
    }

    public void start(NavConfig config) {
        if (route == null || route.getPoints().size() < 2) {
            throw new IllegalStateException("no route to navigate");
        }
        if (config != null) this.config = config;
        status.state = GuideState.GUIDING;
        for (NavStateListener l : listeners) l.onNavStart();
    }

    public void pause() {
        if (isNavigating()) status.state = GuideState.PAUSED;
    }

    public void resume() {
        if (status.state == GuideState.PAUSED) status.state = GuideState.GUIDING;
    }

    public void stop() {
        if (status.state == GuideState.IDLE) return;
        status.state = GuideState.IDLE;
        for (NavStateListener l : listeners) l.onNavStop();
    }

    /** Feeds one location (speed in m/s). */
    public void onLocation(LatLng position, float speed) {
        if (!isNavigating() || position == null) return;
        List<LatLng> pts = route.getPoints();
        double best = Double.MAX_VALUE;
        double along = 0;
        LatLng bestPoint = pts.get(0);
        int bestIndex = 0;
        for (int i = 1; i < pts.size(); i++) {
            LatLng a = pts.get(i - 1), b = pts.get(i);
            double[] p = project(position, a, b);
            LatLng q = new LatLng(p[0], p[1]);
            double d = distance(position, q);
            if (d < best) {
                best = d;
                bestPoint = q;
                bestIndex = i - 1;
                along = cumulative[i - 1] + distance(a, q);
            }
        }
        double total = cumulative[pts.size() - 1];
        if (best > config.offRouteMeters) {
            status.state = GuideState.OFF_ROUTE;
            for (NavStateListener l : listeners) l.onOffRoute(position);
            return;
        }
        status.state = GuideState.GUIDING;
        matched = bestPoint;
        status.routeIndex = bestIndex;
        status.speed = speed;
        status.remainingMeters = (int) Math.round(Math.max(0, total - along));
        float v = speed > 0.5f ? speed : config.defaultSpeed;
        status.remainingSeconds = Math.round(status.remainingMeters / v);
        for (NavStateListener l : listeners) {
            l.onNavUpdate(matched, status.remainingMeters, status.remainingSeconds);
        }
        if (status.remainingMeters <= config.arriveMeters) {
            status.state = GuideState.ARRIVED;
            for (NavStateListener l : listeners) l.onArrive();
        }
    }

    /** Nearest point to p on segment a-b, in a local flat frame ([lat, lng]). */
    private static double[] project(LatLng p, LatLng a, LatLng b) {
        double k = Math.cos(Math.toRadians(a.latitude));
        double ax = a.longitude * k, ay = a.latitude, bx = b.longitude * k, by = b.latitude;
        double px = p.longitude * k, py = p.latitude;
        double dx = bx - ax, dy = by - ay;
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len));
        return new double[]{ay + t * dy, (ax + t * dx) / k};
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double r = 6378137.0;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
