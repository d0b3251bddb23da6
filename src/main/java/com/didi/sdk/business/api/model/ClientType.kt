/*
 * Tags parameters, fields and functions that hold a client type code: 0, 1 or 2.
 */
package com.didi.sdk.business.api.model

/**
 * 客户端类型集合合集
 *
 */
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION
)
/**
 * Source retention, so the tag is absent from compiled classes.
 */
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class ClientType {
    companion object {
        const val CLIENT_TYPE_HXZ = 0

        const val CLIENT_TYPE_KQ = 1

        const val CLIENT_TYPE_HH = 2
    }
}
