package com.didi.sdk.business.core.orderselector.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.core.orderselector.FlavorConfig
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.view.BaseRawActivity

/**
 * The order selector: one page a tab of the flavor (FlavorConfig), each a fragment with its view
 * model from the factories. While it is open, broadcast orders are not pulled (OrderSelectorApi).
 */
class OrderSelectorActivity : BaseRawActivity(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun actionStart(context: Context?) {
            val realContext = context ?: ContextProviderService.getInstance().appContext
            val intent = Intent(realContext, OrderSelectorActivity::class.java)
            // Without an Activity context, starting an activity needs FLAG_ACTIVITY_NEW_TASK.
            if (realContext !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            realContext.startActivity(intent)
        }
    }

    /** A tab's view model; it sees the page's touches (ACTION_DOWN) to send them with its requests. */
    interface TabViewModel {
        fun dispatchTouchEvent(ev: MotionEvent)
    }

    private val tabViewModels = mutableListOf<TabViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarConfig = TitleBarConfig.Builder(TitleBarConfig.defaultConfig())
            .hideTitleBar(true)
            .build()
        setContentView(R.layout.hh_orderselector_activity)
        findViewById<View>(R.id.backBtn).setOnClickListener(this)
        OrderSelectorApi.getState().isActive = true

        val tabs = FlavorConfig.getTabs()
        val viewModelFactory = OrderSelectorViewModelFactory()
        tabs.forEach { tab -> viewModelFactory.createViewModel(tab, this)?.let { tabViewModels.add(it) } }
        findViewById<ViewPager>(R.id.viewPager).adapter = TabPagerAdapter(supportFragmentManager, tabs)
    }

    override fun onDestroy() {
        OrderSelectorApi.getState().isActive = false
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Tabs only observe the touch; it is never consumed here.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            tabViewModels.forEach { it.dispatchTouchEvent(ev) }
        }
        return super.dispatchTouchEvent(ev)
    }

    private class TabPagerAdapter(fm: FragmentManager, private val tabs: List<OrderTabType>) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val factory = OrderSelectorFragmentFactory()

        override fun getCount(): Int = tabs.size

        override fun getItem(position: Int): Fragment =
            factory.createFragment(tabs[position]) ?: Fragment()
    }
}
