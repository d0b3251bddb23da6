package com.didi.nav.sdk.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;

import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.driver.dynamic.basic.DynamicPresenter;
import com.didi.nav.sdk.driver.dynamic.named.NamedDynamicPresenter;
import com.didi.nav.sdk.driver.quicknav.named.NamedQuickNavPresenter;
import com.didi.nav.sdk.driver.report.NavReporter;
import com.didi.nav.sdk.driver.staticorder.quick.StaticQuickNavPresenter;
import com.didi.nav.sdk.driver.trip.basic.TripPresenter;
import com.didi.nav.sdk.driver.trip.named.NamedTripPresenter;
import com.didichuxing.map.maprouter.sdk.base.MsgTracker;
import com.didichuxing.map.maprouter.sdk.base.NamedQuickNavModel;
import com.didichuxing.map.maprouter.sdk.base.StaticQuickNavModel;
import com.didichuxing.map.maprouter.sdk.base.TripModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The factory builds the presenter of each business model; trip types 0/2 basic, 1 named, others none. */
@RunWith(RobolectricTestRunner.class)
public class DriverBusinessFactoryTest {

    private final IBusinessFunction.BusinessConfig host = new IBusinessFunction.BusinessConfig() {
        @Override public int getPlayOrderMapBottomMargin() { return 300; }
        @Override public int getPlayOrderMapLeftMargin() { return 20; }
        @Override public int getPlayOrderMapRightMargin() { return 20; }
        @Override public Rect getSfcTravelDetailBestView() { return new Rect(0, 0, 100, 100); }
    };

    @Before
    public void setUp() {
        NavReporter.getInstance().setOrderKind(0);
        NavReporter.getInstance().setEntrance("");
    }

    @Test
    public void buildsThePresenterOfEachModel() {
        Context context = RuntimeEnvironment.getApplication();
        DriverBusinessFactory factory = new DriverBusinessFactory(host);
        factory.setOrderId("order-1");

        assertEquals(TripPresenter.class, factory.makePresenter(context, new TripModel(0)).getClass());
        assertEquals(TripPresenter.class, factory.makePresenter(context, new TripModel(2)).getClass());
        assertTrue(factory.makePresenter(context, new TripModel(1)) instanceof NamedTripPresenter);
        assertNull(factory.makePresenter(context, new TripModel(3)));
        assertTrue(factory.makePresenter(context, new MsgTracker(1)) instanceof NamedDynamicPresenter);
        assertTrue(factory.makePresenter(context, new MsgTracker(5)) instanceof DynamicPresenter);
        assertEquals("5", NavReporter.getInstance().getEntrance());

        assertTrue(factory.makePresenter(context, new NamedQuickNavModel()) instanceof NamedQuickNavPresenter);
        assertEquals(2, NavReporter.getInstance().getOrderKind());
        assertTrue(factory.makePresenter(context, new StaticQuickNavModel()) instanceof StaticQuickNavPresenter);
        assertEquals(1, NavReporter.getInstance().getOrderKind());
    }
}
