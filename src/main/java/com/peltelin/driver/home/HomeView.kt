/*
 * Hosts the driver home screen in an activity and shows one page at a time under R.id.page: a
 * native home fragment or a web registration page. Menu data from HomeViewModel arrives in
 * onChanged, which updates the logo and picks the page by registration status. HomeTabs selections
 * reach the same showPage through tabHost. Observers are added on attach and removed on detach,
 * and each ON_START reloads the menu.
 */
package com.peltelin.driver.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.foundation.hybrid.HybridPageFactory
import com.didi.sdk.foundation.hybrid.view.HybridPage
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.MainViewFragment
import com.peltelin.driver.home.model.NIndexMenuResponse
import com.peltelin.driver.home.tab.HomeTabs

class HomeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LifecycleObserver, Observer<NIndexMenuResponse.Data.DriverInfo> {
    private lateinit var _fragmentManager: FragmentManager
    private lateinit var _lifecycle: Lifecycle

    private var _curPage: Fragment? = null

    private lateinit var _viewModel: HomeViewModel

    /** The registration page's url of the last menu answer. */
    private var regUrl: String? = null

    /** HomeTabs.select: the page for the index, read as a registration status like the menu's. */
    private val tabHost = HomeTabs.Host { index ->
        if (index == 0) showPage(TAG_WEB, regUrl) else showPage(TAG_HOME)
    }

    init {
        // The view needs the activity's fragment manager and lifecycle, so any other context fails
        // construction.
        if (context is FragmentActivity) run {
            _fragmentManager = context.supportFragmentManager
            _lifecycle = context.lifecycle
        }
        else run {
            throw IllegalArgumentException("The type of context must be FragmentActivity.")
        }
        orientation = VERTICAL
        // The provider is keyed on the activity, so this view model and its menu data are shared
        // across that activity.
        _viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(HomeViewModel::class.java)
        LayoutInflater.from(context).inflate(R.layout.layout_home_activity_view, this, true)
    }

    override fun onAttachedToWindow() {
        _lifecycle.addObserver(this)
        // The activity is the lifecycle owner, so updates pause while it is stopped even if the
        // view stays attached.
        _viewModel.menuData().observe(context as LifecycleOwner, this)
        HomeTabs.attach(tabHost)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        _lifecycle.removeObserver(this)
        _viewModel.menuData().removeObserver(this)
        HomeTabs.detach(tabHost)
        super.onDetachedFromWindow()
    }

    /**
     * A null value is ignored, and a missing title image leaves the logo unchanged.
     */
    override fun onChanged(tabs: NIndexMenuResponse.Data.DriverInfo?) {
        tabs?.let {
            regUrl = it.regUrl
            val imgUrl = it.titleImgUrl
            if (imgUrl != null) {
                val logoView: NetImageView = findViewById(R.id.logoView)
                ImageLoader.load(logoView, imgUrl, 0, 0, LogoLoadListener(this), null, null, null)
            }

            // regStatus 0: registration not finished, show the registration web page
            if (it.regStatus == 0) {
                showPage(TAG_WEB, it.regUrl)
            } else {
                showPage(TAG_HOME)
            }
        }
    }

    private fun showPage(pageTag: String, url: String? = null) {
        // An existing page for the tag is reused, so url only matters when the page is created. A
        // web page already present keeps its earlier url.
        val pageFragment = _fragmentManager.findFragmentByTag(pageTag) ?: createPage(pageTag, url)
        val fragmentTransaction = _fragmentManager.beginTransaction()
        // Every other tagged page is removed, so at most one tagged page stays under R.id.page.
        // Untagged fragments are left alone.
        _fragmentManager.fragments.filter {
            val args = it.arguments
            args != null && args.containsKey(KEY_TAG) && args.getString(KEY_TAG) != pageTag
        }.forEach {
            fragmentTransaction.remove(it)
        }
        // A fragment that is found by tag but is already being removed is added again, not shown.
        if (pageFragment.isAdded && !pageFragment.isRemoving) {
            fragmentTransaction.show(pageFragment)
        } else {
            fragmentTransaction.add(R.id.page, pageFragment, pageTag)
        }
        fragmentTransaction.commit()

        // Repeat calls for the page already shown, such as a menu update with the same regStatus,
        // skip onShow and the refresh.
        if (pageFragment != _curPage) {
            if (pageFragment is HybridPage) {
                pageFragment.onShow()
            }

            BusinessApi.getInstance().refresh()
        }

        _curPage = pageFragment
    }

    private fun createPage(tag: String, url: String?): Fragment {
        val fragment = when (tag) {
            TAG_HOME -> MainViewFragment()
            TAG_WEB -> HybridPageFactory.newInstance(url)
            else -> throw IllegalStateException("Unknown type of home page.($tag)")
        }
        // The tag goes into the fragment's arguments so that showPage's filter can recognise
        // tagged pages. A bundle the factory already set is extended rather than replaced.
        fragment.arguments?.putString(KEY_TAG, tag) ?: run {
            fragment.arguments = bundleOf(KEY_TAG to tag)
        }
        return fragment
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The result comes back through menuData to onChanged.
        _viewModel.loadMenu()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
    }

    companion object {
        private const val TAG = "MainView -> "
        private const val KEY_TAG = "tag"
        private const val TAG_HOME = "page_home"
        private const val TAG_WEB = "page_web"
    }
}
