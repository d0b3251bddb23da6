package com.didi.sdk.business.core.assistantwindow.panel;

import com.didi.sdk.business.core.assistantwindow.api.model.OrderBoomConf;
import com.didi.sdk.business.core.assistantwindow.api.panel.PanelListener;
import com.didi.sdk.business.core.assistantwindow.business.OrderBoomManager;
import com.didi.sdk.business.core.assistantwindow.model.BusinessSubState;

/**
 * Works out the panel's sub-state from the order boom status and reports it to the owner and to
 * the panel listener.
 */
public class PanelController implements OrderBoomManager.OnOrderBoomStatusChangeListener {

    private final PanelListener owner;
    private final OrderBoomManager orderBoomManager = new OrderBoomManager(this);
    private PanelListener panelListener;
    private int subState = BusinessSubState.NONE;

    public PanelController(PanelListener owner) {
        this.owner = owner;
        // The owner starts from no sub-state until the order boom status first comes.
        owner.onSubStateChanged(subState);
    }

    public void setPanelListener(PanelListener panelListener) {
        this.panelListener = panelListener;
        if (panelListener != null) {
            panelListener.onSubStateChanged(subState);
        }
    }

    public void refreshOrderBoomConf(OrderBoomConf conf) {
        orderBoomManager.refreshConfig(conf);
    }

    @Override
    public void onChanged(int status) {
        // OrderBoomManager: 1 booming, 0 coming, anything else none.
        int newSubState = status == 1 ? BusinessSubState.ORDER_BOOMING
                : status == 0 ? BusinessSubState.ORDER_BOOM_COMING : BusinessSubState.NONE;
        if (newSubState == subState) {
            return;
        }
        subState = newSubState;
        owner.onSubStateChanged(subState);
        if (panelListener != null) {
            panelListener.onSubStateChanged(subState);
        }
    }
}
