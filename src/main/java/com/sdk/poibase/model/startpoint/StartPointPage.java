/*
 * String codes for the page a start-point request comes from: the pickup confirm, price confirm,
 * main or suggestion-recommend page. PageTypeDef has source retention and no members.
 */
package com.sdk.poibase.model.startpoint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StartPointPage {

    /**
     * 接车确认页
     */
    public static final String PICKUP_CONFIRM_PAGE = "pickup_confirm_page";

    /**
     * 预估页
     */
    public static final String PRICE_CONFIRM_PAGE = "price_confirm_page";

    public static final String MAIN_PAGE = "main_page";

    public static final String SUG_REC_PAGE = "sug_rec_page";

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageTypeDef {

    }
}
