package com.didi.sdk.business.core.carstatus.intercept

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.core.carstatus.api.boom.model.HookInfoBoom
import com.didi.sdk.business.core.carstatus.databinding.HhCarstatusOrderBoomInterceptDialogBinding
import com.didi.sdk.business.core.carstatus.databinding.HhCarstatusOrderBoomPrivilegeItemBinding
import com.didi.sdk.business.core.carstatus.intercept.viewholder.PrivilegeViewHolder
import com.didi.sdk.tools.widgets.dialog.BaseDialogFragment
import com.didi.sdk.tools.widgets.dialog.SimpleBaseDialogFragment
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager
import com.didi.sdk.tools.widgets.tag.TagFlowLayout
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The order-boom intercept: while a boom runs, an end-off first shows the boom's privileges with a
 * title counting down to its end. The listener hears the driver's choice: [BUTTON_CONTINUE] (the
 * right button or back: keep listening), [BUTTON_END_OFF] (the left button: end off anyway) or
 * [BUTTON_CLOSE] (the close icon). When the countdown runs out the dialog closes without a choice.
 */
class OrderBoomInterceptDialog : SimpleBaseDialogFragment() {

    /** What the driver chose; the bundle is empty unless a caller adds to it. */
    interface OnDialogListener {
        fun onClick(type: Int, bundle: Bundle)
    }

    private var hookInfo: HookInfoBoom? = null
    private var binding: HhCarstatusOrderBoomInterceptDialogBinding? = null
    private var timer: TitleCountdownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hookInfo = arguments?.getSerializable(HOOK_INFO) as? HookInfoBoom
        if (savedInstanceState != null) {
            showing = this
        }
        val builder = SimpleBaseDialogFragment.DialogConfig.Builder().apply {
            isCancelable = true
            isCanceledOnTouchOutside = false
            dialogDirection = SimpleBaseDialogFragment.DialogConfig.DialogDirection.CENTER
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // Back is not a plain cancel: it counts as "keep listening" (see ShowDismissAction).
        builder.backListener = showDismissAction(BaseDialogFragment.Config.Builder(builder), this)
        setConfig(builder.build())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = HhCarstatusOrderBoomInterceptDialogBinding.inflate(inflater, container, false)
        this.binding = binding
        val info = hookInfo ?: HookInfoBoom()
        binding.leftButton.text = info.leftButton
        binding.rightButton.text = info.rightButton
        binding.leftButton.setOnClickListener { choose(BUTTON_END_OFF) }
        binding.rightButton.setOnClickListener { choose(BUTTON_CONTINUE) }
        binding.closeButton.setOnClickListener { close(this, Bundle()) }

        val adapter = MultiTypeAdapter()
        adapter.register(HookInfoBoom.PrivilegeInfo::class.java, PrivilegeViewHolder())
        adapter.items = info.privilegeList ?: emptyList<HookInfoBoom.PrivilegeInfo>()
        binding.privilegeList.layoutManager = KfLinearLayoutManager(inflater.context)
        binding.privilegeList.maxHeight = inflater.context.resources.displayMetrics.heightPixels / 2
        binding.privilegeList.adapter = adapter

        val title = info.title.orEmpty()
        if (info.countDown > 0 && title.contains("%s")) {
            timer = TitleCountdownTimer(info.countDown * 1000L, binding.titleBinding(), title, this).also { it.start() }
        } else {
            binding.titleView.text = title
        }
        return binding.root
    }

    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        binding = null
        if (showing === this) {
            showing = null
        }
        super.onDestroyView()
    }

    private fun choose(type: Int) {
        dialogListener?.onClick(type, Bundle())
        dismiss(this)
    }

    companion object {
        const val BUTTON_CONTINUE = 1
        const val BUTTON_END_OFF = 2
        const val BUTTON_CLOSE = 3

        private const val TAG = "OrderBoomInterceptDialog"
        private const val HOOK_INFO = "hook_info"

        private var dialogListener: OnDialogListener? = null
        private var showing: OrderBoomInterceptDialog? = null

        @JvmStatic
        fun getOnDialogListener(): OnDialogListener? = dialogListener

        @JvmStatic
        fun setOnDialogListener(listener: OnDialogListener?) {
            dialogListener = listener
        }

        /** The boom intercept now on screen, if any. */
        @JvmStatic
        fun isShowing(): Boolean = showing != null

        /** Shows the boom intercept over activity; false when it can't be shown. */
        @JvmStatic
        fun show(activity: FragmentActivity?, hookInfo: HookInfoBoom?, listener: OnDialogListener?): Boolean {
            if (activity == null || activity.isFinishing || hookInfo == null) {
                return false
            }
            val manager = activity.supportFragmentManager
            if (manager.isStateSaved || manager.isDestroyed) {
                return false
            }
            showing?.let { dismiss(it) }
            val dialog = OrderBoomInterceptDialog()
            dialog.arguments = Bundle().apply { putSerializable(HOOK_INFO, hookInfo) }
            dialogListener = listener
            showing = dialog
            dialog.show(manager, TAG)
            return true
        }

        /** Takes the dialog off the screen; the listener is kept for the next one. */
        @JvmStatic
        fun dismiss(dialog: OrderBoomInterceptDialog) {
            if (showing === dialog) {
                showing = null
            }
            dialog.timer?.cancel()
            dialog.dismissAllowingStateLoss()
        }

        /**
         * Closes the dialog. With a bundle the driver closed it ([BUTTON_CLOSE] is heard); a null
         * bundle (the countdown ran out) closes it without a choice.
         */
        @JvmStatic
        fun close(dialog: OrderBoomInterceptDialog, bundle: Bundle?) {
            if (bundle != null) {
                dialogListener?.onClick(BUTTON_CLOSE, bundle)
            }
            dismiss(dialog)
        }
    }
}

/** The countdown's binding type (a privilege item's title) over the dialog's own title view. */
private fun HhCarstatusOrderBoomInterceptDialogBinding.titleBinding() =
    HhCarstatusOrderBoomPrivilegeItemBinding(root, TagFlowLayout(root.context), titleView, titleView)

/** The title the countdown writes: the item's title view. */
internal val HhCarstatusOrderBoomPrivilegeItemBinding.titleText: TextView
    get() = titleView
