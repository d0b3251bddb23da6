package com.didi.sdk.business.api.model

/**
 * 权限集合
 *
 * @see [0x1] 定位权限
 * @see [0x2] 相机权限
 * @see [0x3] SDCard权限
 * @see [0x4] 日历权限
 * @see [0x5] 获取基本信息权限
 *
 */
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION
)
/**
 * SOURCE retention means this annotation is gone after compiling, so nothing can read it by
 * reflection and values are not checked at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class PermissionCategory {
    /**
     * Values run 1 to 5 and match the 0x1 to 0x5 list above; keep both in step when adding one.
     */
    companion object {

        // 位置
        const val LOCATION = 1

        // 相机
        const val CAMERA = 2

        // SDCard
        const val SDCARD = 3

        // 日历
        const val CALENDAR = 4

        // 电话信息
        const val PHONE_INFO = 5

    }

}
