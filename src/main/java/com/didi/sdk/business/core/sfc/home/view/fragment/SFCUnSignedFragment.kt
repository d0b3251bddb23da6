/*
 * Shows the sign-up screen for users who have not yet signed the agreement, and lets them agree
 * and submit. Agreement data arrives through HomeContainerManager's signAgreementLiveData and
 * fills the image, the agreement link and the button text. The same data is kept in
 * signAgreementInfo for the submit handler. A checkbox flips the local isAgreePolicy flag, and
 * submit passes that flag with the cached agreement fields to AgreementManager.sign. The fragment
 * registers as a home-container listener when the view is set up and unregisters in onDestroyView,
 * so title-bar height changes reach it only while its view exists.
 */
package com.didi.sdk.business.core.sfc.home.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.didi.sdk.business.api.AgreementCallback
import com.didi.sdk.business.api.AgreementManager
import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.home.api.HomeContainerManager
import com.didi.sdk.business.core.home.api.interfaces.IHomeContainerListener
import com.didi.sdk.business.core.home.api.model.SFCInfo
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.databinding.HhSfcFragmentUnsignedBinding
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.utils.ktx.ColorExt
import com.didi.sdk.tools.utils.ktx.ContextExt
import com.didi.sdk.tools.utils.ktx.DisplayExt

class SFCUnSignedFragment : Fragment(), IHomeContainerListener {

    private val binding by lazy {
        HhSfcFragmentUnsignedBinding.inflate(layoutInflater)
    }

    /**
     * Starts false and changes only through checkbox taps; it is sent as isAgree whether true or
     * false.
     */
    private var isAgreePolicy = false
    /**
     * Stays null until the LiveData delivers data, and becomes null again if an emission carries
     * none; submit is refused while it is null.
     */
    private var signAgreementInfo: SFCInfo.SignAgreementInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initData runs last, so its updateCheckAgreeBtn call finds the checkbox already wired.
        initView()
        initListener()
        initData()
        OmegaTracker.getInstance().trackEvent("hh_sfc_recuit_pg_sw")
    }

    override fun onDestroyView() {
        // Pairs with addListener in initListener, so the manager stops calling
        // onTitleBarHeightChanged once the binding's views are gone.
        HomeContainerManager.getInstance().removeListener(this)
        super.onDestroyView()
    }

    private fun initListener() {
        HomeContainerManager.getInstance().addListener(this)
        binding.checkBox.setOnClickListener {
            isAgreePolicy = !isAgreePolicy
            updateCheckAgreeBtn()
        }
        binding.submitBtn.setOnClickListener {
            OmegaTracker.getInstance().trackEvent("hh_sfc_recuit_submit_ck")
            // Without agreement data there is nothing to sign, so a failure toast is shown and no
            // request is made.
            if (null == signAgreementInfo) {
                ToastHelper.getInstance()
                    .showToast(R.string.hh_sfc_get_agreement_fail_tip)
                return@setOnClickListener
            }
            // Each field is read with safe calls, so a missing detail leaves the matching param
            // null instead of throwing.
            val params = AgreementCallback.SignParams()
            params.isAgree = isAgreePolicy
            params.agreementTitle = signAgreementInfo?.detail?.title
            params.agreementContent = signAgreementInfo?.detail?.content
            params.agreementUrl = signAgreementInfo?.detail?.contentUrl
            params.agreementVersion = signAgreementInfo?.detail?.version
            params.agreementType = signAgreementInfo?.detail?.type
            params.url = signAgreementInfo?.url
            params.agreementId = signAgreementInfo?.agreementId
            params.signId = signAgreementInfo?.signId
            AgreementManager.getInstance().sign(params, object : AgreementCallback.SignCallback {
                override fun onSuccess(isAgree: Boolean) {
                    // The home config is reloaded only when signing reports agreement; a false
                    // result leaves the screen unchanged.
                    if (isAgree) {
                        HomeContainerManager.getInstance().initConfig()
                    }
                }
            })
        }
    }

    private fun initView() {
        val screenWidth = DisplayExt.screenWidth()
        // Top background keeps the design's aspect ratio relative to the screen width
        val imgH =
            (1.0f * screenWidth * 958 / 650 * 444 / 1104).toInt()
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // With a 1080 px screen, 1080 × 958 / 650 × 444 / 1104 evaluates in float, left to right,
        // to about 640.17, which truncates to 640 px.
        params.height = imgH
        binding.topBg.layoutParams = params
    }

    private fun initData() {
        // Tied to viewLifecycleOwner, so updates stop with the view; each emission replaces the
        // cached info and rebinds the link click.
        HomeContainerManager.getInstance().signAgreementLiveData.observe(viewLifecycleOwner) { sfcInfo ->
            signAgreementInfo = sfcInfo?.signAgreementInfo
            binding.nivImg.loadImage(sfcInfo?.signAgreementInfo?.imageUrl)
            binding.agreementLink.text =
                StringUtils.highlight(sfcInfo?.signAgreementInfo?.title, ColorExt.color(R.color.color_1586F0))
            binding.submitBtn.text =
                sfcInfo?.signAgreementInfo?.subtitle
            binding.agreementLink.setOnClickListener {
                if (!StringUtils.isEmpty(sfcInfo?.signAgreementInfo?.url)) {
                    // The emptiness check already ran, so the fallback to an empty string only
                    // satisfies the non-null parameter.
                    H5Navigator.getInstance().openH5(ContextExt.appContext(), sfcInfo?.signAgreementInfo?.url ?: "")
                }
            }
            // Re-applies the icon for the current flag after each data refresh.
            updateCheckAgreeBtn()
        }
    }

    private fun updateCheckAgreeBtn() {
        val res =
            if (isAgreePolicy) R.drawable.hh_sfc_icon_check_selected else R.drawable.hh_sfc_icon_check_unselected
        binding.checkBox.setImageResource(res)
    }

    override fun onTitleBarHeightChanged(height: Int) {
        // Keep the content below the title bar
        binding.scrollView.layoutParams =
            (binding.scrollView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // The top margin is set to exactly the reported bar height.
                topMargin = height
            }
    }


    companion object {
        /**
         * Returns a fresh instance with no arguments; all of its data comes from
         * HomeContainerManager.
         */
        fun newInstance(): Fragment {
            return SFCUnSignedFragment()
        }
    }

}
