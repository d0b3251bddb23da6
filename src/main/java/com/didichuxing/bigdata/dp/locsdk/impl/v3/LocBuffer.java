/*
 * Keeps up to ten recent GCJ points and decides whether a new location response agrees with them.
 * addResponse reduces the response to one point through pickBestLonLat, then appends it, restarts
 * the buffer from it, or rejects it. The age check uses lastUpdateTime, so stale points are
 * dropped all at once rather than one by one.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.EvilTransform;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

class LocBuffer implements ILocBuffer {
    public Queue<LonLat> recentLocations = new LinkedList<>();
    public final long maxAgeMillis = 60 * 1000;
    public final long distanceThresholdMeters = 10 * 1000;
    public final int maxSize = 10;

    public class LonLat{
        public LonLat(double lon, double lat) {
            this.lon = lon;
            this.lat = lat;
        }
        public double lon;
        public double lat;
    }

    /**
     * Time of the last change that kept a point. It is zero while the buffer is empty or cleared.
     */
    public long lastUpdateTime;

    public LocBuffer() {
        recentLocations.clear();
        lastUpdateTime = 0;
    }

    @Override
    public void clear() {
        recentLocations.clear();
        lastUpdateTime = 0;
    }

    /**
     * Drops the oldest point when the queue already holds maxSize, so the queue never grows past
     * ten.
     */
    public final void addLonLat(LonLat location) {
        if(recentLocations.size() >= maxSize) {
            recentLocations.poll();
        }
        recentLocations.add(location);
    }

    @Override
    public boolean addResponse(LocationServiceResponse response) {
        boolean isInBuffer = true;
        if(response == null || response.locations.size() <= 0) {
            isInBuffer = false;
            return isInBuffer;
        }
        //1.先合并为1个坐标,优先采用confidence高的数据
        LonLat responseLon = pickBestLonLat(response);
        if(recentLocations.size() > 0) {
            //2.看是否起过时间了?
            final long currentTime = System.currentTimeMillis();
            if (currentTime - lastUpdateTime > maxAgeMillis) {
                recentLocations.clear();
                recentLocations.add(responseLon);
                lastUpdateTime = currentTime;
                return isInBuffer;
            }
            //3.判断离缓冲区所有的已经过时间是否都很远，超过10公里?
            int farDistanceCount = 0;
            for (LonLat location : recentLocations) {
                double distance = EvilTransform.getDistance(responseLon.lon, responseLon.lat, location.lon, location.lat);
                if (distance > distanceThresholdMeters) {
                    farDistanceCount++;
                }
            }
            // Example with three buffered points. A new point 12 km from all three returns false.
            // A point 12 km from only one resets the buffer to the new point and returns true. A
            // point within range of all three is appended.
            if (farDistanceCount > 0) {
                if (farDistanceCount == recentLocations.size()) {
                    isInBuffer = false;
                } else {
                    recentLocations.clear();
                    recentLocations.add(responseLon);
                    lastUpdateTime = currentTime;
                }
            } else {
                addLonLat(responseLon);
                lastUpdateTime = currentTime;
            }
        }else{
            recentLocations.add(responseLon);
            lastUpdateTime = System.currentTimeMillis();
        }

        return isInBuffer;
    }

    /**
     * Ties keep the earlier entry because the comparison is strict. The list must not be empty,
     * which addResponse checks first.
     */
    public final LonLat pickBestLonLat(LocationServiceResponse response) {
        location_info_t responseLocation = response.locations.get(0);
        for(int i = 1;i < response.locations.size();i++) {
            if(response.locations.get(i).confidence > responseLocation.confidence ) {
                responseLocation = response.locations.get(i);
            }
        }
        return new LonLat(responseLocation.lon_gcj,responseLocation.lat_gcj);
    }


}
