package com.didi.sdk.business.core.sfc.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.core.sfc.home.model.SelectItem
import com.didi.sdk.business.core.sfc.home.model.SelectModel
import com.didi.sdk.business.core.sfc.home.model.SortItem

/**
 * The filter bar of an order list tab: one cell a filter. A filter with sort or select items
 * picks among them in a list dialog and reports the pick; any other filter is handed to the page
 * ([SelectModelResultListener.onSelectModel]) with a [DisplayCallback] that writes the page's
 * pick back into its cell. An empty value shows the filter's own name again.
 */
class SFCFilterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface ItemClickListener {
        fun onItemClick(selectType: String?)
    }

    interface DisplayCallback {
        fun setValue(value: String)
    }

    interface SelectModelResultListener {
        fun onSortItemSelected(selectType: String, item: SortItem?)
        fun onSelectItemSelected(selectType: String, item: SelectItem?)
        fun onSelectModel(selectType: String, callback: DisplayCallback)
    }

    private var itemClickListener: ItemClickListener? = null
    private var resultListener: SelectModelResultListener? = null
    private var trackParams: Map<String, String?> = emptyMap()
    private val picks = HashMap<String, SFCSimpleListDialog.PickItem?>()

    init {
        orientation = HORIZONTAL
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    fun setSelectModelResultListener(listener: SelectModelResultListener?) {
        resultListener = listener
    }

    fun setTrackParams(params: Map<String, String?>) {
        trackParams = params
    }

    fun setData(models: List<SelectModel>?) {
        removeAllViews()
        picks.clear()
        models?.forEach { model -> addView(createCell(model), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }

    private fun createCell(model: SelectModel): TextView {
        val cell = TextView(context)
        cell.gravity = Gravity.CENTER
        cell.text = model.name.orEmpty()
        cell.tag = model.selectType
        val display = object : DisplayCallback {
            override fun setValue(value: String) {
                cell.text = value.ifEmpty { model.name.orEmpty() }
            }
        }
        cell.setOnClickListener { onCellClick(model, display) }
        return cell
    }

    private fun onCellClick(model: SelectModel, display: DisplayCallback) {
        val selectType = model.selectType.orEmpty()
        itemClickListener?.onItemClick(model.selectType)
        OmegaTracker.getInstance().trackEvent("hh_sfc_filter_ck", HashMap(trackParams).apply { put("select_type", selectType) })
        val sortList = model.sortList
        val selectList = model.selectList
        when {
            !sortList.isNullOrEmpty() -> pick(model, sortList.map { SFCSimpleListDialog.PickItem(it.name.orEmpty(), it) }, display) {
                resultListener?.onSortItemSelected(selectType, it as SortItem?)
            }

            !selectList.isNullOrEmpty() -> pick(model, selectList.map { SFCSimpleListDialog.PickItem(it.name.orEmpty(), it) }, display) {
                resultListener?.onSelectItemSelected(selectType, it as SelectItem?)
            }

            else -> resultListener?.onSelectModel(selectType, display)
        }
    }

    private fun pick(
        model: SelectModel,
        items: List<SFCSimpleListDialog.PickItem>,
        display: DisplayCallback,
        onPicked: (Any?) -> Unit
    ) {
        val selectType = model.selectType.orEmpty()
        SFCSimpleListDialog.show(model.name, items, picks[selectType]) { name, item ->
            picks[selectType] = item
            display.setValue(name.orEmpty())
            onPicked(item?.value)
        }
    }
}
