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
import com.peltelin.driver.home.model.NIndexMenuResponse

/**
 * The home page under the title: location header, data panel and the control panel with the
 * online/offline button. It shows the menu answer held by the activity's [HomeViewModel] and
 * lets [ControlPanelPresenter] drive the control panel.
 */
class MainViewFragment : Fragment(), ControlPanelPresenter.View {

    private var dataPanel: HomeDataPanelView? = null
    private var controlPanel: ControlPanelContract? = null
    private var presenter: ControlPanelPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_home_main_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataPanel = view.findViewById(R.id.homeDataPanel)
        val panel: ControlPanelContract = view.findViewById<View>(R.id.controlPanel) as ControlPanelContract
        controlPanel = panel
        val presenter = ControlPanelPresenter(requireContext())
        this.presenter = presenter
        panel.setOnStartOnlineListener { presenter.goOnline() }
        panel.setOnGoOfflineListener { presenter.goOffline() }
        presenter.attach(this)

        val viewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        viewModel.menu().observe(viewLifecycleOwner) { showMenu(it) }
        view.findViewById<HomeCardListView>(R.id.homeCardList).refresh()
    }

    private fun showMenu(menu: NIndexMenuResponse?) {
        dataPanel?.refreshPanel(menu?.data?.dataInfo)
    }

    override fun startCarRequest() {
        controlPanel?.performStartOnlineClick()
    }

    override fun showOnline() {
        controlPanel?.animateToGoOffline()
        updateListenButtonText()
    }

    override fun showOffline() {
        controlPanel?.showStartState()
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

    override fun setShowModeChange(show: Boolean) {
        controlPanel?.setShowModeChange(show)
    }

    override fun onDestroyView() {
        presenter?.detach()
        presenter = null
        controlPanel?.destroyView()
        controlPanel = null
        dataPanel = null
        super.onDestroyView()
    }
}
