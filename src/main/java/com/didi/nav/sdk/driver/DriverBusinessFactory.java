/*
 * Maps a business model to a newly built presenter, each paired with a new view built from the
 * shared host config. The order id and stage come from the setters and are copied into most
 * presenters when makePresenter runs, so they must be set first. Later changes reach only
 * presenters made afterwards. Each call also updates the NavReporter singleton, and a model that
 * no branch matches yields null.
 */
package com.didi.nav.sdk.driver;

import android.content.Context;

import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.utils.NavLog;
import com.didi.nav.sdk.driver.report.NavReporter;
import com.didi.nav.sdk.driver.quicknav.basic.QuickNavView;
import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.IPresenterFactory;
import com.didichuxing.map.maprouter.sdk.base.SfcDetailModel;
import com.didichuxing.map.maprouter.sdk.base.PlainNavModel;
import com.didichuxing.map.maprouter.sdk.base.BusinessModel;
import com.didichuxing.map.maprouter.sdk.base.PlayOrderModel;
import com.didichuxing.map.maprouter.sdk.base.NamedQuickNavModel;
import com.didichuxing.map.maprouter.sdk.base.PlayRefreshModel;
import com.didichuxing.map.maprouter.sdk.base.QuickNavModel;
import com.didichuxing.map.maprouter.sdk.base.StaticQuickNavModel;
import com.didichuxing.map.maprouter.sdk.base.TripModel;
import com.didichuxing.map.maprouter.sdk.base.MsgTracker;

/**
 * 工厂模式生成不同业务的Presenter
 */
public class DriverBusinessFactory implements IPresenterFactory {
    private static final String TAG = "DriverBusinessFactory ";

    /**
     * Starts as an empty string, not null, until setOrderId is called.
     */
    private String orderId = "";
    /**
     * Defaults to 0 until setOrderStage is called.
     */
    private int orderStage;
    /**
     * Passed to every view built here; it also supplies the map margins and the best-view value
     * read in the static order branches.
     */
    private IBusinessFunction.BusinessConfig host;

    public DriverBusinessFactory(IBusinessFunction.BusinessConfig host) {
        this.host = host;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStage(int orderStage) {
        this.orderStage = orderStage;
    }

    /**
     * convert business model to presenter
     */
    @Override
    public BasePresenter makePresenter(Context context, BusinessModel model) {
        // Logging and the entrance report run on every call, before any model check, so they
        // happen even when null is returned.
        NavLog.log(TAG, "makePresenter orderId:" + orderId + ", orderStage:" + orderStage);
        NavReporter.getInstance().setEntrance("5");
        // Checks run top to bottom and the first instanceof match wins, so a model type that
        // extends another listed type goes to whichever check comes first.
        if (model instanceof PlayOrderModel) {//static order
            // The three margins are read from host at call time and passed in bottom, left, right
            // order.
            return new com.didi.nav.sdk.driver.staticorder.play.PlayOrderPresenter(new com.didi.nav.sdk.driver.staticorder.play.PlayOrderView(host),
                    orderId, orderStage,
                    host.getPlayOrderMapBottomMargin(),
                    host.getPlayOrderMapLeftMargin(),
                    host.getPlayOrderMapRightMargin());
        } else if (model instanceof PlayRefreshModel) {//static order
            return new com.didi.nav.sdk.driver.staticorder.playrefresh.PlayRefreshPresenter(new com.didi.nav.sdk.driver.staticorder.playrefresh.PlayRefreshView(host),
                    orderId, orderStage,
                    host.getPlayOrderMapBottomMargin(),
                    host.getPlayOrderMapLeftMargin(),
                    host.getPlayOrderMapRightMargin());
        } else if (model instanceof SfcDetailModel) {//sfc detail order
            // Receives the host's best-view value instead of margins.
            return new com.didi.nav.sdk.driver.staticorder.sfc.SfcDetailPresenter(new com.didi.nav.sdk.driver.staticorder.sfc.SfcDetailView(host),
                    orderId, orderStage,
                    host.getSfcTravelDetailBestView());
        } else if (model instanceof QuickNavModel) {
            // Quick nav and static quick nav report order kind 1 and named quick nav reports 2;
            // the other branches leave order kind untouched.
            NavReporter.getInstance().setOrderKind(1);
            return new com.didi.nav.sdk.driver.quicknav.basic.QuickNavPresenter(new QuickNavView(host),
                    orderId, orderStage);
        } else if (model instanceof StaticQuickNavModel) {
            NavReporter.getInstance().setOrderKind(1);
            return new com.didi.nav.sdk.driver.staticorder.quick.StaticQuickNavPresenter(new com.didi.nav.sdk.driver.staticorder.quick.StaticQuickNavView(host),
                    orderId, orderStage);
        } else if (model instanceof NamedQuickNavModel) {
            NavReporter.getInstance().setOrderKind(2);
            return new com.didi.nav.sdk.driver.quicknav.named.NamedQuickNavPresenter(new com.didi.nav.sdk.driver.quicknav.named.NamedQuickNavView(host),
                    orderId, orderStage);
        } else if (model instanceof MsgTracker) {
            // Type 1 picks the named dynamic presenter; type 0 and any other value, e.g. 3, get
            // the basic dynamic presenter.
            if (((MsgTracker) model).getType() == 1) {
                return new com.didi.nav.sdk.driver.dynamic.named.NamedDynamicPresenter(new com.didi.nav.sdk.driver.dynamic.named.NamedDynamicView(host),
                        orderId, orderStage);
            } else if (((MsgTracker) model).getType() == 0) {
                return new com.didi.nav.sdk.driver.dynamic.basic.DynamicPresenter(new com.didi.nav.sdk.driver.dynamic.basic.DynamicView(host),
                        orderId, orderStage);
            } else {
                return new com.didi.nav.sdk.driver.dynamic.basic.DynamicPresenter(new com.didi.nav.sdk.driver.dynamic.basic.DynamicView(host),
                        orderId, orderStage);
            }
        } else if (model instanceof PlainNavModel) {
            // The only presenter built without the order id and stage.
            return new com.didi.nav.sdk.driver.quicknav.plain.PlainNavPresenter(new com.didi.nav.sdk.driver.quicknav.plain.PlainNavView(host));
        } else if (model instanceof TripModel) {
            // Type 1 gives the named trip presenter and types 0 and 2 the basic one; any other
            // type, e.g. 3, matches no inner branch and reaches the final return null.
            if (((TripModel) model).getType() == 1) {
                return new com.didi.nav.sdk.driver.trip.named.NamedTripPresenter(new com.didi.nav.sdk.driver.trip.named.NamedTripView(host),
                        orderId, orderStage);
            } else if (((TripModel) model).getType() == 0) {
                return new com.didi.nav.sdk.driver.trip.basic.TripPresenter(new com.didi.nav.sdk.driver.trip.basic.TripView(host),
                        orderId, orderStage);
            } else if (((TripModel) model).getType() == 2) {
                return new com.didi.nav.sdk.driver.trip.basic.TripPresenter(new com.didi.nav.sdk.driver.trip.basic.TripView(host),
                        orderId, orderStage);
            }
        } else if (model instanceof com.didichuxing.map.maprouter.sdk.base.CruiseModel) {
            return new com.didi.nav.sdk.driver.staticorder.cruise.CruisePresenter(new com.didi.nav.sdk.driver.staticorder.cruise.CruiseView(host),
                    orderId, orderStage);
        }
        // Reached for unmatched models, a null model (instanceof is false for null) and unhandled
        // trip types.
        return null;
    }
}
