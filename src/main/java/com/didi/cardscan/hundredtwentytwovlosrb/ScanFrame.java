/*
 * Computes a centred crop rectangle for the scan frame by cutting a fixed fraction of the height
 * from top and bottom and a fixed fraction of the width from left and right. The rectangle uses
 * the same units as the width and height passed in.
 */
package com.didi.cardscan.hundredtwentytwovlosrb;

import android.graphics.Rect;

public class ScanFrame {

    private static final int REFERENCE_TOP = 270;
    private static final int REFERENCE_WIDTH = 640;
    private static final int REFERENCE_HEIGHT = 480;
    private static final int REFERENCE_CARD_HEIGHT = 428;

    private static float verticalMarginRatio = 0;
    private static float horizontalMarginRatio = 0;

    /**
     * 按固定比例计算扫描框位置
     *
     * @param deviceWidth  宽度
     * @param deviceHeight 高度
     * @return 扫描框
     */
    public static Rect getScanRect(int deviceWidth, int deviceHeight) {
        // Both ratios start at zero, so the first call sets them and later calls skip this block.
        if (verticalMarginRatio == 0 || horizontalMarginRatio == 0) {
            verticalMarginRatio = 0.2890625F;
            horizontalMarginRatio = 0.054166667F;
        }

        Rect crop = new Rect();
        // The casts truncate: a 1000 by 1000 input gives a vertical margin of 289 and a horizontal
        // margin of 54, so the rect is left 54, top 289, right 946, bottom 711.
        int verticalMargin = (int) (verticalMarginRatio * deviceHeight);
        int horizontalMargin = (int) (horizontalMarginRatio * deviceWidth);
        crop.left = horizontalMargin;
        crop.top = verticalMargin;
        crop.right = deviceWidth - horizontalMargin;
        crop.bottom = deviceHeight - verticalMargin;
        return crop;
    }

}
