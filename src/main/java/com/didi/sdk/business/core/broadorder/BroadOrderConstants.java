/*
 * Holds the numeric values the broad-order code shares: server errno codes, grab-scene values,
 * base product ids, and timeout, retry and interval settings. The unit of each timing value is in
 * its name (SEC or MS).
 */
package com.didi.sdk.business.core.broadorder;

public interface BroadOrderConstants
{
    interface HttpResponseCode
    {
        int RESPONSE_CODE_MINUS_10003 = -10003;
        int RESPONSE_CODE_0 = 0;
        /**
         * 15011 需要轮询
         */
        int RESPONSE_CODE_15011 = 15011;
        /**
         * Same value as RESPONSE_CODE_15011, so both names cannot be case labels in one switch.
         */
        int RESPONSE_CODE_15011_ALT = 15011;
        int RESPONSE_CODE_15004 = 15004;
        int RESPONSE_CODE_15005 = 15005;
        /**
         * 15100 关单提醒
         */
        int RESPONSE_CODE_15100 = 15100;
        int RESPONSE_CODE_15101 = 15101;
        int RESPONSE_CODE_15002 = 15002;
    }

    interface GrabScene
    {
        int GRAB_SCENE_VALUE_3 = 3;

        int GRAB_SCENE_VALUE_1 = 1;

        int GRAB_SCENE_VALUE_0 = 0;

        /**
         * Same value as GRAB_SCENE_VALUE_1.
         */
        int GRAB_SCENE_VALUE_1_ALT = 1;


    }

    interface BaseProductId
    {

        String PRODUCT_ID_3 = "3";
        String PRODUCT_ID_11 = "11";
        String PRODUCT_ID_15 = "15";
    }

    long DEFAULT_TIMEOUT_SEC = 8;
    int DEFAULT_RETRY_COUNT = 3;
    long STRIVE_RETRY_INTERVAL_SEC = 3;
    /**
     * BroadOrderPuller waits this long before each strive-status poll or retry.
     */
    long PULL_RETRY_INTERVAL_MS = 3000;
    /**
     * Idle delay that BroadOrderPuller posts after a request for a long-wait order.
     */
    long STRIVE_INTERVAL_MS = 15000;
    int MAX_RETRY_COUNT = 6;
}
