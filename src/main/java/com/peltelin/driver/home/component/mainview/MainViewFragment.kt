package com.peltelin.driver.home.component.mainview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.didi.sdk.business.core.home.component.widgets.HomeCardListView
import com.peltelin.driver.R
import com.peltelin.driver.home.HomeViewModel
import com.peltelin.driver.home.component.mainview.widgets.header.HomeDataPanelView
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter.ControlPanelPresenter
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view.ControlPanelContract
import com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view.ServiceLabelContract
import com.peltelin.driver.home.dispatcher.HomeDispatcher
import com.peltelin.driver.home.event.HomeEventBus
import com.peltelin.driver.home.component.mainview.widgets.header.HomeLocationRefreshButton
import com.peltelin.driver.home.component.mainview.widgets.header.HomeLocationView
import com.peltelin.driver.home.model.HomeLocNetResponse
import com.peltelin.driver.home.model.NIndexMenuResponse
import org.greenrobot.eventbus.EventBus

/**
 * The home page under the title: location header, data panel, the service label banner of the
 * menu's quick links, the message cards and the control panel with the online/offline button and
 * the mode settings button. It shows the menu answer held by the activity's [HomeViewModel] and
 * lets [ControlPanelPresenter] drive the control panel.
 */
class MainViewFragment : Fragment(), ControlPanelPresenter.View, HomeDispatcher.Handler {

    private var dataPanel: HomeDataPanelView? = null
    private var serviceLabel: ServiceLabelContract? = null
    private var controlPanel: ControlPanelContract? = null
    private var presenter: ControlPanelPresenter? = null
    private var locationView: HomeLocationView? = null
    private var viewModel: HomeViewModel? = null
    private val locRefresh = Runnable { loadLocation() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_home_main_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataPanel = view.findViewById(R.id.homeDataPanel)
        // the data panel shows the menu's data items; the service label area shows its quick links
        serviceLabel = view.findViewById<View>(R.id.homeServiceLabel) as ServiceLabelContract
        serviceLabel?.setSubInfoViewGroupVisible(View.GONE)
        val panel: ControlPanelContract = view.findViewById<View>(R.id.controlPanel) as ControlPanelContract
        controlPanel = panel
        val presenter = ControlPanelPresenter(requireContext())
        this.presenter = presenter
        panel.setOnStartOnlineListener { presenter.goOnline() }
        panel.setOnGoOfflineListener { presenter.goOffline() }
        presenter.attach(this)

        val viewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        this.viewModel = viewModel
        viewModel.menu().observe(viewLifecycleOwner) { showMenu(it) }

        locationView = view.findViewById(R.id.homeLocation)
        viewModel.locInfo().observe(viewLifecycleOwner) { showLocation(it) }
        HomeDispatcher.register(this)
        loadLocation()
        view.findViewById<HomeCardListView>(R.id.homeCardList).refresh()
    }

    /** The location header asks for a reload with flag 512 (its refresh button). */
    override fun onDispatch(flags: Int) {
        if (flags and FLAG_LOCATION != 0) {
            loadLocation()
        }
    }

    private fun loadLocation() {
        val view = view ?: return
        view.removeCallbacks(locRefresh)
        EventBus.getDefault().postSticky(HomeLocationRefreshButton.LoadingStatus(true))
        viewModel?.loadLocInfo()
    }

    /** Shows the answer and asks again after the interval it gives (3 min by default). */
    private fun showLocation(info: HomeLocNetResponse.LocationData?) {
        EventBus.getDefault().postSticky(HomeLocationRefreshButton.LoadingStatus(false))
        locationView?.refresh(info)
        val interval = info?.refreshIntervalMillis ?: HomeLocNetResponse.LocationData.DEFAULT_REFRESH_INTERVAL_MS
        view?.postDelayed(locRefresh, interval)
    }

    private fun showMenu(menu: NIndexMenuResponse?) {
        dataPanel?.refreshPanel(menu?.data?.dataInfo)
        serviceLabel?.setBanners(menu?.data?.quickLinks)
    }

    override fun startCarRequest() {
        controlPanel?.performStartOnlineClick()
    }

    override fun showOnline() {
        controlPanel?.animateToGoOffline()
        updateListenButtonText()
    }

    override fun showOffline() {
        refresh()
    }

    override fun updateListenButtonText() {
        controlPanel?.setListeningTxt(getString(R.string.main_control_panel_listening))
    }

    override fun refresh() {
        if (presenter?.isOnline() == true) {
            controlPanel?.showGoOfflineState()
            updateListenButtonText()
        } else {
            controlPanel?.showStartState()
        }
    }

    /** The mode settings button beside the control panel follows the bus. */
    override fun setShowModeChange(show: Boolean) {
        controlPanel?.setShowModeChange(show)
        HomeEventBus.getInstance().showModeSettings(show)
    }

    override fun onDestroyView() {
        HomeDispatcher.unregister(this)
        view?.removeCallbacks(locRefresh)
        locationView = null
        presenter?.detach()
        presenter = null
        controlPanel?.destroyView()
        controlPanel = null
        serviceLabel?.destroyView()
        serviceLabel = null
        dataPanel = null
        super.onDestroyView()
    }

    companion object {
        /** HomeDispatcher's flag for the location header. */
        private const val FLAG_LOCATION = 512
    }
}
