/*
 * Integer card type ids with a source-only marker annotation.
 */
package com.didi.map.element.card.hundredtwentytwotbrzim;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Type ids of the cards.
 */
public class CardTypes {

    @Retention(RetentionPolicy.SOURCE)
    public @interface CardTypeDef {

    }

    /**
     * Equals Java's default int, so CardItem.getType returns it before setType runs.
     */
    public static final int DEFAULT = 0;
    public static final int DEPARTURE = 2;
}
