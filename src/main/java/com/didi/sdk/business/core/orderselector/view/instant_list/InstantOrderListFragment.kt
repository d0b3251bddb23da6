package com.didi.sdk.business.core.orderselector.view.instant_list

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.core.orderselector.constants.OperationType
import com.didi.sdk.business.core.orderselector.model.OrderSelectorSortType
import com.didi.sdk.business.core.orderselector.view.widgets.hundredtwentytwotbrzim.OrderSortTypeDialog
import com.didi.sdk.business.orderselector.view.widgets.AutoRefreshCountDownView
import com.didi.sdk.business.orderselector.view.widgets.KfSmartRefreshLayout
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorBannerView
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorGrabButton

/**
 * The instant order list: pull down refreshes, pull up loads more, a failure with nothing to show
 * turns to the error page whose retry button asks again.
 */
class InstantOrderListFragment : Fragment() {

    private lateinit var viewModel: InstantOrderListViewModel
    private val adapter = OrderAdapter { order -> viewModel.grabOrder(order) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hh_orderselector_fragment_instant_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(InstantOrderListViewModel::class.java)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
        val refreshLayout = view.findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
        val autoRefreshView = view.findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView)
        refreshLayout.setOnRefreshListener { viewModel.pullToRefresh() }
        refreshLayout.setOnLoadMoreListener { viewModel.loadMore() }
        view.findViewById<View>(R.id.noticeRetryBtn).setOnClickListener { viewModel.retry() }

        viewModel.orders.observe(viewLifecycleOwner) { adapter.setOrders(it) }
        viewModel.errorShowing.observe(viewLifecycleOwner) { showing ->
            if (showing) {
                showError(getString(R.string.hh_orderselector_error_title), getString(R.string.hh_orderselector_net_error))
            } else {
                showContent()
            }
        }
        viewModel.disableInfo.observe(viewLifecycleOwner) { info ->
            if (viewModel.errorShowing.value == true) showError(info.title ?: getString(R.string.hh_orderselector_error_title), info.msg ?: "")
        }
        viewModel.fetchResult.observe(viewLifecycleOwner) { result ->
            autoRefreshView.hideLoading()
            if (result.operationType == OperationType.PULL_TO_LOAD_MORE) {
                if (result.success && result.noMoreData) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout.finishLoadMore(result.success)
                }
            } else {
                refreshLayout.finishRefresh(result.success)
                if (result.success) {
                    refreshLayout.setNoMoreData(result.noMoreData)
                }
            }
        }
        viewModel.autoRefreshCountDown.observe(viewLifecycleOwner) { seconds ->
            if (seconds > 0) {
                autoRefreshView.showAutoRefreshCountDown(seconds, getString(R.string.hh_orderselector_auto_refresh_suffix))
            } else {
                autoRefreshView.showLoading()
            }
        }
        val sortTypeView = view.findViewById<TextView>(R.id.sortTypeView)
        viewModel.extraInfo.observe(viewLifecycleOwner) { info ->
            view.findViewById<OrderSelectorBannerView>(R.id.bannerView).setData(info.bannerList)
            val sortTypes = info.sortTypes.orEmpty().mapIndexed { index, type -> type.resolve(index) }
            sortTypeView.visibility = if (sortTypes.isEmpty()) View.GONE else View.VISIBLE
            sortTypeView.setOnClickListener { showSortTypeDialog(sortTypes) }
        }
        viewModel.grabbedOrder.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.hh_orderselector_grab_succeed, Toast.LENGTH_SHORT).show()
        }
        viewModel.grabFailedOrder.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.hh_orderselector_grab_failed, Toast.LENGTH_SHORT).show()
        }
        viewModel.setup(viewLifecycleOwner)
    }

    /** The sort dialog on the current sort type; the chosen one re-sorts the list. */
    private fun showSortTypeDialog(sortTypes: List<OrderSelectorSortType>) {
        OrderSortTypeDialog.show(parentFragmentManager, sortTypes.toMutableList(), object : OrderSortTypeDialog.OnSelectedListener {
            override fun onSortTypeSelected(item: OrderSelectorSortType, index: Int): Any? {
                requireView().findViewById<TextView>(R.id.sortTypeView).text = item.name
                viewModel.changeSortType(item.value)
                return null
            }
        }).setSelection(sortTypes.indexOfFirst { it.value == viewModel.sortType }.coerceAtLeast(0))
    }

    private fun showError(title: String, msg: String) {
        val root = requireView()
        root.findViewById<TextView>(R.id.noticeTitleView).text = title
        root.findViewById<TextView>(R.id.noticeMsgView).text = msg
        root.findViewById<View>(R.id.errorView).visibility = View.VISIBLE
        root.findViewById<View>(R.id.recyclerView).visibility = View.GONE
    }

    private fun showContent() {
        val root = requireView()
        root.findViewById<View>(R.id.errorView).visibility = View.GONE
        root.findViewById<View>(R.id.recyclerView).visibility = View.VISIBLE
    }

    private class OrderAdapter(private val onGrab: (BroadOrder) -> Unit) : RecyclerView.Adapter<OrderAdapter.Holder>() {
        private var orders: List<BroadOrder> = emptyList()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.orderTitle)
            val grabBtn: OrderSelectorGrabButton = view.findViewById(R.id.grabBtn)
        }

        fun setOrders(list: List<BroadOrder>) {
            orders = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = orders.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.hh_orderselector_item_instant_order, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val order = orders[position]
            holder.title.text = listOf(order.mOrderTypeTag, order.mDistance)
                .filter { !TextUtils.isEmpty(it) }
                .joinToString("  ")
                .ifEmpty { order.mOid }
            holder.grabBtn.updateOrderId(order.mOid)
            holder.grabBtn.setOnClickListener { onGrab(order) }
        }
    }
}
