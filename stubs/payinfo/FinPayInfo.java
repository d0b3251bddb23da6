// Stand-in for the FinPay view SDK's pay info (payinfo.FinPayInfo, short package of the maker's SDK): not in the tree nor served.
package payinfo;

/** The pay info a FinPayView shows for its channel: what is due, the discount and the chosen detail. */
public class FinPayInfo {
    public long payAmount;
    public long discountAmount;
    public String merchantId;
    public String orderId;
    public String selectedDetail;
}
