/*
 * Shows order tabs in a swipeable pager with a tab bar on top, and is opened through actionStart.
 * onCreate reads the tab list once and uses it for two things: the pager adapter's pages, and
 * touch-event dispatchers built by a factory. Every ACTION_DOWN reaching the activity is sent to
 * those dispatchers before normal dispatch. The tab-selection callbacks restyle tab labels: the
 * chosen tab gets bold text at the 36dp dimension, and a deselected tab goes back to plain text at
 * 32dp.
 */
package com.didi.sdk.business.orderselector.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.constants.OrderTabType
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.tools.ResourcesHelper
import com.didi.sdk.tools.widgets.XViewPager
import com.google.android.material.tabs.TabLayout

class OrderSelectorActivity : BaseRawActivity(), View.OnClickListener,TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
    companion object {
        @JvmStatic
        fun actionStart(context: Context?) {
            // A null context falls back to the app context; a non-Activity context needs
            // FLAG_ACTIVITY_NEW_TASK, or Android refuses to start the activity.
            val realContext = context ?: ContextProviderService.getInstance().appContext
            val intent = Intent(realContext, OrderSelectorActivity::class.java)
            if (realContext !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            realContext.startActivity(intent)
        }
    }
    /**
     * Filled only in onCreate, with one entry per tab for which the factory returned a non-null
     * object, and read on each ACTION_DOWN.
     */
    private val _touchEventDispatchers = mutableListOf<ViewTouchEventDispatcher>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBar = false
        titleBarConfig = BaseRawActivity.TitleBarConfig.Builder(BaseRawActivity.TitleBarConfig.defaultConfig())
                .hideTitleBar(true)
                .build()
        setContentView(R.layout.activity_order_chooser)
        findViewById<View>(R.id.backBtn).setOnClickListener(this)
        // The same tab list drives both the touch dispatchers and the pager's pages.
        val tabs = com.didi.sdk.business.orderselector.OrderTabProvider.getTabs()
        loadTouchEventDispatchersWithTabType(tabs)
        val viewPager = findViewById<XViewPager>(R.id.viewPager)
        val adapter = OrderTabPagerAdapter(supportFragmentManager)
        adapter.setTabs(tabs)
        viewPager.adapter = adapter
        val mTabLayout = findViewById<TabLayout>(R.id.tabBar)
        mTabLayout.setupWithViewPager(findViewById(R.id.viewPager))
        // The listener is added after setupWithViewPager, so it only sees later selection changes
        // and not the tab chosen during setup.
        mTabLayout.addOnTabSelectedListener(this)

        // With a single tab, hide the indicator and show plain black text
        val viewPager1 = findViewById<XViewPager?>(R.id.viewPager)
        if (viewPager1 != null) {
            val adapter = viewPager1.adapter
            // With exactly one page there is nothing to switch between, so the indicator is
            // removed and both text states use the same colour.
            if (adapter != null && adapter.count == 1) {
                mTabLayout.setSelectedTabIndicator(null)
                mTabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT)
                mTabLayout.setTabTextColors(Color.BLACK, Color.BLACK)
            }
        }


    }

    override fun onClick(v: View?) {
        finish()
    }

    /**
     * The factory may return null for a tab type; such tabs get no dispatcher, so the list can be
     * shorter than the tabs.
     */
    private fun loadTouchEventDispatchersWithTabType(tabs: List<OrderTabType>) {
        val factory = InstantOrderListFactory()
        tabs.forEach { it ->
            factory.createViewModel(it, this)?.let {
                _touchEventDispatchers.add(it)
            }

        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is forwarded; move, up and cancel events skip the dispatchers.
        val eVent = ev?.takeIf { it.action == MotionEvent.ACTION_DOWN }
        eVent?.let {
            _touchEventDispatchers.forEach {
                it.dispatchTouchEvent(eVent)
            }
        }

        // Super always runs, so forwarding never consumes the event or blocks normal handling.
        return super.dispatchTouchEvent(ev)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        Log.e("TabStyle","onTabUnselected "+tab.text)
        val tabLayout = tab.view
        // The label is taken as the first TextView child of the tab view; if there is none, the
        // style is left unchanged.
        val textView = tabLayout.children.filterIsInstance<TextView>().firstOrNull()
        textView?.apply {
            paint?.let {
                it.isFakeBoldText= false
            }
            Log.e("TabStyle","onTabUnselected "+tab.text+"size 32dp")
            // getDimension yields pixels, hence COMPLEX_UNIT_PX, so the size is not scaled a
            // second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesHelper.getDimension(R.dimen._32_dp).toFloat())
            invalidate()
        }

    }

    /**
     * Mirrors onTabUnselected with bold text and the larger dimension, so switching tabs swaps the
     * two styles.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        Log.e("TabStyle","onTabSelected "+tab.text)
        val tabLayout = tab.view
        val textView = tabLayout.children.filterIsInstance<TextView>().firstOrNull()
        textView?.apply {
            Log.e("TabStyle","onTabUnselected "+tab.text+"size 36dp")
            paint?.let {
                it.isFakeBoldText = true
            }

            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesHelper.getDimension(R.dimen._36_dp).toFloat())
            invalidate()
        }

    }

    /**
     * Implemented by the objects the factory returns; each receives the activity's ACTION_DOWN
     * events.
     */
    interface ViewTouchEventDispatcher {
        fun dispatchTouchEvent(ev: MotionEvent)
    }

}
