/*
 * Collects integer codes for the car online/offline flow: a business code for start-off face
 * verification and, under RespCode, the response codes that start-off and end-off replies can
 * carry. All are compile-time constants in companion objects, so no instance is ever needed to
 * read them.
 */
package com.didi.sdk.business.core.carstatus

class CarStatusConstants {
    companion object {
        // 开工刷脸业务码
        const val START_OFF_FACE_VERITY_BIZ_CODE = 80000
    }

    /**
     * Nested rather than inner, so its codes are reached as CarStatusConstants.RespCode.NAME
     * without any outer instance.
     */
    class RespCode {
        /**
         * The codes mix negative values with positive ones such as 118100, 2188 and 13004, so
         * matching must be by exact value, not by sign.
         */
        companion object {
            // 需要人脸核验
            const val RESPONSE_FACE_VERIFY = -1010

            // 收工时有进行中的报单/接客/拉单
            const val RESPONSE_END_OFF_INTERVENE = -1002

            // 开工失败
            const val RESPONSE_START_OFF_ERROR = -1000

            // 开工时抢单数等于0
            const val RESPONSE_GRAB_ORDER_NUM_IS_ZERO = -1007

            // 未实名认证并且提示用户需要实名认证
            const val RESPONSE_NEED_VERIFY_ID_CARD = -1005

            // 开工黑名单用户
            const val RESPONSE_ACCOUNT_BANNED = 118100

            // 开工接口错误码：当前司机未处于离线状态且有未完成订单或预约单
            const val RESPONSE_OFFLINE_ORDER_BOOM_ERROR = 118101

            // 收工时有未完成的抢红包进行中的订单
            const val RESPONSE_OFFLINE_RED_ENVELOPE_ERROR = -1003

            // 开工-弹框确认-如果没点击确认过，开工时不能带“驻点上报”和“伴侣端”
            const val RESPONSE_START_OFF_ERR_NEED_CONFIRM_PROTOCOL = -1001

            // 开工遇阻（需要收工-走收工流程）
            const val RESPONSE_START_OFF_INTERVENE = -1009

            // 开工占用异常
            const val RESPONSE_START_OFF_OCCUPY_ERROR = -1006

            // 需重新走准备页面
            const val RESPONSE_DRIVER_PREPARATION = 2188

            // 需要升级版本
            const val RESPONSE_VERSION_LOW = 13004

            // 开工时没有听单权限
            const val RESPONSE_START_OFF_ERR_NEED_RECORD_PERMIS = -1008
        }
    }
}
