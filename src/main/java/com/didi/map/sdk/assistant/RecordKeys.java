/*
 * Shared string constants for the voice assistant: keys for the floating ball's text and display
 * mode, event names for the care-version and passenger assistant buttons and for the recording
 * start and end pages, a cruise value, the floating ball's fallback message, the name of the
 * caller parameter and an online passenger scene. The nested Mode class holds the int values
 * stored under FLOAT_VIEW_TYPE; its five codes run from 1 to 5 with no repeats, so each stored
 * value maps to exactly one mode.
 */
package com.didi.map.sdk.assistant;

public class RecordKeys {
    /**
     * 浮球显示的文本内容键值
     */
    public static final String FLOAT_VIEW_TEXT = "float_view_text";
    /**
     * 浮球显示模式键值
     */
    public static final String FLOAT_VIEW_TYPE = "float_view_type";
    /**
     * 关怀版产品 acckey 键值
     */
    public static final String OLD_MAN_PRODUCT_ACC_KEY = "psnger_old_man_product_acckey";

    /**
     * Key for the care-version product id, paired with OLD_MAN_PRODUCT_ACC_KEY above.
     */
    public static final String OLD_MAN_PRODUCT_ID = "psnger_old_man_product_id";
    /**
     * 关怀版智能客服浮球按钮事件
     */
    public static final String OLD_MAN_REC = "psnger_old_man_rec";
    /**
     * 乘客端智能客服按钮点击事件
     */
    public static final String PASSENGER_REC = "psnger_rec";
    /**
     * 开始录音
     */
    public static final String START_REC_PAGE = "start_rec_page";

    /**
     * 结束录音
     */
    public static final String END_REC_PAGE = "end_rec_page";

    /**
     * 巡航
     */
    public static final String CRUISE = "cruise";

    /**
     * 浮球显示的消息提示
     */
    public static final String MESSAGE = "这可真是难为我了，小助手还是更擅长帮你查询地点";

    /**
     * 入参名称
     */
    public static final String PARAM_CALLER = "param_caller";

    /**
     * Scene name for the online car-hailing passenger case, written in upper case unlike the other
     * values.
     */
    public static final String ONLINE_PASSENGER_SCENE = "ONLINE_CAR_HAILING_PASSENGER";

    /**
     * 浮球显示模式值
     */
    public static class Mode {
        /**
         * 开始录音
         */
        public static final int MODE_START = 1;
        /**
         * 暂停播放
         */
        public static final int MODE_PAUSE = 2;
        /**
         * 重播
         */
        public static final int MODE_RESUME = 3;
        /**
         * 停止录音
         */
        public static final int MODE_STOP = 4;
        /**
         * 结束播放
         */
        public static final int MODE_FINISH = 5;
    }
}
