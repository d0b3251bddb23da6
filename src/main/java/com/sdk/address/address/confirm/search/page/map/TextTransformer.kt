package com.sdk.address.address.confirm.search.page.map

/**
 * 对文本进行转换的接口
 */
interface TextTransformer {
    /**
     * 转换文本
     *
     * @param originText 文本的原始内容
     * @return 返回转换后的文本内容
     */
    fun transform(originText: String): String
}
