package com.didichuxing.bigdata.dp.locsdk;

/**
 * What a listener asks of continuous locating: how often (IntervalMode), for whom (bizTag,
 * requester, orderId), whether it serves navigation and whether one fix is enough.
 */
public class DIDILocationUpdateOption {

    /** Update intervals, fastest first; the value is the interval in milliseconds. */
    public enum IntervalMode {
        SUPER_HIGH_FREQUENCY(500L),
        HIGH_FREQUENCY(1000L),
        NORMAL(3000L),
        LOW_FREQUENCY(9000L),
        BATTERY_SAVE(36000L),
        MORE_BATTERY_SAVE(60000L);

        private final long value;

        IntervalMode(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }

        public long getInterval() {
            return value;
        }

        public long getIntervalMillis() {
            return value;
        }
    }

    /** Request priority: a faster interval is a higher priority (a smaller number). */
    public static class RequestOption {
        private final IntervalMode mode;

        RequestOption(IntervalMode mode) {
            this.mode = mode;
        }

        public int getPriority() {
            return mode.ordinal();
        }

        public IntervalMode getIntervalMode() {
            return mode;
        }
    }

    private IntervalMode intervalMode = IntervalMode.NORMAL;
    private String bizTag;
    private String requester;
    private String orderId;
    private boolean navigationFlag;
    private boolean onceMode;

    public IntervalMode getIntervalMode() {
        return intervalMode;
    }

    public void setIntervalMode(IntervalMode intervalMode) {
        if (intervalMode != null) {
            this.intervalMode = intervalMode;
        }
    }

    public void setInterval(IntervalMode intervalMode) {
        setIntervalMode(intervalMode);
    }

    public IntervalMode getInterval() {
        return intervalMode;
    }

    public RequestOption getRequestOption() {
        return new RequestOption(intervalMode);
    }

    public String getBizTag() {
        return bizTag;
    }

    public void setBizTag(String bizTag) {
        this.bizTag = bizTag;
    }

    public String getRequester() {
        return requester;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isNavigationFlag() {
        return navigationFlag;
    }

    public void setNavigationFlag(boolean navigationFlag) {
        this.navigationFlag = navigationFlag;
    }

    public boolean isOnceMode() {
        return onceMode;
    }

    public void setOnceMode(boolean onceMode) {
        this.onceMode = onceMode;
    }

    /** The module key is the biz tag under its older name: the module the SDK authorises. */
    public String getModuleKey() {
        return bizTag;
    }

    public void setModuleKey(String moduleKey) {
        this.bizTag = moduleKey;
    }

    @Override
    public String toString() {
        return "DIDILocationUpdateOption{interval=" + intervalMode + ", bizTag=" + bizTag
                + ", requester=" + requester + ", nav=" + navigationFlag + ", once=" + onceMode + "}";
    }
}
