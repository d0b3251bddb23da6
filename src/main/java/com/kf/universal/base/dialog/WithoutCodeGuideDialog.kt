/*
 * Shows a popup that offers a sign-free payment mode or direct payment, filled from a
 * SignGuideModel. The caller must call setData before the popup builds its view, because initView
 * reads the lateinit model and the optional direct-pay text. initView binds the texts and images,
 * styles the main button by the model's payChannel, and wires the close, main and direct buttons.
 * Button taps report a mode constant through PaymentModeCallback, and each user action logs a
 * tracking event that carries the model's allowance flag and channel.
 */
package com.kf.universal.base.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.didi.sdk.view.SimplePopupBase
import com.kf.universal.base.track.TrackUtil
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.updateVisibility
import com.kf.universal.pay.onecar.util.visibleOrInvisible
import com.kf.universal.pay.sdk.method.model.SignGuideModel
import java.util.HashMap

class WithoutCodeGuideDialog : SimplePopupBase() {

    /**
     * Receives WithoutCodeMode from the main button and DirectMode from the direct button.
     */
    interface PaymentModeCallback {
        fun onClickPayment(payMode: Int)
        companion object {
            /**无感付*/
            const val WithoutCodeMode = 1
            /**直接支付*/
            const val DirectMode = 2
        }
    }

    /**
     * Reading this in initView before setData has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mSignGuideModel: SignGuideModel
    private var mCallback: PaymentModeCallback? = null
    /**
     * Takes priority over the model's directPayButtonText on the direct button.
     */
    private var mDirectPayText: String? = null

    override fun getLayout(): Int {
        return R.layout.dialog_withoutcode_guide
    }

    override fun initView() {
        // 标题
        val titleView = mRootView.findViewById<TextView>(R.id.dialog_title)
        titleView visibleOrInvisible mSignGuideModel.title

        // subTitle
        val subtitleView = mRootView.findViewById<TextView>(R.id.dialog_subtitle)
        subtitleView.updateVisibility(mSignGuideModel.subtitle)

        // 关闭按钮
        val closeView = mRootView.findViewById<ImageView>(R.id.dialog_close)
        closeView.setOnClickListener {
            dismiss()
            withoutCodeGuideTrack("kf_pay_end_pay_close_ck", mSignGuideModel)
        }

        // 提示气泡
        val bubbleView = mRootView.findViewById<TextView>(R.id.dialog_bubble)
        bubbleView.updateVisibility(mSignGuideModel.bubbleText) { _, _ ->
            withoutCodeGuideTrack("kf_pay_end_pay_bubble_sw", mSignGuideModel)
            false
        }

        // 中部图片
        val imgView: ImageView = mRootView.findViewById(R.id.dialog_img)
        loadLogo(imgView, mSignGuideModel.imageUrl, R.drawable.universal_img_withoutcode_dialog)

        // 主按钮提示
        val btnTextView = mRootView.findViewById<TextView>(R.id.dialog_btn_text)
        btnTextView.visibleOrInvisible(mSignGuideModel.buttonText, "先乘后付（下车自动扣费）")

        // 主按钮logo
        val logoView = mRootView.findViewById<ImageView>(R.id.dialog_logo)
        val btnBg = mRootView.findViewById<View>(R.id.dialog_btn_bg)

        // A payChannel of 134 picks the ali background and icon, and 194 picks the wechat ones.
        // Any other value gets the default background and passes 0 as the logo's placeholder and
        // error image.
        when (mSignGuideModel.payChannel) {
            134 -> {
                btnBg.setBackgroundResource(R.drawable.universal_btn_bg_ali)
                loadLogo(logoView, mSignGuideModel.logoUrl, R.drawable.universal_ic_zhifubao)
            }
            194 -> {
                btnBg.setBackgroundResource(R.drawable.universal_btn_bg_wechat)
                loadLogo(logoView, mSignGuideModel.logoUrl, R.drawable.universal_ic_wechat)
            }
            else -> {
                btnBg.setBackgroundResource(R.drawable.universal_btn_bg_pig)
                loadLogo(logoView, mSignGuideModel.logoUrl, 0)
            }
        }

        // Unlike the close and direct buttons, this listener does not dismiss the dialog itself.
        btnBg.setOnClickListener {
            mCallback?.onClickPayment(PaymentModeCallback.WithoutCodeMode)
            withoutCodeGuideTrack("kf_pay_end_pay_confirm_ck", mSignGuideModel)
        }

        val directBtn = mRootView.findViewById<TextView>(R.id.dialog_btn_direct)
        // Fall back to the model's text when no direct pay text was given
        if (!directBtn.updateVisibility(mDirectPayText)) {
            directBtn.visibleOrInvisible(mSignGuideModel.directPayButtonText, "直接支付")
        }
        // The callback runs first, then dismiss, and the tracking call runs last.
        directBtn.setOnClickListener {
            mCallback?.onClickPayment(PaymentModeCallback.DirectMode)
            dismiss()
            withoutCodeGuideTrack("kf_pay_end_pay_refuse_ck", mSignGuideModel)
        }
    }

    /**
     * Nothing is loaded when the popup has no context. The placeholder also serves as the error
     * image, so a null or failing url shows the bundled drawable.
     */
    private fun loadLogo(logo: ImageView, url: String?, placeholder: Int) {
        context?.let {
            Glide.with(it).load(url).placeholder(placeholder).error(placeholder).into(logo)
        }
    }

    /**
     * Must run before the popup's view is built. Each call replaces the model, the text and the
     * callback.
     */
    fun setData(signGuideModel: SignGuideModel, directPayText: String?, callback: PaymentModeCallback) {
        mSignGuideModel = signGuideModel
        mDirectPayText = directPayText
        mCallback = callback
    }

    /**
     * Every event sends the same two fields, is_allowance and pay_channel, taken from the given
     * model.
     */
    private fun withoutCodeGuideTrack(eventId: String, model: SignGuideModel) {
        val map = HashMap<String, Any>().apply {
            put("is_allowance", model.isAllowance)
            put("pay_channel", model.payChannel)
        }
        TrackUtil.trackEvent(eventId, map)
    }
}
