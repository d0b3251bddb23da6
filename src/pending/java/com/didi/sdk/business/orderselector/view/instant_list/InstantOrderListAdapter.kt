/*
 * Feeds a RecyclerView from a flat list of Data entries, and each entry's DataType picks a card,
 * footer or banner holder. Holders bind with this adapter as their click listener. Grab and
 * refresh-tips clicks go to one optional business listener, which also hears when order cards
 * attach to the window. The adapter adds its scroll listener on attach to a RecyclerView. On
 * detach it removes that listener and dismisses the guide pop last reported as shown.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorBannerView
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorGrabButton
import com.didi.sdk.tools.widgets.GuidePop

class InstantOrderListAdapter :
        RecyclerView.Adapter<BaseRecyclerViewHolder>(),
        View.OnClickListener,
        OrderChooserViewHolder.OnTipsPopShownListener {

    /**
     * For CONTENT entries, onClick casts data to BroadOrder, so data must hold one there.
     */
    class Data(val type: DataType, var rawIndex: Int = 0, var data: Any? = null)

    enum class DataType {
        CONTENT,
        FOOTER,
        BANNER
    }

    private val _layoutInflater by lazy(initializer = ::InstantOrderListAdapterLayoutInflater)

    private val mList = ArrayList<Data>()
    private val mScrollListener = ScrollListener(this)

    private var mShowingGuidePop: GuidePop? = null
    private var mOnBusinessOperatorListener: OnBusinessOperatorListener? = null

    override fun getItemCount() = mList.size

    /**
     * The view type is the enum ordinal, and onCreateViewHolder matches the same ordinals. A new
     * DataType needs a branch there, or creating its holder throws IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int = mList[position].type.ordinal

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        holder.bind(mList[position], position, this)
    }

    override fun onViewAttachedToWindow(holder: BaseRecyclerViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is OrderChooserViewHolder) {
            // The holder gets this listener on attach and loses it on detach, so only cards in the
            // window can report a shown tips pop.
            holder.setListener(this)
            mOnBusinessOperatorListener?.onItemAttached(holder.itemView, holder.adapterPosition, holder.broadOrder)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseRecyclerViewHolder) {
        if (holder is OrderChooserViewHolder) {
            holder.setListener(null)
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return when (viewType) {
            DataType.CONTENT.ordinal -> {
                val view = _layoutInflater.inflate(R.layout.layout_instant_order_card, parent, false)
                OrderChooserViewHolder(view, this)
            }
            DataType.FOOTER.ordinal -> {
                val view = _layoutInflater.inflate(R.layout.layout_order_selector_order_list_footer, parent, false)
                FooterViewHolder(view)
            }
            DataType.BANNER.ordinal -> {
                val view = OrderSelectorBannerView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                BannerViewHolder(view)
            }
            else -> throw IllegalStateException("Unknown item")
        }
    }

    fun refreshData(list: List<Data>) {
        // Grab buttons are reset before the list is replaced. notifyDataSetChanged then rebinds
        // every visible item.
        OrderSelectorGrabButton.resetAll()
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onClick(view: View?) {
        val viewId = view?.id
        when {
            viewId == R.id.refreshTipsBtn -> mOnBusinessOperatorListener?.onRefreshTipsClick()
            viewId == R.id.grabBtn -> {
                // The button tag holds the item position as an Int. For example, tag 3 reads
                // mList[3], whose data must be a BroadOrder.
                val index = view?.tag as Int
                // The item is only read and cast when a listener is set
                mOnBusinessOperatorListener?.onGrabClick(view, index, mList[index].data as BroadOrder)
            }
        }
    }

    fun setOnBusinessOperatorListener(listener: OnBusinessOperatorListener?) {
        mOnBusinessOperatorListener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(mScrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(mScrollListener)
        // The pop is dismissed here so it does not stay on screen after the list is gone.
        hideTipsPop()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onTipsPopShown(pop: GuidePop) {
        // Only the most recent pop is kept, so hideTipsPop dismisses just that one.
        mShowingGuidePop = pop
    }

    fun hideTipsPop() {
        mShowingGuidePop?.let {
            it.dismiss()
            // The reference is cleared after dismissal, so later calls do nothing until a new pop
            // is reported.
            mShowingGuidePop = null
        }
    }
}
