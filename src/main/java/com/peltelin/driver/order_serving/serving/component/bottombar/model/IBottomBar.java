/*
 * Callback fired when the slide button reaches its end; the presenter passes a null bundle.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.model;

import android.os.Bundle;

public interface IBottomBar {

    /**
     * 滑动确认
     */
    void onSlideFull(Bundle bundle);
}
