/*
 * Lets a web page inside a hybrid container close its host activity and hand a result back to the
 * caller. Each JS method builds an Intent with its own extras, sets RESULT_OK and finishes the
 * activity. Coupon selection and cancellation share finishWithResult, which reads the coupon id
 * and flag that the calling method has just stored in fields.
 */
package com.kf.universal.base.hybrid;

import android.app.Activity;
import android.content.Intent;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.kf.universal.base.log.LogUtil;

import org.json.JSONObject;

public class PayHybridModule extends BaseHybridModule {

    public static final String HYBRID_MODULE_NAME = "PayHybridModule";
    private String mTicketId;
    private final String TAG = PayHybridModule.class.getSimpleName();
    /**
     * Starts at 0 and only selectedCoupon changes it; cancelSelectedCoupon sends whatever value it
     * already holds.
     */
    private int selectBestCombination = 0;

    public PayHybridModule(HybridableContainer container) {
        super(container);
    }

    @JsInterface(value = "selectedCoupon")
    public void selectedCoupon(JSONObject joParam, CallbackFunction callback) {
        // optString gives "" and optInt gives 0 when a key is missing, so an empty JSON object
        // returns an empty id with flag 0.
        mTicketId = joParam.optString("coupon_id");
        selectBestCombination = joParam.optInt("select_best_combination");
        finishWithResult();
    }

    @JsInterface(value = "cancelSelectedCoupon")
    public void cancelSelectedCoupon(JSONObject joParam, CallbackFunction callback) {
        // An empty id is what tells the receiver that no coupon is chosen.
        mTicketId = "";
        finishWithResult();
    }

    @JsInterface(value = "selectDeduction")
    public void selectDeduction(JSONObject joParam, CallbackFunction callback) {
        Intent intent = new Intent();
        // The whole JSON object is passed on as one string, so the receiving activity must parse
        // it.
        intent.putExtra("param_change_dachejin", joParam.toString());
        mHybridContainer.getActivity().setResult(Activity.RESULT_OK, intent);
        mHybridContainer.getActivity().finish();
    }

    @JsInterface(value = "refreshPayInfo")
    public void refreshPayInfo(JSONObject joParam, CallbackFunction callback) {
        LogUtil.fi(TAG, "refreshPayInfo");
        Intent intent = new Intent();
        // Only a boolean marker is sent, so the receiver must fetch fresh pay info itself.
        intent.putExtra("param_refresh_payinfo", true);
        mHybridContainer.getActivity().setResult(Activity.RESULT_OK, intent);
        mHybridContainer.getActivity().finish();
    }

    /**
     * setResult has to run before finish(), because Android delivers the result when the activity
     * finishes.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("para_coupons_select", mTicketId);
        intent.putExtra("para_select_best_combination", selectBestCombination);
        mHybridContainer.getActivity().setResult(Activity.RESULT_OK, intent);
        mHybridContainer.getActivity().finish();
    }

}
