// Stand-in for the FinPay page SDK's page type (com.fennevex.pay.pay.model.pay.PageType): not in the tree nor served; the FinPay pages are not rebuilt.
package com.fennevex.pay.pay.model.pay;

/** The FinPay pages a caller may open by code; {@link #getType()} is the code callers pass. */
public enum PageType {
    UNKNOW(0),
    SIGN(1);

    private final int type;

    PageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
