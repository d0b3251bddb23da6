/*
 * Declares the three trip-end page scenes as int constants, with source-only retention so lint can
 * check that @Scene-annotated ints take only these values.
 */
package com.peltelin.driver.order_serving.tripend;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        Scene.SCENE_DETAIL, Scene.SCENE_END, Scene.SCENE_CANCELED
})
@Retention(RetentionPolicy.SOURCE)
public @interface Scene {
    // 行程完成详情
    int SCENE_DETAIL = 1;

    // 行程结束
    int SCENE_END = 2;

    // 取消详情
    int SCENE_CANCELED = 3;
}
