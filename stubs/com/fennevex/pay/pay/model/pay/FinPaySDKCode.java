// Stand-in for the FinPay SDK's result code (com.fennevex.pay.pay.model.pay.FinPaySDKCode): not in the tree nor served; the FinPay channel is not rebuilt.
package com.fennevex.pay.pay.model.pay;

/** A FinPay SDK result; {@link #getCode()} is what callers compare (2 is a pay info that was fetched). */
public enum FinPaySDKCode {
    FAIL(0),
    CANCEL(1),
    SUCCESS(2);

    private final int code;

    FinPaySDKCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
