/*
 * Renders a DialogInfo as a dialog fragment: header, icons, title, message, custom view, buttons
 * and an optional countdown. Each subclass supplies the views through abstract getters, and also
 * the layout id and window settings. The constructor moves the click callbacks out of the
 * DialogInfo into fields and stores the info in the arguments. onViewCreated reads it back, runs
 * the refresh steps in a fixed order, then hands off to onViewCreatedImpl. Button clicks, the
 * countdown, the close button, the back key and custom-view close mostly end in dismissal plus a
 * callback, and onDestroyView cancels the countdown and drops the callbacks.
 */
package com.didi.sdk.business.view.dialog.hh.base

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.DialogInterface.OnKeyListener
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.didi.sdk.business.api.DialogServiceProvider.ButtonClickCallback
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.CloseClickCallBack
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.TtsApi
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.ApiManager
import com.didi.sdk.business.view.R
import com.didi.sdk.business.view.customview.InterceptCustomView
import com.didi.sdk.foundation.tools.applyGradient
import com.didi.sdk.foundation.tools.dimenOf
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.DoubleClickUtil
import com.didi.sdk.tools.utils.CountdownTimer
import com.didi.sdk.tools.utils.ActivityChecker
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.utils.ColorUtil
import com.didi.sdk.tools.widgets.AutoFitNetImageView
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * 说明：
 * 1. Dialog 在 onCreateDialog() 中设置窗口样式
 * 2. dismiss 弹窗后先执行按钮 dismiss 之外的其它事物，等按钮 dismiss 流程走完后再执行 temporaryBtnClickCallback，
 * 比如打开外部 schema 需要等 temporaryBtnClickCallback
 *
 */
abstract class AbsDialogFragment(dialogInfo: DialogInfo?) : DialogFragment(), OnKeyListener {
    companion object {
        protected const val EXTRAS_KEY_DIALOG_INFO = "dialog_info"
        private const val TAG = "AbsDialogFragment -> "
        /**
         * Reports every scheme to the dialog service callback first, then returns true only when
         * scheme_type is -1 and the url turns into a Uri; a null url or a conversion that throws
         * gives false. processButtonClick uses true to defer the rest of the click to onStart.
         */
        private fun handleButtonScheme(activity: Activity, info: DialogButtonInfo): Boolean {
            val isOuterSchema = info.scheme_type == -1 &&
                    runCatching { info.url?.toUri() }.getOrNull() != null
            val schemeCallback = ApiManager.getInstance().getDialogService()?.callback
            schemeCallback?.onButtonScheme(activity, info)
            return isOuterSchema
        }
    }

    /**
     * Filled from DialogInfo in setData or set directly; onDestroyView clears both, so no callback
     * fires after the view is gone.
     */
    protected var buttonClickCallBack: ButtonClickCallback? = null
    protected var closeClickCallBack: CloseClickCallBack? = null

    /**
     * Non-null only after startDismissTimer found a countdown button; processButtonClick, the
     * close button and onDestroyView cancel and null it, which isDismissTimerExist reports.
     */
    protected var timer: CountdownTimer? = null //倒计时

    private var viewDestroyListener: OnViewDestroyListener? = null
    /**
     * Holds the rest of a click whose scheme was reported as outer; onStart runs it once and
     * clears it, and the close button clears it without running it.
     */
    protected var temporaryBtnClickCallback: Runnable? = null
    private var onDismissListener: OnDismissListener? = null
    /**
     * Index of the button that shows the countdown; stays -1 until startDismissTimer finds a
     * button with a positive countdown.
     */
    private var showCountDownBtnIndex: Int = -1//倒计时按钮下标
    /**
     * Copy of the constructor argument; refreshImageView, refreshMsgView and the close button read
     * this field, while onViewCreated reads the copy in the arguments.
     */
    private var dialogInfo: DialogInfo? = null

    init {
        this.dialogInfo = dialogInfo
        setData(dialogInfo)
    }

