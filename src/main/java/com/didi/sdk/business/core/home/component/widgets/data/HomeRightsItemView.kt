/*
 * Shows one rights entry on the home screen: setRightsItemView either hides the view for null or
 * invalid data, or fills in the icon, title and arrow, can play a voice prompt, and sets a click
 * that jumps to the url and logs a track event. If the entry asks for animation, a flash image
 * loops across the parent. The animator is kept in mAnim and stopped when the entry is hidden, not
 * animated, or detached.
 */
package com.didi.sdk.business.core.home.component.widgets.data

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import com.didi.sdk.business.api.VoiceApi
import com.didi.sdk.business.api.JumpApi
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.HomeDIndexResponse
import com.didi.sdk.business.core.home.util.HomeTrackUtil
import com.didi.sdk.tools.utils.ClickUtil
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.AutoFitNetImageView
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * 首页权益item
 */
class HomeRightsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated first because the property initializers below call findViewById on
     * its children, and Kotlin runs init blocks and initializers in source order.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.hh_home_layout_delivery_rights_item, this,true)
    }

    private val rightsParentView: RelativeLayout = findViewById(R.id.rights_parent_view)
    private val rightsIconIv: NetImageView = findViewById(R.id.rights_icon_iv)
    private val rightsTitleTv: KfTextView = findViewById(R.id.rights_title_tv)
    private val rightsArrowIv: AutoFitNetImageView = findViewById(R.id.rights_arrow_iv)

    private val rightsFlashIv: NetImageView = findViewById(R.id.rights_flash_iv)

    /**
     * This may be called again to rebind. Each call replaces the click listener, restarts or stops
     * the flash, and replays a non-empty playText.
     */
    fun setRightsItemView(rightsInfo: HomeDIndexResponse.Data.DataRights?) {
        if (null == rightsInfo || !rightsInfo.isValid()) {
            visibility = GONE
            stopAnimal()
            return
        }

        visibility = VISIBLE

        if (!StringUtils.isEmpty(rightsInfo.playText)) {
            VoiceApi.get().play(rightsInfo.playText, 0)
        }

        rightsIconIv.loadImage(rightsInfo.icon)
        rightsTitleTv.text = rightsInfo.title

        rightsArrowIv.visibility = if (StringUtils.isEmpty(rightsInfo.url)) GONE else VISIBLE

        // Only the value 1 turns the flash on. Any other value hides it.
        if (rightsInfo.isAnimation==1) {
            rightsFlashIv.visibility = View.VISIBLE
            startAnimal()
        } else {
            rightsFlashIv.visibility = View.GONE

            stopAnimal()
        }
        setOnClickListener {
            // Clicks that isFastClick rejects neither jump nor log a track event.
            if (ClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (!StringUtils.isEmpty(rightsInfo.url)) {
                JumpApi.get().jump(rightsInfo.url, rightsInfo.urlType, rightsInfo.title)
            }
            HomeTrackUtil.trackRightsClick(rightsInfo.privilegeType, rightsInfo.hasRight)
        }
    }

    private var mAnim: Animator? = null

    private fun startAnimal() {
        // Widths are zero before layout, so the animator is built in a global layout callback. The
        // callback removes itself first, so it runs only once per call.
        rightsParentView.viewTreeObserver.addOnGlobalLayoutListener(object  :
            ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                rightsParentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mAnim?.cancel()
                // For example, with a 300px parent and a 60px flash, the image slides from 0 to
                // 240px in 1000 ms, then starts again from 0.
                mAnim = ObjectAnimator.ofFloat(rightsFlashIv, "translationX",
                    0f, rightsParentView.width -  rightsFlashIv.width.toFloat());
                    // 设置动画的时长
                    mAnim?.setDuration(1000)
                // 设置动画循环
         mAnim?.repeatCount = ObjectAnimator.INFINITE
                //设置动画运行的模式：从左到右重复,
                //设置变化模式 RESTART ：连续重复执行，变化模式为正序。
                mAnim?.repeatMode = ObjectAnimator.RESTART
                // 设置插值器  匀速
                 mAnim?.interpolator = LinearInterpolator()
                mAnim?.run {
                    if (isRunning) {
                        cancel()
                    }

                    start()
                }
            }
        })


    }

    /**
     * 停止闪光动画
     */
    private fun stopAnimal() {
        mAnim?.cancel()
        mAnim = null
    }

    /**
     * Stopping here keeps the infinite animator from running after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        stopAnimal()
        super.onDetachedFromWindow()
    }

}
