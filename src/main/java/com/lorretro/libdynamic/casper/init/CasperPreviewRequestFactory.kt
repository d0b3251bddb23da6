/*
 * Singleton function object that returns a new CACasperPreviewRequestModel, built with no
 * arguments, on every call.
 */
package com.lorretro.libdynamic.casper.init

import com.didi.casper.core.business.CACasperPreviewRequestModel

internal object CasperPreviewRequestFactory : () -> CACasperPreviewRequestModel {
    override fun invoke(): CACasperPreviewRequestModel {
        // 构建预览请求模型
        return CACasperPreviewRequestModel()
    }
}