    /**
     * Moves both callbacks from data into the fragment and nulls them on data, so the DialogInfo
     * put into the arguments carries none. Null data changes nothing; with the default
     * parseDialogInfo a fragment built that way dismisses itself in onViewCreated.
     */
    fun setData(data: DialogInfo?) {
        if (data != null) {
            closeClickCallBack = data.closeClickCallBack
            data.closeClickCallBack = null
            buttonClickCallBack = data.btnClickCallback
            data.btnClickCallback = null
            arguments = bundleOf(
                EXTRAS_KEY_DIALOG_INFO to data,
            )
        }
    }

    fun setCloseBtnClickCallback(callback: CloseClickCallBack?) {
        closeClickCallBack = callback
    }

    fun setButtonClickCallback(callback: ButtonClickCallback?) {
        buttonClickCallBack = callback
    }

    fun setOnViewDestroyListener(listener: OnViewDestroyListener) {
        viewDestroyListener = listener
    }

    fun setOnDismissListener(listener: OnDismissListener) {
        onDismissListener = listener
    }

    /**
     * Builds the dialog from the subclass style with no title, a transparent window background and
     * the subclass gravity and animations. A width or height of 0 keeps the window's own value.
     * Cancel and key events are routed back to this fragment.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), getStyle())
        dialog.requestWindowFeature(STYLE_NO_TITLE)
        dialog.setContentView(getLayoutId())
        dialog.setCanceledOnTouchOutside(couldCanceledOnTouchOutside())
        dialog.setOnCancelListener(this)
        dialog.setOnKeyListener(this)

        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(0))
            val windowParams = attributes
            windowParams.gravity = getWindowGravity()
            getWindowWidthLp().takeIf { it != 0 }?.let {
                windowParams.width = it
            }
            getWindowHeightLp().takeIf { it != 0 }?.let {
                windowParams.height = it
            }
            windowParams.windowAnimations = getWindowAnimations()
            attributes = windowParams
        }
        return dialog
    }

    /**
     * Inflates getLayoutId without attaching it and lets the subclass bind its views in
     * onCreateViewImpl; that binding must be done before onViewCreated calls the abstract view
     * getters.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        onCreateViewImpl(view)
        return view
    }

    /**
     * 执行按钮点击时暂存的回调。
     * */
    override fun onStart() {
        super.onStart()
        // Runs here so a deferred click completes when the host starts again after the outside
        // target was opened; nulling it afterwards makes it run only once.
        temporaryBtnClickCallback?.run()
        temporaryBtnClickCallback = null
    }

