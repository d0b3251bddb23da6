/*
 * Declares a marker annotation for refresh error codes that stays in source only. Its convertToMsg
 * maps codes 1 to 3 to fixed Chinese messages and any other Int to a generic message.
 */
package com.didi.sdk.business.core.modesettings.api.hundredtwentytwotbrzim

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION
)
annotation class ModeRefreshError {
    companion object {
        const val NO_LOCATION = 1
        const val HTTP_ERROR = 2
        const val BIZ_ERROR = 3

        /**
         * The annotation is not checked when compiling or running, so any Int is accepted here;
         * for example, 0 or 4 falls to the else branch and gets the generic message.
         */
        fun convertToMsg(@ModeRefreshError errno: Int): String {
            return when (errno) {
                NO_LOCATION -> {
                    "未获取到定位信息"
                }

                HTTP_ERROR -> {
                    "网络请求异常"
                }

                BIZ_ERROR -> {
                    "业务接口异常"
                }

                else -> {
                    "其他异常"
                }
            }
        }
    }
}
