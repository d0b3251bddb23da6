/*
 * Shows an "unavailable" screen whose message comes from the home container's tip LiveData, and
 * pushes its content below the title bar as that bar's height changes. The fragment registers
 * itself with HomeContainerManager when its view is created and removes itself when the view is
 * destroyed.
 */
package com.didi.sdk.business.core.sfc.home.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.didi.sdk.business.core.home.api.HomeContainerManager
import com.didi.sdk.business.core.home.api.interfaces.IHomeContainerListener
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.databinding.HhSfcFragmentUnavailableBinding

/**
 * SFC不可用页面
 */
class SFCUnavailableFragment : Fragment(), IHomeContainerListener {

    /**
     * Inflated once per fragment instance, so a recreated view reuses this same root rather than
     * inflating from onCreateView's inflater.
     */
    private val binding: HhSfcFragmentUnavailableBinding by lazy {
        HhSfcFragmentUnavailableBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initListener()
        initData()
    }

    override fun onDestroyView() {
        // Pairs with the addListener call in onViewCreated, which runs on every view creation,
        // keeping registrations matched.
        HomeContainerManager.getInstance().removeListener(this)
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): Fragment {
            return SFCUnavailableFragment()
        }
    }

    private fun initListener() {
        HomeContainerManager.getInstance().addListener(this)
    }

    private fun initData() {
        HomeContainerManager.getInstance().tipInfoLiveData.observe(
            viewLifecycleOwner
        ) { tipInfo ->
            binding.includeEmpty.emptyImage.setImageResource(R.drawable.hh_sfc_icon_empty)
            // A null tip or tip item gives null text, which leaves the text view empty.
            binding.includeEmpty.emptyText.text = tipInfo?.tipItem?.text
            binding.includeEmpty.emptyButton.visibility = View.GONE
        }
    }

    override fun onTitleBarHeightChanged(topMargin: Int) {
        // 监听TitleBar高度变化，实时适配上外边距
        binding.content.layoutParams = (binding.content.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.apply {
                // Assigning layoutParams back requests a new layout, so the new margin takes
                // effect.
                this.topMargin = topMargin
            }
    }
}
