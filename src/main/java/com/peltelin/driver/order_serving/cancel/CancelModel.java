package com.peltelin.driver.order_serving.cancel;

/**
 * Simple data container class for the cancel news
 */
public class CancelModel {
    /**
     * Required by every handler here; an empty orderId makes them return without acting.
     */
    public String orderId;
    public String extra;
    public String text;
    public int cancelType;
    /**
     * handleCancel acts only when this is true.
     */
    public boolean shouldHandle;
    public String tts;
    public String travelId;
}
