package com.didiglobal.watermark.model

/** The watermark server's answer: the text to show and the address of the image it is drawn on. */
class WatermarkResponse(val data: Data?) {
    class Data(val content: String?, val image: String?)
}
