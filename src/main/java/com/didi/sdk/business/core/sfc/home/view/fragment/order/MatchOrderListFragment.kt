/*
 * Shows one tab's list of passenger orders that a driver can grab, with a filter bar,
 * pull-to-refresh and load-more, and a tip line built from the chosen origin or city. User actions
 * (filter picks, city results, refresh gestures, a broadcast) go into SFCMatchOrderListViewModel
 * setters and then refreshOrderList, and LiveData observers push the results back into the adapter
 * and the refresh layout. Display callbacks from the filter bar are stored in fields when a
 * selection starts and used later, when a dialog or the city screen returns. EventBus, home-info
 * and broadcast registrations made while creating the view are all undone in onDestroyView.
 */
package com.didi.sdk.business.core.sfc.home.view.fragment.order

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.api.SFCApi
import com.didi.sdk.business.core.sfc.api.interfaces.IOnInviteResultListener
import com.didi.sdk.business.core.sfc.api.model.InviteRequest
import com.didi.sdk.business.core.sfc.pre.SFCTravelBeforeDetailActivity
import com.didi.sdk.business.core.sfc.databinding.HhSfcFragmentMatchOrderListBinding
import com.didi.sdk.business.core.sfc.home.interfaces.IContainerObserver
import com.didi.sdk.business.core.sfc.home.interfaces.IContextContainer
import com.didi.sdk.business.core.sfc.home.model.Address
import com.didi.sdk.business.core.sfc.home.model.SelectItem
import com.didi.sdk.business.core.sfc.home.model.SortItem
import com.didi.sdk.business.core.sfc.home.model.TabItem
import com.didi.sdk.business.core.sfc.home.model.event.TopEvent
import com.didi.sdk.business.core.sfc.home.model.uimodel.SfcUiModel
import com.didi.sdk.business.core.sfc.home.util.SFCHomeInfoManager
import com.didi.sdk.business.core.sfc.home.view.binder.DividerBinder
import com.didi.sdk.business.core.sfc.home.view.binder.ErrorBinder
import com.didi.sdk.business.core.sfc.home.view.binder.PassengerCardBinder
import com.didi.sdk.business.core.sfc.home.viewmodel.SFCMatchOrderListViewModel
import com.didi.sdk.business.core.sfc.home.widget.SFCCountyListDialog
import com.didi.sdk.business.core.sfc.home.widget.SFCFilterLayout
import com.didi.sdk.business.core.sfc.home.widget.SFCSimpleListDialog
import com.didi.sdk.business.core.sfc.selectcity.view.SelectCityActivity
import com.didi.sdk.business.core.sfc.util.ContainerInstance
import com.didi.sdk.business.view.button.SecurityGrabButton
import com.didi.sdk.foundation.tools.BroadcastSender
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.utils.ktx.formatTemplate
import com.didi.sdk.tools.utils.ktx.getColor
import com.didi.sdk.tools.utils.ktx.getDrawable
import com.sdk.poibase.model.RpcPoi
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchOrderListFragment : Fragment(), IContextContainer<Fragment>,
    SFCHomeInfoManager.OnHomeTravelInfoChangedListener {
    companion object {
        private const val ARGS_TAB_COUNT = "args_tab_count"
        private const val ARGS_POSITION = "args_position"
        private const val ARGS_TAB_ITEM = "args_tab_item"
        /**
         * Matched in onActivityResult to recognise the result coming back from SelectCityActivity.
         */
        private const val REQUEST_CODE_SELECT_CITY = 16
        private const val PARAM_SFC_MATCH_ORDER_LIST_POSITION = "param_sfc_match_order_list_position"
        private const val ACTION_SFC_MATCH_ORDER_LIST_REFRESH =
            "action_sfc_match_order_list_refresh"

        /**
         * The position and tab count chosen here later drive the filter background shape in
         * onResume and the broadcast match in the receiver.
         */
        fun newInstance(position: Int, tabCount: Int, tabItem: TabItem): MatchOrderListFragment {
            val fragment = MatchOrderListFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARGS_POSITION, position)
                putInt(ARGS_TAB_COUNT, tabCount)
                putSerializable(ARGS_TAB_ITEM, tabItem)
            }
            return fragment
        }

        /**
         * Any fragment whose registered receiver holds the same position reloads its list, so one
         * tab can be refreshed from outside without a reference to it.
         */
        fun refreshOrderListByPosition(position: Int) {
            BroadcastSender.sendBroadcast(
                ACTION_SFC_MATCH_ORDER_LIST_REFRESH,
                { it.putExtra(PARAM_SFC_MATCH_ORDER_LIST_POSITION, position) }
            )
        }
    }

    /**
     * Lazy, so it is inflated on first access, which is in initData during onCreateView, and then
     * reused for the life of this fragment instance.
     */
    private val binding: HhSfcFragmentMatchOrderListBinding by lazy {
        HhSfcFragmentMatchOrderListBinding.inflate(layoutInflater)
    }

    private val viewModel: SFCMatchOrderListViewModel by viewModels()
    private val orderListAdapter: MultiTypeAdapter = MultiTypeAdapter()

    /**
     * The safe cast yields null when arguments or the extra are absent; readers such as
     * getCommonTrackAttrs and refreshTravelTip then fall back to null travel type or the else
     * branch.
     */
    private val tabItem: TabItem? by lazy { arguments?.getSerializable(ARGS_TAB_ITEM) as? TabItem }
    /**
     * Null when the fragment has no arguments, in which case the broadcast receiver never matches
     * this tab.
     */
    private val position: Int? by lazy { arguments?.getInt(ARGS_POSITION, 0) }
    private val tabCount: Int? by lazy { arguments?.getInt(ARGS_TAB_COUNT, 0) }
    /**
     * Created from viewLifecycleOwner in onCreateView for each new view. It must not be touched
     * before onCreateView or after the view is destroyed.
     */
    private lateinit var containerInstance: ContainerInstance

    /**
     * Set only when the filter bar starts the matching selection, then written to when the dialog
     * or city screen returns; stays null if that selection was never started, so the later
     * setValue calls are skipped.
     */
    private var businessAreaCallback: SFCFilterLayout.DisplayCallback? = null
    private var countyCallback: SFCFilterLayout.DisplayCallback? = null
    private var citySelectCallback: SFCFilterLayout.DisplayCallback? = null
    /**
     * Preselects the row in the destination dialog; cleared when a different long-distance city is
     * chosen or the dialog returns no name.
     */
    private var selectDestCountyPickItem: SFCSimpleListDialog.PickItem? = null
    /**
     * Last value from a TopEvent; combined with the view model in updateRefreshBtnVisible.
     */
    private var isPlaceTop: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must come before anything that calls addObserver, removeObserver or onActivityResult;
        // the lateinit throws UninitializedPropertyAccessException if touched first.
        containerInstance = ContainerInstance(viewLifecycleOwner)
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so this balance matters when the view is recreated.
        EventBus.getDefault().register(this)
        initData()
        initListener()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Picks the rounded shape of the filter strip from the tab's place: with tabCount 3,
        // position 0 gets the left shape, 2 the right shape and 1 the middle one; a single tab
        // always gets the middle one.
        if (tabCount == 1) {
            binding.filterBackground.background = getDrawable(R.drawable.hh_sfc_bg_filter_layout_mid)
        } else {
            when (position) {
                0 -> {
                    // 第一个，用左圆角背景
                    binding.filterBackground.background =
                        getDrawable(R.drawable.hh_sfc_bg_filter_layout_left)
                }

                (tabCount ?: 0) - 1 -> {
                    // 最后一个用右圆角背景
                    binding.filterBackground.background =
                        getDrawable(R.drawable.hh_sfc_bg_filter_layout_right)
                }

                else -> {
                    // 中间的用中间的背景
                    binding.filterBackground.background =
                        getDrawable(R.drawable.hh_sfc_bg_filter_layout_mid)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded before the result-code check so container observers see every result,
        // cancelled ones included.
        containerInstance.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_SELECT_CITY -> {
                val cityData = data?.getSerializableExtra("result_city_data")
                when (cityData) {
                    is Address? -> {
                        cityData?.let { address ->
                            val selectedCity = viewModel.selectedCity
                            // When the city differs from the current selection, the old
                            // destination pick and selected city are cleared so they do not carry
                            // over into the new city's filters.
                            if (selectedCity?.cityName != address.cityName) {
                                selectDestCountyPickItem = null
                                viewModel.setSelectedCity(null)
                            }
                            viewModel.setCityAddress(address)
                            // Updates the filter bar label before the tip and list are rebuilt
                            // from the new city address.
                            citySelectCallback?.setValue(address.cityName ?: "")
                            // 刷新筛选文案
                            refreshTravelTip()
                            viewModel.refreshOrderList()
                            // 埋点
                            OmegaTracker.getInstance().trackEvent(
                                "hh_sfc_filter_content_ck", getAllTrackAttrs(
                                    "city_select",
                                    address.cityName
                                )
                            )
                        }

                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Undoes the registrations from onCreateView and initListener so callbacks cannot reach
        // this binding after its view is gone.
        EventBus.getDefault().unregister(this)
        SFCHomeInfoManager.removeListener(this)
        BroadcastSender.unregister(broadcastReceiver)
        super.onDestroyView()
    }

    private fun initData() {
        // The tag includes the tab position, for example "sfc_match_order_0" for the first tab.
        binding.pageView.setUniqueTag("sfc_match_order_$position")
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = orderListAdapter
        // 注册item
        orderListAdapter.register(SfcUiModel.Error::class.java, ErrorBinder {
            viewModel.refreshOrderList()
            OmegaTracker.getInstance().trackEvent(
                "hh_home_error_bt_ck",
                mapOf("page" to "sfc_home", "error_id" to 2)
            )
        })
        orderListAdapter.register(SfcUiModel.Divider::class.java, DividerBinder())
        orderListAdapter.register(
            SfcUiModel.PassengerCard::class.java,
            PassengerCardBinder({ passengerCard, cheatModel ->
                val inviteManager = SFCApi.getInstance().getInviteManager()
                val orderId = passengerCard?.passengerInfo?.orderId ?: ""
                val request = InviteRequest.Builder().apply {
                    setExtraInfo(passengerCard?.extraInfo)
                    setOrderType(passengerCard?.passengerInfo?.orderType)
                    setCurrentAddress(SFCHomeInfoManager.getInstance().currentAddress)
                    // The cheat model is sent as its toString text.
                    setCheatInfo(cheatModel.toString())
                }.build(orderId)
                // A grabbed order opens the pre-trip detail of the travel it joined.
                val detailOpener = object : IOnInviteResultListener {
                    override fun onInviteFinish() {
                        activity?.let { SFCTravelBeforeDetailActivity.startTravelDetail(it, null, orderId) }
                    }
                }
                inviteManager.registerInviteResultListener(detailOpener)
                inviteManager.invite(request) {
                    inviteManager.unregisterInviteResultListener(detailOpener)
                    // The list is reloaded after each invite completes, whatever its outcome.
                    viewModel.refreshOrderList()
                }
            }, { passengerCard ->
                viewModel.requestPassengerCardInfo(passengerCard?.passengerInfo?.orderId ?: "") {
                    orderListAdapter.notifyDataSetChanged()
                }
            })
        )
        binding.pageView.setReboundDuration(300)
        binding.filterLayout.setTrackParams(getCommonTrackAttrs())
    }

    private fun getAllTrackAttrs(
        selectType: String?,
        filterName: String?
    ): MutableMap<String, Any?> {
        // The result holds four keys, for example select_type=city_select, filter_name=the city
        // name, page=sfc_home and travel_type from the tab.
        val map: MutableMap<String, Any?> = mutableMapOf()
        map["select_type"] = selectType
        map["filter_name"] = filterName
        map.putAll(getCommonTrackAttrs())
        return map
    }

    private fun getCommonTrackAttrs(): Map<String, String?> {
        return mapOf(
            Pair("page", "sfc_home"),
            Pair("travel_type", tabItem?.travelType)
        )
    }

    private fun initListener() {
        binding.refreshLayout.setOnRefreshListener {
            // loadData is called with 1 for pull-to-refresh and 2 for load-more; the state codes
            // that come back are handled in the stateData observer.
            viewModel.loadData(1)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.loadData(2)
        }
        binding.filterLayout.setItemClickListener(FilterItemClickListener())
        binding.filterLayout.setSelectModelResultListener(object :
            SFCFilterLayout.SelectModelResultListener {
            override fun onSortItemSelected(selectType: String, item: SortItem?) {
                viewModel.setSortItem(item)
                viewModel.refreshOrderList()
            }

            override fun onSelectItemSelected(selectType: String, item: SelectItem?) {
                viewModel.setSelectItem(item)
                viewModel.refreshOrderList()
            }

            // Each branch stores the callback first, because the reply arrives later through a
            // LiveData observer or onActivityResult, which then sets the label through it. Unknown
            // select types are ignored.
            override fun onSelectModel(selectType: String, callback: SFCFilterLayout.DisplayCallback) {
                when (selectType) {
                    "popular_select" -> {
                        // 热门商圈列表
                        businessAreaCallback = callback
                        // The reply comes through countyListData, which shows the business-area
                        // dialog.
                        viewModel.showPopularList()
                    }

                    "county_select" -> {
                        // 区县列表
                        countyCallback = callback
                        // The reply comes through addressListData, which shows the destination
                        // pick dialog.
                        viewModel.showCountyList()
                    }

                    "city_select" -> {
                        // 长途城市列表
                        citySelectCallback = callback
                        SelectCityActivity.startForResult(
                            this@MatchOrderListFragment,
                            REQUEST_CODE_SELECT_CITY
                        )
                    }
                }
            }
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val offset = recyclerView.computeVerticalScrollOffset()
                // The jump-to-top button appears once the list has scrolled past one fragment
                // height; for example, with a root height of 1600 px an offset of 1700 shows it,
                // and 1500 hides it.
                if (offset > binding.root.height) {
                    binding.relocationButton.visibility = View.VISIBLE
                } else {
                    binding.relocationButton.visibility = View.GONE
                }
            }
        })

        binding.refreshButton.setOnClickListener {
            viewModel.refreshOrderList()
            OmegaTracker.getInstance().trackSimpleEvent("hh_sfc_home_refresh_ck")
        }
        binding.relocationButton.setOnClickListener {
            // Scrolling back lets the scroll listener hide the button again once the offset drops
            // below the root height.
            binding.recyclerView.smoothScrollToPosition(0)
            OmegaTracker.getInstance().trackSimpleEvent("hh_sfc_home_relocation_ck")
        }
        // Both registrations are removed in onDestroyView; this runs from onCreateView, so each
        // new view registers once.
        SFCHomeInfoManager.addListener(this)
        BroadcastSender.register(broadcastReceiver, ACTION_SFC_MATCH_ORDER_LIST_REFRESH)
    }

    private fun initView() {
        // The tab type is set before the filter data and before the first refreshOrderList call of
        // this view.
        viewModel.setTabType(tabItem?.type)
        binding.filterLayout.setData(tabItem?.selectModels)
        viewModel.refreshOrderList()

        viewModel.countyListData.observe(viewLifecycleOwner) { list ->
            if (list.isNullOrEmpty()) {
                ToastHelper.getInstance().showToast(R.string.hh_sfc_home_filter_list_none_tip)
                return@observe
            }
            // 热门商圈列表
            SFCCountyListDialog.show(list) { name, item ->
                businessAreaCallback?.setValue(name ?: "")
                // A cleared selection (null name) only resets the label; the top event is
                // refreshed only for a real pick.
                if (name != null && item != null) {
                    // 选择新的商圈，刷新通知条
                    viewModel.refreshTopEvent()
                }
            }
        }
        viewModel.addressListData.observe(viewLifecycleOwner) { list ->
            if (list.isNullOrEmpty()) {
                ToastHelper.getInstance().showToast(R.string.hh_sfc_home_filter_list_none_tip)
                return@observe
            }
            val dataList = mutableListOf<SFCSimpleListDialog.PickItem>().apply {
                // Each row shows the city name, or "" when it has none, and carries the Address as
                // its value.
                addAll(list.map { SFCSimpleListDialog.PickItem(it.cityName ?: "", it) })
            }
            SFCSimpleListDialog.show(
                com.didi.sdk.tools.utils.ktx.getString(R.string.hh_sfc_select_dest_address_title),
                dataList,
                selectDestCountyPickItem
            ) { name, pickItem ->
                countyCallback?.setValue(name ?: "")
                // A picked row becomes the next preselection and the view model's address item; a
                // null name clears the pick, the selected city and the city address together.
                if (name != null) {
                    selectDestCountyPickItem = pickItem
                    viewModel.setAddressItem(pickItem?.value as Address)
                    // 选择新的商圈，刷新通知条
                    viewModel.refreshTopEvent()
                } else {
                    selectDestCountyPickItem = null
                    viewModel.setSelectedCity(null)
                    viewModel.setCityAddress(null)
                }
            }
        }
        viewModel.orderListData.observe(viewLifecycleOwner) {
            // A null list is replaced by an empty one so the adapter is cleared instead of keeping
            // old rows.
            orderListAdapter.setItems(it ?: ArrayList<SfcUiModel>())
            orderListAdapter.notifyDataSetChanged()
            // 重置计数器
            SecurityGrabButton.resetCountdown()
            // Rechecked here because the view model's isPlaceTop can change with each new list.
            updateRefreshBtnVisible()
        }
        // 根据列表状态码更新刷新控件
        viewModel.stateData.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Codes 2 to 4 end a refresh and 5 to 7 end a load-more; the codes whose branches
                // call a no-more-data method also turn load-more off, while the other branches
                // turn it back on, except 4, which leaves it unchanged.
                1 -> {
                    // The scroll to the top and the refresh animation are skipped while the layout
                    // is already refreshing.
                    if (!binding.refreshLayout.isRefreshing) {
                        binding.recyclerView.scrollToPosition(0)
                        binding.refreshLayout.autoRefreshAnimationOnly()
                    }
                }

                2 -> {
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.setEnableLoadMore(true)
                }

                3 -> {
                    binding.refreshLayout.finishRefreshWithNoMoreData()
                    binding.refreshLayout.setEnableLoadMore(false)
                }

                4 -> binding.refreshLayout.finishRefresh(false)

                5 -> {
                    binding.refreshLayout.finishLoadMore()
                    binding.refreshLayout.setEnableLoadMore(true)
                }

                6 -> {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    binding.refreshLayout.setEnableLoadMore(false)
                }

                7 -> {
                    binding.refreshLayout.finishLoadMore(false)
                    binding.refreshLayout.setEnableLoadMore(true)
                }

                else -> {
                    binding.refreshLayout.setEnableLoadMore(true)
                }
            }
        }
    }

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val targetPosition = intent?.getIntExtra(PARAM_SFC_MATCH_ORDER_LIST_POSITION, -1)
            // A null intent or a missing extra gives -1 or null, and both are ignored before the
            // position comparison.
            if (targetPosition == null || targetPosition < 0) return
            if (targetPosition == position) {
                viewModel.refreshOrderList()
            }
        }
    }

    private fun refreshTravelTip() {
        // When the home manager hides travel info the tip is hidden regardless of tab type.
        if (!SFCHomeInfoManager.getInstance().isTravelInfoVisible) {
            binding.tipView.visibility = View.GONE
            return
        }
        when (tabItem?.type) {
            1 -> {
                // 同城
                val tipStr = SFCHomeInfoManager.getTemplateTip()
                // 取当前tab和当前的业务类型
                val originName = viewModel.originAddress?.cityName
                // Type 1 uses the origin city name and falls back to the name of the
                // popular_select filter; if both are empty, the helper returns null and the tip is
                // hidden.
                val popularName =
                    tabItem?.selectModels?.firstOrNull { it.selectType == "popular_select" }?.name
                val highlightTip: String? =
                    getTravelHighlightTemplateTip(
                        tipStr,
                        if (StringUtils.isEmpty(originName)) popularName else originName
                    )
                if (StringUtils.isEmpty(highlightTip)) {
                    binding.tipView.visibility = View.GONE
                    return
                }
                binding.tipView.visibility = View.VISIBLE
                binding.tipView.text =
                    StringUtils.colorize(highlightTip, getColor(R.color.primary_color))
            }

            2 -> {
                // 长途
                val tipStr = SFCHomeInfoManager.getTemplateTip()
                // 取当前tab和当前的业务类型
                val selectedName =
                    if (!StringUtils.isEmpty(viewModel.cityAddress?.cityName)) {
                        viewModel.cityAddress?.cityName
                    } else {
                        viewModel.selectedCity?.cityName
                    }
                val citySelectName =
                    tabItem?.selectModels?.firstOrNull { it.selectType == "city_select" }?.name
                val highlightTip: String? =
                    getTravelHighlightTemplateTip(
                        tipStr,
                        if (StringUtils.isEmpty(selectedName)) citySelectName ?: "" else selectedName
                    )
                if (StringUtils.isEmpty(highlightTip)) {
                    binding.tipView.visibility = View.GONE
                    return
                }
                binding.tipView.visibility = View.VISIBLE
                binding.tipView.text =
                    StringUtils.colorize(highlightTip, getColor(R.color.primary_color))
            }

            else -> {
                binding.tipView.visibility = View.GONE
            }
        }
    }

    private fun getTravelHighlightTemplateTip(from: String?, to: String?): String? {
        // Both the template text and the name must be non-empty; otherwise the result is null and
        // the caller hides the tip.
        if (StringUtils.isEmpty(from) || StringUtils.isEmpty(to)) return null
        val start = SFCHomeInfoManager.getInstance().travelFromText ?: ""
        val end = SFCHomeInfoManager.getInstance().travelToText ?: ""
        // The template text is wrapped in literal braces before being inserted, so "X" is passed
        // as "{X}", while the name is passed into the end text unchanged.
        val tipStart = formatTemplate(start, "{$from}")
        val tipEnd = formatTemplate(end, to)
        return buildString {
            // The return inside buildString exits the whole function, giving start text plus end
            // text when both are non-empty, and null otherwise.
            return if (!StringUtils.isEmpty(tipStart) && !StringUtils.isEmpty(tipEnd)) {
                append(tipStart).append(tipEnd).toString()
            } else {
                null
            }
        }
    }

    /**
     * Delivered on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeTopEventChanged(event: TopEvent) {
        isPlaceTop = event.isPlaceTop
        updateRefreshBtnVisible()
    }

    private fun updateRefreshBtnVisible() {
        // Visible only when the last TopEvent says placed on top and the view model does not; for
        // example, event true and view model false shows it, and any other pair hides it.
        binding.refreshButton.visibility = if (isPlaceTop &&
            !viewModel.isPlaceTop()
        ) View.VISIBLE else View.GONE
    }

    override fun getOwnerContainer(): Fragment {
        return this
    }

    /**
     * These delegate to containerInstance and therefore need onCreateView to have run first.
     */
    override fun addObserver(observer: IContainerObserver) {
        containerInstance.addObserver(observer)
    }

    override fun removeObserver(observer: IContainerObserver) {
        containerInstance.removeObserver(observer)
    }

    /**
     * Called by SFCHomeInfoManager while this view is registered; the tip depends on the manager's
     * visibility flag and texts, so it is rebuilt here.
     */
    override fun onCurrentAddressChanged(address: RpcPoi?) {
        refreshTravelTip()
    }

    private class FilterItemClickListener : SFCFilterLayout.ItemClickListener {
        override fun onItemClick(selectType: String?) {
        }
    }
}
