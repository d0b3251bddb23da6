/*
 * Holds one report item's user input (description text, screenshot, gallery and audio file paths,
 * report id, extra data) along with flags decoded once in the constructor from three string codes.
 * The flags are final, but the data fields and maxLines stay public and mutable for callers to
 * fill in. Version strings and the app name come from the base class.
 */
package com.didi.sdk.keyreport.reportparameter.hundredtwentytwotbrzim;

public class ItemExtraInfo extends ReportParameterBase {
    // 未设置状态直接置为负数
    public static final int FLAG_UNSET = -1;
    public static final int FLAG_OFF = 0;

    // 描述内容
    public String description;
    // 截屏图片路径
    public String screenShotImagePath;
    // 图库中的图片路径
    public String galleryImagePath;
    // 录音文件路径
    public String recordAudioPath;
    // 上报id
    public String reportId;
    public String extra;
    /**
     * Stays at FLAG_UNSET (-1) until a caller assigns a line limit.
     */
    public int maxLines = FLAG_UNSET;

    // 是否必须截图
    public final boolean mustScreenShot;
    public final boolean driverNeedUpdateToast;
    public final boolean needMoreInfo;
    public final boolean isTypeTwo;

    // 是否必须填写描述信息
    public final boolean mustWriteMessage;

    /**
     * Each flag is true only for its exact code, and a null argument gives false rather than an
     * exception. needShotToast sets at most one of its three flags: for example "2" sets only
     * isTypeTwo, and "3" leaves all three false.
     */
    public ItemExtraInfo(String isShotScreen, String needShotToast, String wordNeedFill) {
        mustScreenShot = "1".equals(isShotScreen);
        driverNeedUpdateToast = "1".equals(needShotToast);
        needMoreInfo = "0".equals(needShotToast);
        isTypeTwo = "2".equals(needShotToast);
        mustWriteMessage = "1".equals(wordNeedFill);
    }

    @Override
    public String toString() {
        // Leaves out extra, maxLines and isTypeTwo.
        return "ItemExtraInfo{"
                + "mDescription='" + description + '\''
                + ", mScreenShotImagePath='" + screenShotImagePath + '\''
                + ", mGalleryImagePath='" + galleryImagePath + '\''
                + ", mRecordAudioPath='" + recordAudioPath + '\''
                + ", mReportId='" + reportId + '\''
                + ", mustScreenShot=" + mustScreenShot
                + ", driverNeedUpdateToast=" + driverNeedUpdateToast
                + ", needMoreInfo=" + needMoreInfo
                + ", mustWriteMessage=" + mustWriteMessage
                + '}';
    }
}
