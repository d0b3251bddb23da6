package com.didi.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Color;
import android.graphics.PointF;

import org.robolectric.RuntimeEnvironment;

import com.didi.common.map.hundredtwentytwotbrzim.MapDelegate;
import com.didi.common.map.hundredtwentytwotbrzim.MapMarkerGroup;
import com.didi.common.map.hundredtwentytwotbrzim.MapPolyline;
import com.didi.common.map.hundredtwentytwotbrzim.MapProjection;
import com.didi.common.map.hundredtwentytwotbrzim.PolylineStyle;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapDelegateTest {

    private Map map;

    @Before
    public void setUp() {
        map = new Map(RuntimeEnvironment.getApplication(), MapVendor.DIDI);
        map.setSize(1080, 1920);
    }

    @Test
    public void markersLinesAndCameraAreKeptByTheMap() throws Exception {
        MapDelegate delegate = map;
        MapMarkerGroup group = map;
        Marker start = new Marker("start", new LatLng(39.9, 116.4));
        Marker end = new Marker("end", new LatLng(39.95, 116.45));
        group.addMarkers(Arrays.asList(start, end));
        MapPolyline line = map.addPolyline(Arrays.asList(start.getPosition(), end.getPosition()),
                new PolylineStyle(Color.BLUE, 8f));
        delegate.moveCamera(CameraUpdate.newLatLngZoom(end.getPosition(), 14f));

        assertEquals(Arrays.asList("start", "end"), group.getMarkerIds());
        assertEquals(2, line.getPoints().size());
        assertSame(line, map.getPolylines().get(0));
        assertEquals(end.getPosition(), map.getCenter());
        assertEquals(14f, map.getZoom(), 0f);
    }

    @Test
    public void markerUpdatesHidingAndRemovalReportWhetherTheyTookEffect() throws Exception {
        Marker m = new Marker("car", new LatLng(30.0, 120.0));
        assertFalse(map.updateMarker(m, new MapOptions().rotation(90f)));
        map.addMarker(m);
        assertTrue(map.updateMarkerById("car", new MapOptions().position(new LatLng(30.1, 120.1)).rotation(90f)));
        assertEquals(new LatLng(30.1, 120.1), m.getPosition());
        assertEquals(90f, m.getRotation(), 0f);
        assertTrue(map.hideMarkerById("car"));
        assertFalse(m.isVisible());
        assertTrue(map.containsId("car"));
        assertTrue(map.removeMarker(m));
        assertFalse(map.removeMarker(m));
        assertFalse(map.containsMarker(m));
    }

    @Test
    public void projectionRoundTripsAndTheCentreSitsAtTheOffset() throws Exception {
        MapProjection projection = map;
        map.setCenter(new LatLng(31.23, 121.47));
        map.setZoom(15f);
        PointF c = projection.toScreenLocation(new LatLng(31.23, 121.47));
        assertEquals(540f, c.x, 0.5f);
        assertEquals(960f, c.y, 0.5f);
        LatLng back = projection.fromScreenLocation(new PointF(100f, 300f));
        PointF again = projection.toScreenLocation(back);
        assertEquals(100f, again.x, 0.01f);
        assertEquals(300f, again.y, 0.01f);
        assertTrue(projection.getVisibleRegion().contains(new LatLng(31.23, 121.47)));
    }

    @Test
    public void zoomStaysWithinTheLevelsSet() throws Exception {
        map.setMaxZoomLevel(18);
        map.setZoom(21f);
        assertEquals(18f, map.getZoom(), 0f);
        map.setMinZoomLevel(10);
        map.setZoom(2f);
        assertEquals(10f, map.getZoom(), 0f);
    }

    @Test
    public void aTapGoesToTheMarkerUnderItOrElseToTheMap() throws Exception {
        Marker m = new Marker("pin", new LatLng(39.9, 116.4));
        map.addMarker(m);
        map.setCenter(m.getPosition());
        final Marker[] clicked = new Marker[1];
        final LatLng[] tapped = new LatLng[1];
        map.setOnMarkerClickListener(marker -> { clicked[0] = marker; return true; }, m);
        map.setOnMapClickListener(latLng -> tapped[0] = latLng, null);

        map.performClick(new PointF(545f, 962f));
        assertSame(m, clicked[0]);
        assertNull(tapped[0]);

        map.performClick(new PointF(100f, 100f));
        assertNotNull(tapped[0]);
    }

    @Test
    public void aTapOnOverlappingMarkersGoesToTheTopmost() throws Exception {
        map.setCenter(new LatLng(39.9, 116.4));
        // the lower marker sits right under the tap, the upper one a few pixels off it
        Marker below = new Marker("below", map.fromScreenLocation(new PointF(540f, 960f)));
        Marker top = new Marker("top", map.fromScreenLocation(new PointF(548f, 960f)));
        top.setZIndex(2);
        map.addMarkers(Arrays.asList(below, top));
        final Marker[] clicked = new Marker[1];
        map.setOnMarkerClickListener(marker -> { clicked[0] = marker; return true; }, top);
        map.setOnMarkerClickListener(marker -> { clicked[0] = marker; return true; }, below);

        map.performClick(new PointF(540f, 960f));
        assertSame(top, clicked[0]);
    }

    @Test
    public void aDestroyedMapRefusesCalls() throws Exception {
        map.destroy();
        try {
            map.setZoom(12f);
            fail("expected MapNotExistApiException");
        } catch (MapNotExistApiException expected) {
            // the map is gone
        }
    }
}
