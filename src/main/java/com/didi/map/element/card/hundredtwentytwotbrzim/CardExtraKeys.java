/*
 * String key constants shared by cards, plus a marker annotation for them.
 */
package com.didi.map.element.card.hundredtwentytwotbrzim;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Common extra keys for all the cards.
 */
public class CardExtraKeys {


    /**
     * Source retention means the compiler drops this annotation, so reflection cannot read it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExtraKeyDef {

    }

    public static final String STATION_ENTRANCE_TYPE = "station_entrance_type";

    public static final String DEPARTURE_REC_TYPE = "departure_rec_type";

}
