/*
 * Shows a list of instant orders and passes the user's actions on it to an activity-scoped
 * InstantOrderListViewModel. A RecyclerView, a refresh/load-more layout, a double-clickable header
 * and a sort button are wired in onViewCreated. Most user actions are recorded through
 * OrderSelectorTracker before they reach the view model. Results come back through the view
 * model's LiveData streams, which observer classes watch from onActivityCreated, so the view
 * exists before any update arrives. onDestroyView detaches every listener, dialog and the adapter
 * before the view goes away.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.track.OrderSelectorTracker
import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.business.orderselector.view.widgets.DoubleClickRelativeLayout
import com.didi.sdk.business.orderselector.view.widgets.KfSmartRefreshLayout
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorGrabButton
import com.didi.sdk.business.orderselector.view.widgets.RefreshResultTipsView
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderGrabFailDialogFactory
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderGrabLoadingDialog
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderSortTypeDialog
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class InstantOrderListFragment : Fragment(), View.OnClickListener, OnBusinessOperatorListener,
    DoubleClickRelativeLayout.OnDoubleClickListener, OrderSortTypeDialog.OnSelectedListener,
    OnLoadMoreListener, OnRefreshListener {
    /**
     * Scoped to the activity, so the same instance outlives this fragment's view and is shared
     * with anything else in that activity that asks for it.
     */
    internal val mViewModel: InstantOrderListViewModel by activityViewModels()
    internal val mGrabDialogFactory = OrderGrabFailDialogFactory()
    /**
     * Built on first access by a closure that holds this fragment, and kept for the fragment's
     * whole life, across view recreation.
     */
    internal val mAdapter: InstantOrderListAdapter by lazy(InstantOrderListFragmentMAdapterClosure2(this))
    internal var mSortTypeDialog: OrderSortTypeDialog? = null
    internal var mGrabLoadingDialog: OrderGrabLoadingDialog? = null
    /**
     * Enabled from the start, so back presses go to the view model as an exit with UNKNOWN_ACTION
     * and do not get the default back handling.
     */
    private val mBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            mViewModel.notifyExitAction(UNKNOWN_ACTION)
        }
    }
    internal val mHidePopRunnable: Runnable = HidePopRunnable(this)


    /**
     * Stays null until getErrorView first inflates the error stub.
     */
    internal var mErrorViewHolder: ErrorViewHolder? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Tied to the view lifecycle, so the dispatcher drops the callback when the view is
        // destroyed, and a recreated view registers it again.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, mBackPressedCallback)
        return inflater.inflate(R.layout.fragment_instant_order_selector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<DoubleClickRelativeLayout>(R.id.headerView)
            .setOnDoubleClickListener(this)
        requireView().findViewById<KfTextView>(R.id.sortTypeView).setOnClickListener(this)
        val layoutManager = LinearLayoutManager(
            view.context, LinearLayoutManager.VERTICAL, false
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator =
            DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(this)
        requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(this)
        // The refresh layout reports its refresh results into the succeedView tips view.
        requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
            .setRefreshResultView(requireView().findViewById<RefreshResultTipsView>(R.id.succeedView))
        mViewModel.registerLifecycle(this)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(mViewModel) {
            // Every observer is bound to viewLifecycleOwner, so updates stop once the view is
            // destroyed and cannot reach views that were released in onDestroyView.
            sortTypeInfo.observe(viewLifecycleOwner, SortTypeInfoObserver(this, this@InstantOrderListFragment))
            autoRefreshStatus.observe(viewLifecycleOwner,AutoRefreshStatusObserver(this@InstantOrderListFragment))
            closeRefreshStatus.observe(viewLifecycleOwner, CloseRefreshStatusObserver(this@InstantOrderListFragment))
            grabTipsStatus.observe(viewLifecycleOwner, GrabTipsObserver)
            grabLoadingStatus.observe(viewLifecycleOwner,GrabLoadingStatusObserver(this@InstantOrderListFragment))
            grabNoticeDialogInfo.observe(viewLifecycleOwner,GrabNoticeDialogInfoObserver(this@InstantOrderListFragment))
            grabFailedInfo.observe(viewLifecycleOwner, GrabFailedInfoObserver(this@InstantOrderListFragment))
            toastInfo.observe(viewLifecycleOwner,ToastInfoObserver(this@InstantOrderListFragment))
            refreshLayoutState.observe(viewLifecycleOwner,RefreshLayoutStateObserver(this@InstantOrderListFragment))
        }
    }


    override fun onDestroyView() {
        // Runs before super.onDestroyView while requireView still returns the view, so each
        // listener that points back at this fragment can be cleared.
        requireView().findViewById<DoubleClickRelativeLayout>(R.id.headerView)
            .setOnDoubleClickListener(null)
        requireView().findViewById<KfTextView>(R.id.sortTypeView).setOnClickListener(null)

        // Inside apply, the assignment sets this fragment's field, so the dialog is dismissed,
        // unhooked from the selection callback and then forgotten.
        mSortTypeDialog?.apply {
            dismiss()
            setOnSelectedListener(null)
            mSortTypeDialog = null
        }
        mGrabLoadingDialog?.apply {
            dismiss()
            mGrabLoadingDialog = null
        }

        requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(null)
        requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(null)
        requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
            .setRefreshResultView(null)

        // The adapter outlives the view through lazy, so it is detached here to keep it from
        // holding on to the old RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = null
        super.onDestroyView()
    }

    /**
     * Load-more and pull-refresh are recorded as the same tracker event.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        OrderSelectorTracker.trackPullRefresh(mViewModel.acquireSessionId())
        // If the error view is showing, the whole list is reloaded with a loading state. If no
        // holder exists or it is hidden, takeIf gives null and the chain falls through to
        // loadMore.
        mErrorViewHolder.takeIf { it?.isShowing() == true }?.let {
            mViewModel.loadData(loading = true)
        } ?: mViewModel.loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        OrderSelectorTracker.trackPullRefresh(mViewModel.acquireSessionId())
        mViewModel.notifyPullToRefreshByTipsBtn()
    }

    /**
     * Retry from an item is recorded and then reported to the view model as a grab failure.
     */
    override fun onRequestRefresh() {
        OrderSelectorTracker.trackRetry()
        mViewModel.notifyGrabFailed()
    }

    override fun onGrabBtnClick(view: View?, position: Int, broadOrder: BroadOrder?) {
        // Quick repeated taps are ignored, so one tap starts only one grab request.
        if (ClickUtils.isFastClick()) {
            return
        }
        // Needs an OrderSelectorGrabButton and a non-null order. Any other view or a null order
        // throws, so the adapter must call this only from grab buttons. The button's cheatModel
        // goes along with the grab.
        if (view is OrderSelectorGrabButton && broadOrder != null) {
            OrderSelectorTracker.trackGrabBtnClick(
                mViewModel.acquireSessionId(),
                broadOrder.mOid,
                broadOrder.dispatchType
            )
            mViewModel.grabOrder(position, broadOrder, view.cheatModel)
        } else {
            throw IllegalAccessException("Use OrderSelectorGrabButton instead")
        }
    }

    override fun onOrderCardShow(view: View?, position: Int, broadOrder: BroadOrder?) {
        // A card with no order is shown but not recorded.
        if (broadOrder != null) {
            OrderSelectorTracker.trackOrderCardShow(
                mViewModel.acquireSessionId(),
                broadOrder.mOid,
                broadOrder.dispatchType
            )
        }
    }

    override fun onSortTypeSelected(item: OrderSelectorSortType, index: Int) {
        OrderSelectorTracker.trackSortTypeSelected(mViewModel.acquireSessionId(), item.name)
        mViewModel.applySortType(item, index)
    }

    override fun onDoubleClick(v: View?): Boolean {
        // Only a double click on the header scrolls the list back to the top and consumes the
        // event. Any other view returns false.
        if (v?.id == requireView().findViewById<DoubleClickRelativeLayout>(R.id.headerView).id) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .smoothScrollToPosition(0)
            return true
        }
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sortTypeView -> {
                OrderSelectorTracker.trackSortTypeClick(mViewModel.acquireSessionId())
                // The dialog is null until it is assigned elsewhere, and until then a click is
                // only recorded and nothing is shown.
                mSortTypeDialog?.show(parentFragmentManager, "orderRankDialog")

            }
            R.id.noticeRetryBtn -> {
                OrderSelectorTracker.trackRetry()
                // Retry from the error view reloads without the loading state, unlike the
                // load-more retry above.
                mViewModel.loadData(false)
            }
            else -> {}
        }
    }

    // Inflates the error stub and wraps it in a holder
    internal fun getErrorView(): ErrorViewHolder? {
        // The first call finds the stub, inflates it and builds the holder. Inflating removes the
        // stub from the layout, so on the second call findViewById returns null, the holder is
        // non-null, and the cached holder is returned.
        if (requireView().findViewById<ViewStub>(R.id.errorView) != null || mErrorViewHolder == null) {
            mErrorViewHolder = ErrorViewHolder(
                requireView().findViewById<ViewStub>(R.id.errorView).inflate(),
                this,
                InstantOrderListFragmentGetErrorViewClosure(this),
                InstantOrderListFragmentGetErrorViewClosure2(this)
            )
        }
        return mErrorViewHolder
    }

    companion object {
        private const val TAG = "orders -> "
    }
}
