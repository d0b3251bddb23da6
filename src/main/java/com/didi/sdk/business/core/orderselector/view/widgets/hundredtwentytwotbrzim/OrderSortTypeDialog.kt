/*
 * Shows a one-column picker dialog of order sort types, with a title header and a cancel/confirm
 * footer, and reports the chosen type and its index to a listener. The companion show builds the
 * dialog, injects the list and shows it. A selection asked for before the dialog is visible is
 * parked in mInitSelectIndex and applied after the view is created. mTempSelectIndex keeps the
 * index the dialog opened with, so cancel can restore it on the next showing, while confirm
 * dismisses and then calls confirm().
 */
package com.didi.sdk.business.core.orderselector.view.widgets.hundredtwentytwotbrzim

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.core.orderselector.model.OrderSelectorSortType
import com.didi.sdk.business.view.tools.ViewStyles
import com.didi.sdk.foundation.tools.ViewTools
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.view.picker.FreePicker
import com.didi.sdk.view.picker.IPickerDataInject
import com.didi.sdk.view.picker.PickerConfig

class OrderSortTypeDialog (private var selectedListener: OnSelectedListener? = null): FreePicker<OrderSelectorSortType>(),
    View.OnClickListener  {

    private val mConfirmBtn: KfTextView
    private val mCancelBtn: KfTextView

    /**
     * Index the dialog opened with; cancel copies it back into mInitSelectIndex so that reopening
     * shows the earlier choice, not the abandoned one.
     */
    private var mTempSelectIndex : Int? = null
    /**
     * Pending selection waiting for the pickers to be showing; null means nothing is pending.
     */
    private var mInitSelectIndex : Int? = null

    init {
        var rooView =
            ViewTools.inflate(R.layout.hh_orderselector_layout_order_sort_type_dialog_header)
        rooView.findViewById<KfTextView>(R.id.titleView).text =  ViewTools.getString(R.string.hh_orderselector_pls_select_order_rank_type)
        setTopView(rooView)

        rooView = ViewTools.inflate(R.layout.hh_orderselector_layout_reserve_picker_dialog_bottom)
        mCancelBtn = rooView.findViewById(R.id.cancelBtn)
        mCancelBtn.setOnClickListener(this)
        ViewStyles.setBackground(mCancelBtn, R.drawable.hh_shape_bg_btn_normal, false, 3)

        mConfirmBtn = rooView.findViewById(R.id.confirmBtn)
        mConfirmBtn.text = mConfirmBtn.resources?.getString(R.string.confirm)
        mConfirmBtn.setOnClickListener(this)
        ViewStyles.setBackground(mConfirmBtn, R.drawable.hh_shape_bg_btn_highlight, false, 3)

        setBottomView(rooView)
        isCancelable = true
        val pickerConfig = PickerConfig()
        pickerConfig.backgroundRes = R.drawable.hh_bg_intercept_dialog
        pickerConfig.topOffset = 0
        pickerConfig.bottomOffset = ViewTools.getDimenPx(R.dimen._17_5_dp)
        setPickerConfig(pickerConfig)
    }

    override fun onSetupView() {
        // The safe cast leaves the height alone when the layout has no time_picker group.
        val container = rootView.findViewById<View>(R.id.time_picker) as? ViewGroup
        if (container != null) {
            val lp = container.layoutParams
            lp.height = ViewTools.getDimenPx(R.dimen._167_5_dp)
            container.layoutParams = lp
        }
        super.onSetupView()
    }

    fun setSelectListener(listener : OnSelectedListener? = null){
        selectedListener = listener
    }

    fun refreshData(data : List<OrderSelectorSortType>){
        setDataInjects(arrayOf<IPickerDataInject<OrderSelectorSortType>>(RefreshDataInject(data)))
    }

    fun setSelection(selectIndex : Int){
        // While hidden or being removed, the index is stored instead, and onViewCreated applies
        // it.
        if (!isVisible || isRemoving){
            mInitSelectIndex = selectIndex
            return
        }

        pickerViews?.forEach {
            it.selection = selectIndex
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        val initIndex = mInitSelectIndex
        if (initIndex != null) {
            mTempSelectIndex = initIndex
            // Posting runs setSelection after onViewCreated returns, so the visibility check can
            // pass; the pending index is cleared only after it is applied.
            view.post {
                setSelection(initIndex)
                mInitSelectIndex = null
            }
        } else {
            // With nothing pending, the picker's current selection in column 0 becomes the restore
            // point, which assumes at least one column exists.
            mTempSelectIndex = getSelectedIndexes()[0]
        }
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        when(viewId){
            // Dismiss runs before confirm(), and it returns early if the dialog is already gone.
            R.id.confirmBtn -> {
                dismiss()
                confirm()
            }
            R.id.cancelBtn -> {
                // 点击取消时,下次弹出还原到上一次选中的index
                mInitSelectIndex = mTempSelectIndex
                dismiss()
            }
        }
    }

    override fun onSelectConfirm(columnData: MutableList<OrderSelectorSortType>?, columnIndex: IntArray?) {
        // Only the first column is read, and null column data or indexes would throw here when a
        // listener is set.
        if (selectedListener != null) {
            val sortType = columnData!![0]
            selectedListener?.onSortTypeSelected(
                sortType,
                columnIndex!![0]
            )
        }
    }

    interface OnSelectedListener {
        fun onSortTypeSelected(item: OrderSelectorSortType ,index: Int): Any?
    }

    override fun dismiss() {
        // Returns without dismissing when the dialog is not added or is hidden, and runCatching
        // swallows any exception from the superclass dismiss.
        if (!(isAdded && !isHidden)) {
            return
        }
        runCatching {
            super.dismiss()
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, data: MutableList<OrderSelectorSortType>, selectedListener: OnSelectedListener): OrderSortTypeDialog {
            val sortTypeDialog = OrderSortTypeDialog(selectedListener)
            sortTypeDialog.refreshData(data);
            // Each call builds a new dialog, so pending and restore indexes do not carry over; the
            // returned instance lets callers use setSelection or refreshData later.
            sortTypeDialog.show(fragmentManager, "orderRankDialog")
            return sortTypeDialog
        }
    }
}
