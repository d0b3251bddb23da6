/*
 * Lazily created singleton that forwards card scan UI events to Omega.trackEvent under fixed event
 * names, one event per method call. The dialogs call the modal-shown and confirm methods; the
 * result method also attaches a success flag and a duration.
 */
package com.didi.cardscan.hundredtwentytwovlosrb;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class CardScanTracker {

    private CardScanTracker() {
    }

    public static CardScanTracker getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder is initialised on the first getInstance call, which creates the single instance
     * through class initialisation.
     */
    private static class Holder {
        private static CardScanTracker INSTANCE = new CardScanTracker();
    }

    public void trackOcrPageEnter() {
        Omega.trackEvent("addBankCard_enter_OCR_page");
    }

    public void trackSwitchBtnClick() {
        Omega.trackEvent("addBankCard_click_switchBtn");
    }

    public void trackOcrNoModalShown() {
        Omega.trackEvent("addBankCard_show_OcrcardNoModal");
    }

    public void trackOcrCardNoConfirmClick() {
        Omega.trackEvent("addBankCard_click_OcrcardNo_confirmBtn");
    }

    public void trackOcrResult(boolean success, long time) {
        Map<String, Object> params = new HashMap<>();
        // success is sent as 1 or 0 rather than as a boolean; time is passed through unchanged.
        params.put("state", success ? 1 : 0);
        params.put("time", time);
        Omega.trackEvent("addBankCard_ocr_result", params);
    }

}
