// Stand-in for the FinPay view SDK's callback (payview.FinPayViewCallback, short package of the maker's SDK): not in the tree nor served.
package payview;

import com.fennevex.pay.pay.model.pay.FinPaySDKCode;

import payinfo.FinPayInfo;

public interface FinPayViewCallback {
    void onPayInfoResult(FinPaySDKCode code, FinPayInfo info);

    void onCheckChanged(boolean checkState);

    void onPayInfoUpdated();
}
