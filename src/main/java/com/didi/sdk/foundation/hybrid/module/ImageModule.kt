package com.didi.sdk.foundation.hybrid.module

import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.util.Base64
import callback.JsCallback
import com.didi.sdk.foundation.hybrid.view.HybridContainer
import org.json.JSONObject

/**
 * A page's "save image": the page's base64 image (a data url or the bare data) goes to the
 * phone's pictures; the page hears whether it was saved.
 */
class ImageModule(private val hybridContainer: HybridContainer) {

    fun saveImage(params: JSONObject, callback: JsCallback?) {
        val activity = hybridContainer.activity ?: return
        val data = params.optString("image").substringAfter("base64,")
        val saved = try {
            val bytes = Base64.decode(data, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            bitmap != null && MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, params.optString("title"), null) != null
        } catch (e: Exception) {
            false
        }
        callback?.onCallBack(JSONObject().put("result", if (saved) "success" else "fail"))
    }
}
