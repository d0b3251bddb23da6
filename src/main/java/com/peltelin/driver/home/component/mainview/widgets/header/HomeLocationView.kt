/*
 * Shows a home-page header with the current location text, a refresh button and an optional
 * hot-map entrance. Callers push location data through refresh, which keeps the last value and
 * redraws only when it changes. They push hot-map data through refreshHotMap, which shows or hides
 * the entrance and its tip. The location's viewStatus picks between the location text, hidden
 * content and an error message. Both clicks are tracked: refresh dispatches an event to
 * HomeDispatcher, and the entrance starts the activity class supplied by ActivityService.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleObserver
import com.didi.sdk.business.api.ActivityService
import com.didi.sdk.business.api.TrackService
import com.didi.sdk.foundation.tools.getString
import com.didi.sdk.foundation.tools.setTextAnimated
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.StringUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.home.dispatcher.HomeDispatcher
import com.peltelin.driver.home.model.HomeLocNetResponse
import com.peltelin.driver.home.model.HomePopInfo
import com.peltelin.driver.util.HomeTracker

class HomeLocationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver {

    /**
     * Last value passed to refreshHotMap.
     */
    private var hotMapInfo: HomePopInfo.HotMapInfo? = null
    /**
     * Last location passed to refresh. getData returns it, and each refresh compares against it to
     * skip redundant redraws.
     */
    private var locInfo: HomeLocNetResponse.LocationData? = null

    /**
     * Inflates the layout into this frame and wires both clickable children to this view's
     * onClick.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_loc_view, this, true)
        findViewById<HomeLocationRefreshButton>(R.id.refreshBtn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.entranceContainer).setOnClickListener(this)
        setBackgroundResource(R.drawable.shape_bg_home_page_header)
    }

    override fun onClick(v: View?) {
        // When isFastClick returns true, id becomes null, so neither branch matches and the click
        // is dropped.
        val id = v?.takeIf { !ClickUtils.isFastClick() }?.id
        when (id) {
            com.peltelin.wanmei.driver.R.id.refreshBtn -> {
                TrackService.getInstance().trackEvent("hh_home_location_ck")
                HomeDispatcher.dispatch(512)
            }
            com.peltelin.wanmei.driver.R.id.entranceContainer -> {
                HomeTracker.trackEntranceClick()
                context.startActivity(Intent(context, ActivityService.getInstance().getActivityClass()))
            }
        }
    }

    /**
     * Returns false and leaves the views untouched when the new value equals the stored one by ==.
     * Because the field starts null, a first call with null also returns false and draws nothing.
     */
    fun refresh(locInfo: HomeLocNetResponse.LocationData?): Boolean {
        if (this.locInfo == locInfo) {
            return false
        }
        this.locInfo = locInfo
        updateView(locInfo)
        return true
    }

    private fun updateView(info: HomeLocNetResponse.LocationData?) {
        // A null info, or any viewStatus other than 1 or 0, falls through to the error text.
        when (info?.viewStatus) {
            1 -> refreshByLocInfo(info.cityName, info.poiName)
            0 -> hideContentView()
            else -> refreshByLocError()
        }
    }

    fun getData(): HomeLocNetResponse.LocationData? {
        return locInfo
    }

    fun refreshHotMap(hotMap: HomePopInfo.HotMapInfo?) {
        hotMapInfo = hotMap
        updateHotMapView(hotMap)
        try {
            // Any exception from looking up or applying the tint is caught and printed, so the
            // entrance visibility already set above is kept.
            val colorStateList = findViewById<ImageView>(R.id.entranceIcon)?.context?.resources?.getColorStateList(R.color.main_color)
            findViewById<ImageView>(R.id.entranceIcon).imageTintList = colorStateList
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateHotMapView(info: HomePopInfo.HotMapInfo?) {
        if (info != null) {
            // The show event is tracked on every call with non-null info, not only when the
            // entrance first appears.
            HomeTracker.trackHotMapShow()
            findViewById<LinearLayout>(R.id.entranceContainer).visibility = View.VISIBLE
            if (StringUtil.isEmpty(info.tip)) {
                findViewById<KfTextView>(R.id.tipTv).visibility = View.GONE
            } else {
                findViewById<KfTextView>(R.id.tipTv).visibility = View.VISIBLE
                // The tip is wrapped in a colour by StringUtil and parsed as HTML, so markup
                // inside the tip is rendered too.
                findViewById<KfTextView>(R.id.tipTv).text = Html.fromHtml(StringUtil.wrapColor(info.tip, "#CCFFFFFF"))
            }
        } else {
            findViewById<LinearLayout>(R.id.entranceContainer).visibility = View.GONE
            findViewById<KfTextView>(R.id.tipTv).visibility = View.GONE
        }
    }

    private fun refreshByLocInfo(cityName: String?, poiName: String?) {
        val isCityEmpty = StringUtil.isEmpty(cityName)
        val isPoiEmpty = StringUtil.isEmpty(poiName)
        val targetStr = when {
            // Uses whichever name is present: poi "Mall" with an empty city gives "Mall", city
            // "Lyon" with an empty poi gives "Lyon", and both empty gives null. Only when both are
            // present are they joined through the string template.
            isCityEmpty || isPoiEmpty -> if (!isPoiEmpty) poiName else if (isCityEmpty) null else cityName
            else -> String.format(getString(R.string.home_loc_str_template), cityName, poiName)
        }
        // The first callback reveals the text and the refresh button, and the second replaces the
        // text with the error message.
        findViewById<KfTextView>(R.id.locTv).setTextAnimated(targetStr, {
            findViewById<KfTextView>(R.id.locTv).visibility = View.VISIBLE
            findViewById<HomeLocationRefreshButton>(R.id.refreshBtn).visibility = View.VISIBLE
        }, {
            refreshByLocError()
        })
    }

    private fun refreshByLocError() {
        findViewById<KfTextView>(R.id.locTv).text = getString(R.string.home_loc_error_tips)
        findViewById<KfTextView>(R.id.locTv).visibility = View.VISIBLE
        findViewById<HomeLocationRefreshButton>(R.id.refreshBtn).visibility = View.VISIBLE
    }

    private fun hideContentView() {
        // INVISIBLE keeps the text's layout space, while GONE takes the refresh button out of the
        // layout entirely.
        findViewById<KfTextView>(R.id.locTv).visibility = View.INVISIBLE
        findViewById<HomeLocationRefreshButton>(R.id.refreshBtn).visibility = View.GONE
    }
}