    /**
     * Cancels the countdown so it can no longer tick into the buttons, drops both click callbacks
     * and the dialog's dismiss listener, then tells the view-destroy listener once and forgets it.
     */
    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        buttonClickCallBack = null
        closeClickCallBack = null
        dialog?.setOnDismissListener(null)
        viewDestroyListener?.onViewDestroy()
        viewDestroyListener = null
        super.onDestroyView()
    }

    /**
     * 监听返回事件
     * 当当前点击的物理按键键值为返回时返回时，先尝试取消弹窗
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Back is always consumed. When cancelable, the dialog closes and the click callback gets
        // (2, 0, null), the same arguments used for custom-view close and a close-only countdown
        // finish. When not cancelable, the key is swallowed and the dialog stays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCancelable) {
                super.dismiss()
                buttonClickCallBack?.onClick(2, 0, null)
            }
            return true
        }
        return false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after DialogFragment's own dismissal handling has run.
        onDismissListener?.onDismiss()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialogInfo = parseDialogInfo()
        // No info means nothing to render, so the fragment removes itself without touching any
        // view.
        if (dialogInfo == null) {
            dismissAllowingStateLoss()
            return
        }
        // Also decides in onKey whether the back key closes the dialog.
        isCancelable = dialogInfo.cancelable
        playTtsOnPageShown(dialogInfo.pageShowTts)
        val holderIcon = dialogInfo.holderIcon

        // 显示渐变背景
        refreshGradientHeaderView(dialogInfo.showGradientHeader || dialogInfo.showGradient == 1)
        if (dialogInfo.headerBg != null) {
            refreshHeaderView(dialogInfo.headerBg)
        }
        if (dialogInfo.customView != null) {
            refreshCustomView(dialogInfo.customView)
        }
        refreshCloseBtn(dialogInfo.showHeader == 1)
        // 刷新Icon，注意：Icon内容不为空时文案居中
        createIconView(dialogInfo.icon, holderIcon)
        refreshMainIconView(dialogInfo.mainIcon, dialogInfo.holderMainIcon)
        var contentGravity = dialogInfo.contentGravity
        val _titleGravity = dialogInfo.titleGravity
        val titleGraity: Int
        // A non-empty icon centers both title and content horizontally, overriding the configured
        // gravities; for example, a left title gravity with an icon url still yields
        // CENTER_HORIZONTAL.
        if (!StringUtils.isEmpty(dialogInfo.icon)) {
            titleGraity = Gravity.CENTER_HORIZONTAL
            contentGravity = Gravity.CENTER_HORIZONTAL
        } else {
            titleGraity = _titleGravity
        }
        val showTitle = bindTitle(dialogInfo.title, dialogInfo.highColor, titleGraity)
        val showMsg = refreshMsgView(dialogInfo.content, dialogInfo.highColor, contentGravity, dialogInfo.contentMaxLineCount, showTitle)
        // A null or empty button list falls back to the single button from
        // createDefaultButtonInfo.
        val buttonInfoList = dialogInfo.button?.takeIf { it.isNotEmpty() }?.toList() ?: createDefaultButtonInfo()
        refreshButtonViews(buttonInfoList, showTitle, showMsg)
        // Must follow refreshButtonViews, because the countdown text is rebuilt from the button
        // tag that refreshButtonViews sets.
        startDismissTimer(buttonInfoList)

        // 打点
        dialogInfo.pageShowEvent?.let {
            OmegaTracker.getInstance().trackEvent(it.id, it.toParamMap())
        }

        onViewCreatedImpl(view, savedInstanceState)
    }

    protected abstract fun onCreateViewImpl(view: View)

    protected open fun onViewCreatedImpl(view: View, savedInstanceState: Bundle?) {}

    protected open fun parseDialogInfo(): DialogInfo? {
        return arguments?.getSerializable(EXTRAS_KEY_DIALOG_INFO) as? DialogInfo
    }

    /**
     * Speaks non-blank text through TtsApi and returns its result; null or blank text returns null
     * without speaking.
     */
    protected open fun playTtsOnPageShown(pageShowTts: String?): Int? {
        if (!pageShowTts.isNullOrBlank()) {
            return TtsApi.getInstance().speak(pageShowTts, 0)
        }
        return null
    }

    /**
     * Rebuilds the countdown button text from its tag; for example, tag "OK" with 3 seconds left
     * gives "OK 3s", with "OK" bold and " 3s" at 14dp. A button whose tag is not a String is left
     * as it is.
     */
    private fun refreshButtonTextByCountDown(time: Int) {//倒计时的时间
        getButtonByIndex(showCountDownBtnIndex)?.also {
            val originText = it.tag as? String ?: return
            it.typeface = Typeface.DEFAULT
            it.text = SpannableStringBuilder().apply {
                append(originText).setSpan(StyleSpan(Typeface.BOLD), 0, originText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(" ${time}s").setSpan(AbsoluteSizeSpan(14, true), originText.length, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    protected open fun onDismissTimerTick(timeLeftInSecond: Int) {
        refreshButtonTextByCountDown(timeLeftInSecond)
    }

    /**
     * With onlyCloseForCountDownFinish the dialog just closes and reports (2, 0, null). Otherwise
     * the countdown button is clicked as if by the user through processButtonClick, which happens
     * only when getButtonByIndex returns its view.
     */
    protected open fun onDismissTimerFinish(countDownButtonInfo: DialogButtonInfo?) {
        countDownButtonInfo ?: return
        if (countDownButtonInfo.onlyCloseForCountDownFinish) {
            dismissAllowingStateLoss()
            buttonClickCallBack?.onClick(2, 0, null)
        } else {
            getButtonByIndex(showCountDownBtnIndex)?.also {
                Logger2.getInstance().info(
                    TAG,
                    "AbsDialogFragment count down finish. scheme_type = ${countDownButtonInfo.scheme_type}，button_text = ${countDownButtonInfo.text}"
                )
                processButtonClick(it, countDownButtonInfo)
            }
        }
    }

    open fun isDismissTimerExist() = timer != null

    open fun isDismissTimerRunning() = timer?.isRunning() == true

    /**
     * Shows the close button with its click handler or hides it; returns the view, or null when
     * the subclass has none.
     */
    protected open fun refreshCloseBtn(showCloseBtn: Boolean): View? {
        return getCloseBtn()?.also {
            if (showCloseBtn) {
                it.visibility = View.VISIBLE
                it.setOnClickListener { view ->
                    if (DoubleClickUtil.isDoubleClick()) {
                        return@setOnClickListener
                    }
                    // Dropping the deferred click keeps a pending outer-scheme click from running
                    // once the user has closed the dialog.
                    temporaryBtnClickCallback = null
                    dismissAllowingStateLoss()
                    timer?.cancel()
                    timer = null
                    // A subclass returning true from handleOnCloseButtonClicked takes over and the
                    // close callback is skipped; the close event is tracked either way.
                    if (!handleOnCloseButtonClicked(view)) {
                        closeClickCallBack?.closeIconClick()
                    }
                    dialogInfo?.pageCloseEvent?.let {
                        OmegaTracker.getInstance().trackEvent(it.id, it.toParamMap())
                    }
                }
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * holderIcon，云端未提供 Icon 图片时的默认图片
     */
    protected open fun refreshIconView(uri: String?, holderIcon: Int = 0): ImageView? = getIconView()?.also {
        refreshImageView(it, uri, holderIcon)
    }

    /** Shows the icon of the dialog (or its holder) and returns its view; a subclass may dress it further. */
    protected open fun createIconView(iconImgUrl: String?, holderIconRes: Int): ImageView? =
        refreshIconView(iconImgUrl, holderIconRes)

    /** Shows the title; false when there is none. A subclass may lay the title view out further. */
    protected open fun bindTitle(title: String?, highlightColor: String?, titleGravity: Int): Boolean =
        refreshTitleView(title, highlightColor, titleGravity)

    protected open fun refreshMainIconView(uri: String?, holderIcon: Int = 0): ImageView? = getMainIconView()?.also {
        refreshImageView(it, uri, holderIcon)
    }

    /**
     * Picks the loader by view type: AutoFitNetImageView gets the holder as a resource uri string,
     * and the other two branches use FallbackDisplayCallback. An empty uri shows the holder
     * resource when holderIcon is above 0 and hides the view otherwise.
     */
    private fun refreshImageView(imageView: ImageView, uri: String?, holderIcon: Int) {
        // True when the constructor info is null; only the NetImageView branch passes it on.
        val isMainIconCropToCircle = dialogInfo?.isMainIconCropToCircle ?: true
        val uriStr = StringUtils.isEmpty(uri)
        if (!uriStr) {
            when (imageView) {
                is AutoFitNetImageView -> {
                    val resUri = if (holderIcon > 0) {
                        ImageLoader.getResourceUri(AppInfo.getInstance().packageName, holderIcon)
                    } else {
                        null
                    }
                    imageView.loadImageWithHolder(uri, resUri?.toString())
                }

                is NetImageView -> {
                    imageView.loadImage(uri, 0, 0, isMainIconCropToCircle, FallbackDisplayCallback(imageView, holderIcon))
                }

                else -> {
                    ImageLoader.display(this, imageView, uri!!, 0, 0, FallbackDisplayCallback(imageView, holderIcon))
                }
            }

        } else {
            if (holderIcon > 0) {
                val resUri = ImageLoader.getResourceUri(AppInfo.getInstance().packageName, holderIcon)
                ImageLoader.displayUri(this, imageView, resUri, 0)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the title and returns false for empty text. Otherwise it highlights the text with
     * highColor, or the app highlight color when highColor is empty. The gravity is applied only
     * when the layout params are LinearLayout ones. Returns false when the subclass has no title
     * view.
     */
    protected open fun refreshTitleView(title: String?, highColor: String?, gravity: Int): Boolean {
        return getTitleView()?.run {
            if (StringUtils.isEmpty(title)) {
                visibility = View.GONE
                return false
            }
            text = StringUtils.highlight(
                title,
                if (StringUtils.isEmpty(highColor)) {
                    AppInfo.getInstance().highlightColor
                } else {
                    highColor
                }
            )
            val params = (this.layoutParams as? LinearLayout.LayoutParams)?.apply {
                this.gravity = gravity
            }
            params?.let { this.layoutParams = it }
            visibility = View.VISIBLE
            true
        } ?: false
    }

    protected open fun refreshMsgView(msg: String?, highColor: String?, gravity: Int, lineCount: Int, titleViewIsShow: Boolean): Boolean {
        return getMsgView()?.run {
            if (StringUtils.isEmpty(msg)) {
                visibility = View.GONE
                return false
            }
            // Underline span mode applies only to a KfTextView, and only when the constructor info
            // sets hasContentUnderline.
            if (this is KfTextView) {
                if (dialogInfo?.hasContentUnderline ?: false) {
                    setSpanMode("UNDERLINE_URL_SPAN", null)
                }
            }
            text = StringUtils.highlight(
                msg,
                if (StringUtils.isEmpty(highColor)) {
                    AppInfo.getInstance().highlightColor
                } else {
                    highColor
                }
            )
            val params = layoutParams
            (params as? LinearLayout.LayoutParams)?.gravity = gravity
            layoutParams = params
            // Caps the height at lineCount lines plus the _2_dp dimension; for example, lineHeight
            // 40px with lineCount 3 gives 120px plus that dimension. A count of 0 or less leaves
            // the height uncapped.
            if (lineCount > 0) {
                maxHeight = (this.lineHeight) * lineCount + (this.resources?.getDimensionPixelSize(R.dimen._2_dp)
                    ?: 0)
            }
            visibility = View.VISIBLE
            true
        } ?: false
    }

    abstract fun getTitleView(): TextView?

    abstract fun getMsgView(): TextView?

    abstract fun getIconView(): ImageView?

    abstract fun getMainIconView(): ImageView?

    abstract fun getCloseBtn(): View?

    abstract fun getImgHeaderView(): NetImageView?

    abstract fun getGradientHeaderView(): View?

    abstract fun getCloseBtnLayout(): View?

    abstract fun getButtonLayout(): ViewGroup?

    /** The message view ([getMsgView]). */
    protected fun msgTextView(): TextView? = getMsgView()

    /** The layout holding the buttons ([getButtonLayout]). */
    protected fun buttonContainer(): ViewGroup? = getButtonLayout()

    abstract fun getCustomView(): InterceptCustomView?

    private fun refreshHeaderView(headerBg: String?) {
        val imgHeaderView = getImgHeaderView() ?: return
        if (StringUtils.isEmpty(headerBg)) {
            imgHeaderView.visibility = View.GONE
            return
        }
        imgHeaderView.visibility = View.VISIBLE
        imgHeaderView.loadImage(headerBg)
    }

    /**
     * Shown only for viewType 1 with non-null customViewData; its close action dismisses and
     * reports (2, 0, null), the same as the back key.
     */
    private fun refreshCustomView(customView: DialogInfo.CustomView?) {
        val customViewLayout = getCustomView() ?: return
        if (customView?.customViewData == null || customView.viewType != 1) {
            customViewLayout.visibility = View.GONE
            return
        }
        customViewLayout.visibility = View.VISIBLE
        customViewLayout.setData(customView)
        customViewLayout.setOnInterceptCustomActionListener(object : InterceptCustomView.OnInterceptCustomActionListener {
            override fun onClose() {
                dismissAllowingStateLoss()
                buttonClickCallBack?.onClick(2, 0, null)
            }
        })
    }

    /**
     * When enabled, paints the header with a top-to-bottom gradient from the theme color at 0.1
     * alpha to the color int -1, using the _15_dp radius; otherwise the view is hidden.
     */
    private fun refreshGradientHeaderView(showGradientHeader: Boolean) {
        val gradientHeaderView = getGradientHeaderView() ?: return
        if (!showGradientHeader) {
            gradientHeaderView.visibility = View.GONE
            return
        }
        gradientHeaderView.visibility = View.VISIBLE
        val startColor = ColorUtil.getWithAlpha(AppInfo.getInstance().themeColor, 0.1f)
        val radius = dimenOf(R.dimen._15_dp)
        val headerDrawable = GradientDrawable().applyGradient(
            startColor, -1, GradientDrawable.Orientation.TOP_BOTTOM, radius.toFloat(), radius.toFloat(), 0f, 0f
        )
        gradientHeaderView.background = headerDrawable
    }

    /**
     * One highlighted button with the i_know string, type 2 and scheme type 0, so its click
     * dismisses and goes straight to the plain callback path.
     */
    protected open fun createDefaultButtonInfo(): ArrayList<DialogButtonInfo> {
        val defaultButton = DialogButtonInfo.Builder().setText(resources.getText(R.string.i_know).toString())
            .setHighlight(true).setType(2).setSchemeType(0).build()
        return arrayListOf(defaultButton)
    }

    /**
     * Info i is bound to getButtonByIndex(i), and infos with no matching view are skipped. A
     * non-empty url forces scheme_type -1, making the button a candidate for the outer-scheme
     * deferral. The tag keeps the plain text for the countdown label, and handleOnButtonClicked
     * runs at bind time, before any click.
     */
    protected open fun refreshButtonViews(buttonInfoList: List<DialogButtonInfo>, titleViewIsShow: Boolean, msgViewIsShow: Boolean) {
        for (buttonIndex in buttonInfoList.indices) {
            val buttonInfo = buttonInfoList[buttonIndex]
            if (!StringUtils.isEmpty(buttonInfo.url)) {
                buttonInfo.scheme_type = -1
            }
            val buttonView = getButtonByIndex(buttonIndex)
            buttonView?.also { button ->
                button.text = buttonInfo.text
                button.tag = buttonInfo.text
                button.visibility = View.VISIBLE
                handleOnButtonClicked(button, buttonInfo)
                button.setOnClickListener {
                    if (DoubleClickUtil.isDoubleClick()) {
                        return@setOnClickListener
                    }
                    processButtonClick(button, buttonInfo)
                }
            }
        }
    }

    /**
     * Cancels any earlier timer, then takes the last button with a positive countdown; for
     * example, countdowns [5, 0, 3] give a 3-second timer on button 2. With no positive countdown,
     * no timer is started.
     */
    protected open fun startDismissTimer(buttonInfoList: List<DialogButtonInfo>) {
        timer?.cancel()
        var seconds = 0
        for (index in buttonInfoList.indices) {
            val countDownSecond = buttonInfoList[index].btnCountDown
            if (countDownSecond > 0) {
                seconds = countDownSecond
                showCountDownBtnIndex = index
            }
        }
        if (seconds <= 0) {
            return
        }
        timer = object : CountdownTimer(seconds * 1000L, 1000L) {
            // The whole-second ticks come through onPartialTick.
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onPartialTick(millisUntilFinished: Long) {
                // Whole seconds by integer division: 2999 ms gives 2 and a "2s" label, while
                // anything under 1000 ms gives 0, which cancels the timer and finishes here.
                val seconds = millisUntilFinished / 1000
                if (seconds > 0) {
                    onDismissTimerTick(seconds.toInt())
                } else {
                    cancel()
                    // Call onDismissTimerFinish
                    onFinish()
                }
            }

            override fun onFinish() {
                val countDownButtonInfo = buttonInfoList.getOrNull(showCountDownBtnIndex)
                onDismissTimerFinish(countDownButtonInfo)
            }
        }.start()
    }

    /**
     * Type 3 keeps the dialog open; every other type dismisses before the callback. A subclass
     * returning true from onHandleButtonClick suppresses the callback.
     */
    private fun performHandleButtonClicked(btnView: TextView, buttonInfo: DialogButtonInfo) {
        if (buttonInfo.type != 3) {
            dismissAllowingStateLoss()
        }
        if (!onHandleButtonClick(btnView, buttonInfo)) {
            buttonClickCallBack?.onClick(buttonInfo.type, buttonInfo.scheme_type, buttonInfo.key)
        }
    }

    /**
     * Cancels the countdown first so it cannot click the button a second time. The click event is
     * tracked only when its id is non-empty.
     */
    private fun processButtonClick(buttonView: TextView, buttonInfo: DialogButtonInfo) {
        timer?.cancel()
        timer = null

        // 埋点
        buttonInfo.clickEvent?.let { clickEvent ->
            if (!StringUtils.isEmpty(clickEvent.id)) {
                OmegaTracker.getInstance().trackEvent(clickEvent.id, clickEvent.params)
            }
        }

        // Scheme type 0 skips the service callback entirely; an outer scheme defers dismissal and
        // the callback to the next onStart.
        val isOpenExternalWebPage = buttonInfo.scheme_type != 0 && handleButtonScheme(requireActivity(), buttonInfo)
        if (isOpenExternalWebPage) {
            temporaryBtnClickCallback = Runnable { performHandleButtonClicked(buttonView, buttonInfo) }
        } else {
            performHandleButtonClicked(buttonView, buttonInfo)
        }

        // 下发按钮的 noticeParam
        if (buttonInfo.needNotice()) {
            buttonInfo.noticeParam?.let {
                if (it.isEmpty()) return@let
                ApiManager.getInstance().getDialogService()?.callback?.onNotice(it)
            }
        }
    }

    protected open fun onHandleButtonClick(button: TextView, buttonInfo: DialogButtonInfo): Boolean {
        return false
    }

    protected abstract fun getButtonByIndex(index: Int): TextView?

    protected abstract fun handleOnButtonClicked(button: TextView, buttonInfo: DialogButtonInfo): Unit

    /** Styles one button for its info (highlighted or normal); subclasses choose the look. */
    protected open fun refreshButtonStyle(button: TextView, buttonInfo: DialogButtonInfo) {}

    protected open fun handleOnCloseButtonClicked(view: View): Boolean {
        return false
    }

    protected open fun couldCanceledOnTouchOutside(): Boolean {
        return false
    }

    protected abstract fun getWindowAnimations(): Int

    protected abstract fun getWindowHeightLp(): Int

    protected abstract fun getWindowWidthLp(): Int

    protected abstract fun getWindowGravity(): Int

    protected abstract fun getStyle(): Int

    protected abstract fun getLayoutId(): Int

    /**
     * True once added and not hidden, whether or not the dialog window is on screen.
     */
    fun isShowing() = isAdded && !isHidden

    /**
     * Returns null when the activity is finishing or when a Throwable escapes the check. An
     * Exception thrown by show is logged and this is still returned. The tag includes hashCode, so
     * each instance uses its own tag.
     */
    open fun show(activity: FragmentActivity): AbsDialogFragment? {
        try {
            if (ActivityChecker.isFinish(activity)) return null
            try {
                show(activity.supportFragmentManager, "AbsDialogFragment${hashCode()}")
            } catch (e: Exception) {
                Logger2.getInstance().error(TAG, "展示弹窗失败！", e)
            }
        } catch (t: Throwable) {
            return null
        }
        return this
    }

    /**
     * On load failure, shows the holder resource and returns true, or hides the view and returns
     * false when there is no holder; on success, makes the view visible and returns false.
     */
    private class FallbackDisplayCallback(
        private val iconView: ImageView,
        private val holderIcon: Int
    ) : ImageLoader.DisplayCallback {

        override fun onLoadFail(): Boolean {
            if (holderIcon > 0) {
                val displayUri = ImageLoader.getResourceUri(AppInfo.getInstance().packageName, holderIcon)
                ImageLoader.displayUriInView(iconView, displayUri, 0)
                iconView.visibility = View.VISIBLE
                return true
            } else {
                iconView.visibility = View.GONE
            }
            return false
        }

        override fun onLoadSucceed(drawable: Drawable?): Boolean {
            iconView.visibility = View.VISIBLE
            return false
        }
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    interface OnViewDestroyListener {
        fun onViewDestroy()
    }
}
