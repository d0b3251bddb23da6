package com.didi.casper.core.fragment

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.didi.casper.core.base.protocol.CAProtocol
import com.didi.casper.core.base.util.QueryParamMapper
import com.didi.casper.core.base.util.ScreenUtil
import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.dialog.CADialogErrorView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A page showing one Casper card: arguments [ARG_URL] (its query holds card_id and the card's query
 * params) or [ARG_CARD_INFO] (the card info itself).
 */
class CACasperFragment : Fragment() {
    private val scope = MainScope()
    private val appStateBlock = CACasperFragmentAppStateChangedBlockClosure(this)

    val engine: CACasperPageEngine? = CACasperPageEngine()
    val cardRenderer = CACardRenderer(this)
    val pageController = CAPageController()
    var bridgeHandler: CABridgeHandler? = null
    var pageContext: CAPageContext? = null
    var cardModel: CACasperCardModel? = null
        private set

    var navigationView: CANavigationBar? = null
    var progressBar: ProgressBar? = null
    val loadingBar: View? get() = progressBar
    var container: FrameLayout? = null

    val queryParams: Map<String, Any?> by lazy {
        val uri = arguments?.getString(ARG_URL)?.let(Uri::parse)
        uri?.queryParameterNames?.map(QueryParamMapper(uri))?.toMap() ?: emptyMap()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CAProtocol.get().addAppStateListener(appStateBlock)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        navigationView = CANavigationBar(context)
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 500 }
        container = FrameLayout(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(navigationView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.wxToPx(44)))
            addView(progressBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBridge()
        scope.launch(block = CACasperFragmentBeginProgressClosure(this))
        scope.launch(block = CACasperFragmentRequestCardInfoAndRenderClosure(this, queryParams["card_id"] as? String))
    }

    override fun onDestroy() {
        CAProtocol.get().removeAppStateListener(appStateBlock)
        scope.cancel()
        super.onDestroy()
    }

    private fun registerBridge() {
        val engine = engine ?: return
        engine.registerBridge("handle", CACasperFragmentRegisterBridgeInlinedRunLambda1(this))
        engine.registerBridge("fetch", CACasperFragmentRegisterBridgeInlinedRunLambda2(this))
        engine.registerBridge("dispatch", CACasperFragmentRegisterBridgeInlinedRunLambda3(this))
        engine.registerBridge("callback", CACasperFragmentRegisterBridgeInlinedRunLambda4(this))
        engine.registerBridge("setNavigationBarHidden", CACasperFragmentRegisterBridgeInlinedRunLambda5(this))
        engine.registerBridge("setTitle", CACasperFragmentRegisterBridgeInlinedRunLambda6(this))
        engine.registerBridge("setNavigationBarColor", CACasperFragmentRegisterBridgeInlinedRunLambda7(this))
        engine.registerBridge("setSeparatorLineHidden", CACasperFragmentRegisterBridgeInlinedRunLambda8(this))
        engine.registerBridge("getLayoutInfo", CACasperFragmentRegisterBridgeInlinedRunLambda9(this))
        engine.registerBridge("setStyle", CACasperFragmentRegisterBridgeInlinedRunLambda10(this))
    }

    fun getCachedCardInfo(): JSONObject? =
        arguments?.getString(ARG_CARD_INFO)?.let { runCatching { JSONObject(it) }.getOrNull() }

    fun updateCard(card: CACasperCardModel?) {
        cardModel = card
    }

    /** Safe-area insets of the page in wx. */
    fun safeAreaInsets(): Rect {
        val insets = view?.rootWindowInsets
        return Rect(
            ScreenUtil.pxToWx(insets?.systemWindowInsetLeft ?: 0),
            ScreenUtil.pxToWx(insets?.systemWindowInsetTop ?: 0),
            ScreenUtil.pxToWx(insets?.systemWindowInsetRight ?: 0),
            ScreenUtil.pxToWx(insets?.systemWindowInsetBottom ?: 0)
        )
    }

    fun showErrorView() {
        val container = container ?: return
        loadingBar?.visibility = View.GONE
        container.removeAllViews()
        container.addView(CADialogErrorView(container.context).apply {
            showErrView()
            setCloseDialogViewClickListener { activity?.finish() }
        })
    }

    companion object {
        const val ARG_URL = "casper_url"
        const val ARG_CARD_INFO = "casper_card_info"
    }
}
