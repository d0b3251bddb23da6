/*
 * Holds the request keys, request codes and limits for location reporting as compile-time
 * constants in a companion object, so they are read as LocationReportConstants.NAME without
 * creating an instance.
 */
package com.didi.sdk.business.core.locationreport

/**
 * 常量
 */
class LocationReportConstants {

    companion object {
        /**
         * 属性：采集信息
         */
        const val PARAM_COLLECT_INFO = "param_collect_info"

        /**
         * 属性：订单号
         */
        const val PARAMS_OID = "params_oid"

        /**
         * 请求码：基本信息上传请求
         */
        const val REQ_UP_BASIC_INFO = 500

        /**
         * 请求码：订单坐标上报
         */
        const val REQ_UP_ORDR_TRACK = 12

        /**
         * 缓存的最大上报坐标数据量
         */
        const val DEFAULT_UPLOAD_LOCATION_MAX_NUMBER = 10

        /**
         *  Int最大值
         */
        const val DEFAULT_MAX_LOC_AGE = 2147483647
    }

}
