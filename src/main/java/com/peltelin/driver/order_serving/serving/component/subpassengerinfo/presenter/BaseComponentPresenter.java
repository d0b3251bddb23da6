package com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter;

import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

/**
 * A presenter of one card on the serving page: its host is the card's view, set before the page
 * creates it; the page forwards create, resume and destroy.
 */
public abstract class BaseComponentPresenter<H> {

    /** A host that shows the order a presenter fetched. */
    public interface OrderInfoHost {
        /** @param order the fetched order, null when it could not be had */
        void showOrderInfo(NTripInfoResponse.OrderInfo order);
    }

    private H mHost;

    protected BaseComponentPresenter() {
    }

    public void setView(H host) {
        mHost = host;
    }

    public H getHost() {
        return mHost;
    }

    /** Hands the fetched order to the host when it shows orders. */
    protected void notifyOrderInfo(NTripInfoResponse.OrderInfo order) {
        if (mHost instanceof OrderInfoHost) {
            ((OrderInfoHost) mHost).showOrderInfo(order);
        }
    }

    public void onCreatePage() {
    }

    public void onResumePage() {
    }

    /** The host is dropped, so a reply arriving later changes no view. */
    public void onDestroyPage() {
        mHost = null;
    }
}
