/*
 * Shows a dialog where the user picks one car from a horizontal list and a seat count from a
 * four-column grid, then reports the choice to a listener. The companion's show builds the
 * fragment with the preselected car and seat count, attaches the listener and hands it to
 * DialogManager. onCreateView sets up layout managers and adapter binders, wires the confirm
 * button, then fills carItems and seatItems. The adapters, the item-tap callbacks and the confirm
 * handler all share those two lists, whose isSelected flags hold the current choice.
 */
package com.didi.sdk.business.core.sfc.home.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import binder.CarItemViewBinder
import binder.SeatItemViewBinder
import com.didi.sdk.business.api.ActivityProvider
import com.didi.sdk.business.api.OrderTracker
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo
import com.didi.sdk.business.view.DialogManager
import com.didi.sdk.foundation.tools.getDimenPx
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.appContext
import com.didi.sdk.tools.utils.ktx.formatStringOf
import com.didi.sdk.tools.utils.ktx.stringOf
import databinding.SfcDialogTravelConfirmBinding
import decoration.GridSpaceItemDecoration
import decoration.LinearSpaceItemDecoration
import dialog.SimpleBaseDialogFragment
import me.drakeet.multitype.MultiTypeAdapter
import model.ConfirmOptions
import kotlin.math.min

class SFCTravelConfirmDialog(
    private val confirmInfo: ConfirmInfo?,
    private val selectCarItem: ConfirmInfo.CarItem?,
    private val selectSeatCount: Int?,
    private val disableSeatCount: Int?
) : SimpleBaseDialogFragment() {

    /**
     * Inflated when the object is constructed, with the application context rather than the
     * fragment's inflater, so the views already exist before onCreateView runs.
     */
    private val binding = SfcDialogTravelConfirmBinding.inflate(LayoutInflater.from(appContext()))
    private val carListAdapter = MultiTypeAdapter()
    private val seatListAdapter = MultiTypeAdapter()
    /**
     * Both lists back the adapters directly: tap callbacks flip isSelected in place and refresh,
     * and onConfirmClicked reads the selection from them.
     */
    private val carItems = mutableListOf<ConfirmOptions.CarOption>()
    private val seatItems = mutableListOf<ConfirmOptions.SeatOption>()

    private var confirmListener: OnConfirmListener? = null

    /**
     * carItem is null when there are no cars; seatItem is never null because confirming requires a
     * selected seat.
     */
    interface OnConfirmListener {
        fun onConfirm(
            carItem: ConfirmOptions.CarOption?,
            seatItem: ConfirmOptions.SeatOption,
            display: String
        )
    }

    private fun setupClickListeners() {
        binding.bottomLayout.confirmButton.setOnClickListener { onConfirmClicked(it) }
    }

    private fun fillViews() {
        with(binding.titleLayout.titleView) {
            val title = if (!TextUtil.isEmptyText(confirmInfo?.title)) confirmInfo?.title else stringOf(R.string.hh_sfc_travel_confirm_info_title)
            text = title
        }

        with(binding.seatTitleView) {
            val seatTitle = if (!TextUtil.isEmptyText(confirmInfo?.seatInfo?.title)) {
                confirmInfo?.seatInfo?.title
            } else {
                stringOf(R.string.hh_sfc_travel_confirm_info_seat_title)
            }
            text = seatTitle
        }

        binding.bottomLayout.confirmButton.text = stringOf(R.string.hh_sfc_btn_confirm)


        // fill car list
        var isHasSelectedCar = false
        // Matching is by id, so if several cars share selectCarItem's id, each one is marked
        // selected and confirming takes the first.
        confirmInfo?.carList?.forEach { item ->
            val isSelected = TextUtil.textEquals(item.id, selectCarItem?.id)
            if (isSelected) isHasSelectedCar = true
            carItems.add(ConfirmOptions.CarOption(item, isSelected))
        }

        // default first item selected, has no selected
        if (!isHasSelectedCar) carItems.firstOrNull()?.isSelected = true

        carListAdapter.items = carItems
        carListAdapter.notifyDataSetChanged()
        // An empty car list hides the row, and confirming then passes a null car instead of
        // showing a prompt.
        binding.carRecyclerView.visibility = if (carItems.isEmpty()) View.GONE else View.VISIBLE

        // fill seat list
        val maxSeatCount = getMaxSeatCount()
        // Defaults to the last seat. For example, with max 4: null, 0 or a negative count selects
        // seat 4, 2 selects seat 2, and 6 is clamped by min(3, 5) to seat 4.
        var selectedSeatIndex = maxSeatCount - 1
        if (selectSeatCount != null && selectSeatCount >= 1) {
            selectedSeatIndex = min(maxSeatCount - 1, selectSeatCount - 1)
        }
        // Options are numbered 1 to maxSeatCount, with exactly one of them selected.
        for (i in 0 until maxSeatCount) {
            seatItems.add(ConfirmOptions.SeatOption(i + 1, i == selectedSeatIndex))
        }
        seatListAdapter.items = seatItems
        seatListAdapter.notifyDataSetChanged()
    }

    private fun onConfirmClicked(view: View) {
        val selectedCarItem = carItems.firstOrNull { it.isSelected }
        // Only blocks when cars exist but none is selected; an empty list is allowed.
        if (carItems.isNotEmpty() && selectedCarItem == null) {
            OrderTracker.getInstance().showToast(R.string.hh_sfc_travel_confirm_info_please_select_car_tip)
            return
        }

        val selectedSeatItem = seatItems.firstOrNull { it.isSelected }
        if (selectedSeatItem == null) {
            OrderTracker.getInstance().showToast(R.string.hh_sfc_travel_confirm_info_please_select_seat_tip)
            return
        }

        val seatTitle = formatStringOf(R.string.hh_sfc_travel_confirm_info_seat_template, selectedSeatItem.seatCount)
        // Uses let rather than ?.let, so a null name still reaches isEmptyText. A non-empty name
        // gets a "·" separator in front of the seat text.
        val carTitle = selectedCarItem?.carItem?.name.let { if (TextUtil.isEmptyText(it)) "" else it + "·" }
        val display = carTitle + seatTitle
        // The listener is notified before the dialog dismisses itself, and it is skipped if none
        // was set.
        confirmListener?.onConfirm(selectedCarItem, selectedSeatItem, display)
        dismiss()
    }

    private fun initView() {
        val dialogConfig = SimpleBaseDialogFragment.DialogConfig.build {
            setCancelable(true)
            // The dialog can be closed with back but not by tapping outside it.
            setCanceledOnTouchOutside(false)
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setDialogConfig(dialogConfig)

        binding.titleLayout.closeButton.visibility = View.GONE
        binding.carRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.carRecyclerView.addItemDecoration(LinearSpaceItemDecoration(
            0,
            getDimenPx(R.dimen._11_dp)
        ))
        binding.carRecyclerView.adapter = carListAdapter
        // Tapping a car marks every car with the same id as selected and clears the rest.
        carListAdapter.register(ConfirmOptions.CarOption::class.java, CarItemViewBinder { selectedCarItem ->
            carItems.forEach { item ->
                item.isSelected = item.carItem.id == selectedCarItem.carItem.id
            }
            carListAdapter.notifyDataSetChanged()
        })

        // The span count of 4 must match the spanCount passed to GridSpaceItemDecoration below.
        binding.seatRecyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.seatRecyclerView.addItemDecoration(GridSpaceItemDecoration(
            4,
            getDimenPx(R.dimen._11_dp),
            getDimenPx(R.dimen._11_dp)
        ))
        binding.seatRecyclerView.adapter = seatListAdapter
        val maxSeatCount = getMaxSeatCount()
        // Clamped to the seat count: null gives 0, and 6 with a maximum of 4 gives 4.
        val disabledCount = min(disableSeatCount ?: 0, maxSeatCount)
        // Tapping a seat selects by seatCount, so exactly one seat ends up selected.
        seatListAdapter.register(ConfirmOptions.SeatOption::class.java, SeatItemViewBinder(disabledCount) { selectedSeatItem ->
            seatItems.forEach { item ->
                item.isSelected = item.seatCount == selectedSeatItem.seatCount
            }
            seatListAdapter.notifyDataSetChanged()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initView must run before fillViews so the binders are registered before the items are
        // assigned and refreshed.
        initView()
        setupClickListeners()
        fillViews()
        return binding.root
    }

    private fun getMaxSeatCount(): Int {
        // Null or values below 1 fall back to 4, so 0 becomes 4 and 6 stays 6.
        var seatCount = confirmInfo?.seatInfo
            ?.maxSeatCount
            ?: 4
        if (seatCount < 1) {
            seatCount = 4
        }
        return seatCount
    }

    fun setConfirmListener(listener: OnConfirmListener) {
        confirmListener = listener
    }

    companion object {

        @JvmOverloads
        fun show(
            confirmInfo: ConfirmInfo?,
            selectCarItem: ConfirmInfo.CarItem?,
            selectSeatCount: Int? = null,
            disableSeatCount: Int? = null,
            listener: OnConfirmListener
        ) {
            // The safe cast yields null when the top activity is not a FragmentActivity, and that
            // null manager is passed on as is.
            val fragmentActivity =
                ActivityProvider.getInstance().topActivity as? FragmentActivity
            val dialog = SFCTravelConfirmDialog(confirmInfo, selectCarItem, selectSeatCount, disableSeatCount)
            dialog.setConfirmListener(listener)
            DialogManager.getInstance().showDialog(fragmentActivity?.supportFragmentManager, dialog, 0)
        }
    }
}
