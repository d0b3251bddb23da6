/*
 * Shows a drunk-wake prompt for the current order. While the view is attached to a window it
 * listens for push type 2089. A push whose oid matches the current order starts a fetch through
 * DrunkWakeRepository, and mCallBack then shows and fills the view or hides it. Shown content
 * hides itself after a delay, and a tap opens the returned url. Detaching unregisters the
 * listener, cancels the request tag and drops any pending hide.
 */
package com.peltelin.driver.order_serving.serving.component.drunkwake

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.PageNavigation
import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didi.sdk.business.api.serving.ServingApi
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.push.didi.DiPushManager
import com.didi.sdk.foundation.tools.bindText
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.OrderTracker
import com.peltelin.driver.order_serving.serving.component.drunkwake.model.DrunkWakeInfo
import com.peltelin.driver.order_serving.serving.component.drunkwake.model.DrunkWakeRepository
import com.peltelin.driver.util.StringUtil
import org.json.JSONObject

class DrunkWakeView : FrameLayout, View.OnClickListener{

    /**
     * After the first fetch this is non-null, so detaching passes it to NetEngine cancel.
     */
    private var currentRequestTag: Any? = null
    /**
     * Set only by a matching push. It stays null when getDrunkWakeInfo is called from outside, and
     * the tracking calls then receive null.
     */
    private var mOid: String? = null
    /**
     * Last data received; onClick reads its url.
     */
    private var mData: DrunkWakeInfo.Data? = null

    constructor(context: Context): super(context)
    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int):
            super(context, attributeSet, defStyleAttr)

    init {
        // attachToRoot is true, so the layout's children belong to this FrameLayout and the
        // findViewById calls in updateView can find them.
        LayoutInflater.from(context).inflate(R.layout.hh_main_layout_trip_drunk_wake, this, true)
        setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so pushes are handled only while
        // attached.
        DiPushManager.register(mPushListener)
    }

    override fun onDetachedFromWindow() {
        DiPushManager.unregister(mPushListener)
        if (null != currentRequestTag) {
            NetEngine.getInstance().cancel(currentRequestTag)
        }
        // Without this, a pending hide could still run after the view has left the window.
        removeCallbacks(mDismissRunnable)
        super.onDetachedFromWindow()
    }

    //根据 orderId 拉取数据
    fun getDrunkWakeInfo(oid: String) {
        // The result arrives in mCallBack, which sets visibility and content.
        DrunkWakeRepository.requestDrunkWakeInfo(oid, mCallBack)
        currentRequestTag = Unit
    }

    private val mPushListener = object : CommonDiPushListener {
        override fun getPushType(): Int {
            return 2089
        }
        override fun onPushReceived(json: String?) {
            val oid = getPushOid(json)
            if (null != oid) {
                mOid = oid
                getDrunkWakeInfo(oid)
            }
        }
    }

    /**
     * Returns the push oid only when it is non-empty and equals the current order's oid. Malformed
     * JSON or any exception gives null. For example, a push of {"oid":"A"} returns "A" when the
     * current order is A, and null when it is B.
     */
    fun getPushOid(json: String?): String? {
        if (null != json) {
            try {
                val jsonObject = JSONObject(json)
                val oid = ServingApi.getInstance().getCurrentOrder().getOid()
                val pushOid = jsonObject.optString("oid")
                if (!StringUtil.isEmpty(pushOid)) {
                    if (oid == pushOid) {
                        return pushOid
                    }
                }
            } catch (e: Exception) {
                //ignore
            }
        }
        return null
    }

    private val mCallBack = object : NetRequestCallback<DrunkWakeInfo> {
        override fun onReceiveResponse(p0: String?, info: DrunkWakeInfo?) {
            val resultData = info?.data
            // A response without data hides the view just as an error does.
            if (null != info && null != resultData) {
                visibility = View.VISIBLE
                // Stored before updateView so a later tap uses the newest url.
                mData = resultData
                updateView(resultData)
            } else {
                visibility = View.GONE
            }
            Logger2.getInstance().log("${TAG}requestDrunkWakeInfo onReceiveResponse")
        }

        override fun onReceiveError(p0: String?, p1: BaseNetResponse?) {
            visibility = View.GONE
            Logger2.getInstance().log("${TAG}requestDrunkWakeInfo onReceiveError")
        }
    }

    fun updateView(result: DrunkWakeInfo.Data) {
        val drunkWakeTv = findViewById<KfTextView>(R.id.drunk_wake_tv)
        bindText(drunkWakeTv, result.content)

        val drunkWakeBtn = findViewById<KfTextView>(R.id.drunk_wake_btn)
        bindText(drunkWakeBtn, result.buttonText)
        // Removing before posting makes each update restart the timer instead of queuing extra
        // hides.
        removeCallbacks(mDismissRunnable)
        postDelayed(mDismissRunnable, DEFAULT_DISMISS_TIME)
        OrderTracker.trackDrunkWakeShow(mOid)
    }


    //5分钟自动消失
    private val mDismissRunnable = Runnable {
        visibility = View.GONE
    }

    override fun onClick(v: View?) {
        // A null or empty url makes the tap do nothing, and no click is tracked.
        if (!StringUtil.isEmpty(mData?.url)) {
            mData?.url?.let { url ->
                H5Navigator.getInstance().open(context, url,
                    PageNavigation.CarIntentParams.Builder()
                    .setType(1).build())
            }
            OrderTracker.trackDrunkWakeClick(mOid)
        }
    }

    companion object {
        private const val TAG = "DrunkWakeView->"
        /**
         * 5 × 60 × 1000 = 300000 ms, five minutes.
         */
        private const val DEFAULT_DISMISS_TIME = 5 * 60 * 1000L
    }

}
