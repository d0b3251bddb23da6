// Stand-in for the maker's order-tag model (tag.OrderTag): the SDK is not in this source; one tag of an order as the server sends it.
package tag;

import java.io.Serializable;

/**
 * One tag of an order.
 */
public class OrderTag implements Serializable {

    public String text;

    public String icon;
}
