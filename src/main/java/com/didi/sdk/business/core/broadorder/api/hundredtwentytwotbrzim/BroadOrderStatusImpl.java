/*
 * A chainable, mutable BroadOrderStatus whose instances can only come from the create factories,
 * because the constructor is private. Both factories go through reset, so a caller starts from
 * mode 2, null levels and index 0. create(origin) does not copy; it clears and returns the object
 * it was given.
 */
package com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BroadOrderStatusImpl implements BroadOrderStatus {

    /**
     * An annotation used only as a holder of numeric constants; SOURCE retention keeps the
     * annotation itself out of the compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ValueConstants {
        int VALUE_ZERO = 0x00;
        int VALUE_ONE = 0x01;
        int VALUE_TWO = 0x02;
        int VALUE_THREE = 0x03;
        int VALUE_FOUR = 0x04;
        int VALUE_FIVE = 0x05;
        int VALUE_SIX = 0x06;
        int VALUE_SEVEN = 0x07;
        int VALUE_EIGHT = 0x08;
        int VALUE_NINE = 0x09;
    }

    /**
     * The initial 3 is overwritten by reset inside create, so it is never seen through the
     * factories.
     */
    public Integer mode = 3;
    /**
     * The levels stay null until they are set, and reset nulls them again.
     */
    public Integer tertiary;
    public Integer secondary;
    public Integer primary;
    /**
     * This is a primitive, so getIndex boxes it and it is never null, unlike the three levels.
     */
    public int index = 0;


    private BroadOrderStatusImpl() {
    }

    public static BroadOrderStatus create() {
        return new BroadOrderStatusImpl().reset();
    }

    /**
     * This reuses the given object: an origin at mode 1 and index 5 comes back as the same
     * instance with mode 2 and index 0. A null origin throws NullPointerException.
     */
    public static BroadOrderStatus create(BroadOrderStatus origin) {
        return origin.reset();
    }

    @Override
    public Integer getMode() {
        return mode;
    }

    @Override
    public BroadOrderStatus setMode(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public Integer getTertiary() {
        return this.tertiary;
    }

    @Override
    public BroadOrderStatus setTertiary(int tertiary) {
        this.tertiary = tertiary;
        return this;
    }

    @Override
    public Integer getSecondary() {
        return this.secondary;
    }

    @Override
    public BroadOrderStatus setSecondary(int secondary) {
        this.secondary = secondary;
        return this;
    }

    @Override
    public Integer getPrimary() {
        return this.primary;

    }

    @Override
    public BroadOrderStatus setPrimary(int primary) {
        this.primary = primary;
        return this;
    }

    @Override
    public Integer getIndex() {
        return this.index;
    }

    @Override
    public BroadOrderStatus setIndex(int index) {
        this.index = index;
        return this;
    }

    @Override
    public BroadOrderStatus reset() {
        mode = 2;
        // The chained assignment sets all three levels to null.
        tertiary = secondary = primary = null;
        index = ValueConstants.VALUE_ZERO;
        return this;
    }
}
