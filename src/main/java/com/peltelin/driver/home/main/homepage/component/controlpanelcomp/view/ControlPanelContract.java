package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.view.View;

/**
 * What the home control panel shows: the go-online button, or the go-offline button with the
 * listening button while the driver is online.
 */
public interface ControlPanelContract {

    void setOnStartOnlineListener(View.OnClickListener listener);

    void setOnGoOfflineListener(View.OnClickListener listener);

    void setShowModeChange(boolean isShowModeChange);

    /** Fades from the go-online button to the online state. */
    void animateToGoOffline();

    /** The online state: go-offline and listening buttons. */
    void showGoOfflineState();

    /** The offline state: the go-online button. */
    void showStartState();

    void startListeningAnimation();

    void stopListeningAnimation();

    void performGoOfflineClick();

    void performStartOnlineClick();

    void destroyView();

    void pauseListening();

    void resumeListening();

    void setListeningInfo(String info, int isMultiDestOrder);

    void setListeningTxt(String txt);

    void setDriverRegisterStatus(boolean isDriverRegister);

    View getView();
}
