/*
 * Shows a full-width dialog whose operation menu entries sit in a four-column grid, reporting a
 * tapped entry's action type to the caller's listener and then closing. The companion show method
 * builds an instance and hands it to DialogShowManager with the top activity's fragment manager.
 * onCreateView then applies the dialog config, wires the close button and fills the grid, in that
 * order. The view binding is created once per instance and returned as the root view.
 */
package com.didi.sdk.business.core.sfc.chooseorder.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.chooseorder.model.MoreMenu
import com.didi.sdk.business.core.sfc.databinding.HhSfcLayoutCancelTravelDialogBinding
import com.didi.sdk.business.core.sfc.modifytravel.adapter.binder.MoreMenuItemBinder
import com.didi.sdk.business.view.DialogShowManager
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.ktx.appContext
import com.didi.sdk.tools.utils.ktx.getResString
import com.didi.sdk.tools.widgets.dialog.SimpleBaseDialogFragment
import com.didi.sdk.tools.widgets.recyclerview.decoration.GridSpaceItemDecoration

import me.drakeet.multitype.MultiTypeAdapter

/**
 * 取消行程
 */
class SFCCancelTravelDialog(
    private val operateList: List<MoreMenu>?,
    private val listener: OnOperateListener
) : SimpleBaseDialogFragment() {

    /** For the fragment manager's recreation after rotation; the recreated dialog shows an empty grid. */
    constructor() : this(null, object : OnOperateListener {
        override fun onClick(actionType: String) {}
    })

    interface OnOperateListener {
        fun onClick(actionType: String)
    }

    companion object {
        fun show(
            operateList: List<MoreMenu>?,
            listener: OnOperateListener
        ) {
            // If the top activity is not a FragmentActivity, the safe cast yields null and a null
            // fragment manager is passed on to DialogShowManager.
            val activity = ActivityStackHelper
                .getInstance().getTopActivity() as? FragmentActivity
            val fragment = SFCCancelTravelDialog(operateList, listener)
            DialogShowManager.getInstance()
                .showDialog(activity?.supportFragmentManager, fragment, 0)
        }
    }

    /**
     * Inflated when the fragment object is constructed, using the application context and no
     * parent, so the same view already exists before onCreateView runs.
     */
    private val binding: HhSfcLayoutCancelTravelDialogBinding =
        HhSfcLayoutCancelTravelDialogBinding.inflate(LayoutInflater.from(appContext))

    private val gridAdapter = MultiTypeAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setupRecyclerView()
        initListener()
        bindData()
        return binding.root
    }

    private fun setupRecyclerView() {
        // full-width, wrap-content-height dialog
        val configBuilder = SimpleBaseDialogFragment.Config.Builder()
        configBuilder.cancelable(true)
        configBuilder.cancelOnTouchOutside(false)
        configBuilder.width(ViewGroup.LayoutParams.MATCH_PARENT)
        configBuilder.height(ViewGroup.LayoutParams.WRAP_CONTENT)
        setConfig(configBuilder.build())
        // The grid has four spans, and the spacing decoration below is given the same column count
        // of 4 along with two 11dp spacing values.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.addItemDecoration(
            GridSpaceItemDecoration(
                4,
                ResourceUtils.getDimensionPixelSize(R.dimen._11_dp),
                ResourceUtils.getDimensionPixelSize(R.dimen._11_dp)
            )
        )
        binding.recyclerView.adapter = gridAdapter
        // The listener is called before dismiss. An entry whose actionType is null is reported as
        // an empty string.
        gridAdapter.register(MoreMenu::class.java, MoreMenuItemBinder { moreMenu ->
            listener.onClick(moreMenu.actionType ?: "")
            dismiss()
        })
    }

    private fun initListener() {
        // Closing through the title bar dismisses the dialog without calling the listener.
        binding.titleBar.closeView.setOnClickListener {
            dismiss()
        }
    }

    private fun bindData() {
        binding.titleBar.titleView.text =
            getResString(R.string.hh_sfc_more_operate_title)
        binding.titleBar.subtitleView.visibility = View.GONE
        // A null list shows an empty grid, which is also what the no-argument constructor
        // produces.
        gridAdapter.setItems(operateList ?: kotlin.collections.ArrayList<MoreMenu>())
        gridAdapter.notifyDataSetChanged()
    }
}
