/*
 * Listens for online-state changes for a TripEndDetailPresenter. When the driver goes online while
 * the intercept controller reports an interception, it installs a dialog listener that sends the
 * chosen button to the presenter or to an end-off request. Any end-off notification exits the
 * page.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.boom.IOrderBoomInterceptBizController;

class TripEndDetailPresenterClosure2 extends OnlineStateBusinessServiceProvider.OnlineStateListenerAdapter2 {
    public final TripEndDetailPresenter presenter;
    // Passed back to requestEndOff when the end-off button is chosen in the intercept dialog
    public final OnlineStateBusinessServiceProvider.OnlineStateListener2 listener = this;

    public TripEndDetailPresenterClosure2(final TripEndDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOnline(boolean triggeredBySetOnline) {
        // Nothing is registered when no interception is active, so the online event is otherwise
        // ignored.
        if (OnlineStateBusinessService.getInstance().getBoomService().getBoomInterceptBizController().isIntercepted()) {
            OnlineStateBusinessService.getInstance().getBoomService().getBoomInterceptBizController().proxyInterceptDialogListener(new IOrderBoomInterceptBizController.OnDialogListener() {
                @Override
                public void onButtonClick(int boomButtonType, @NonNull Bundle bundle) {
                    // The handler detaches itself before acting, so the chosen action runs with no
                    // proxy listener installed.
                    OnlineStateBusinessService.getInstance().getBoomService().getBoomInterceptBizController().proxyInterceptDialogListener(null);
                    // Type 1 continues, 2 requests end-off and 3 cancels; any other value exits
                    // the page.
                    if (boomButtonType == 1) {
                        presenter.onContinueAction();
                    } else if (boomButtonType == 2) {
                        // The request is built from the service's current end-off params, and this
                        // object is passed as the listener, whose onEndOff exits the page.
                        OnlineStateBusinessService.getInstance().requestEndOff(OnlineStateBusinessServiceProvider.EndOffParams.buildEndOffRequest(OnlineStateBusinessService.getInstance().getEndOffParams()), listener);
                    } else if (boomButtonType == 3) {
                        presenter.onCancelAction();
                    } else {
                        TripEndDetailPresenter.exitPage(presenter);
                    }
                }
            });
        }
    }

    @Override
    public void onEndOff(boolean triggeredBySetOnline, @Nullable Bundle extras) {
        TripEndDetailPresenter.exitPage(presenter);
    }
}
