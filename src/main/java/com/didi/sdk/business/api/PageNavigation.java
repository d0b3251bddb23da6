package com.didi.sdk.business.api;

/**
 * How a page is opened from the car (serving) pages.
 */
public final class PageNavigation {

    private PageNavigation() {
    }

    /** What the opened page is told: its type (1: a web page over the serving page). */
    public static final class CarIntentParams {
        public final int type;

        CarIntentParams(int type) {
            this.type = type;
        }

        public static final class Builder {
            private int type;

            public Builder setType(int type) {
                this.type = type;
                return this;
            }

            public CarIntentParams build() {
                return new CarIntentParams(type);
            }
        }
    }
}
