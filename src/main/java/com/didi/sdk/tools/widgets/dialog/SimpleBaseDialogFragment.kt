/*
 * Shows a dialog fragment whose look and behavior come from one immutable DialogConfig, which is
 * read and applied to the dialog and its window on every onStart. Configs are made with
 * DialogConfig.Builder, with the DialogConfig.build block, or with the narrower Config.Builder
 * wrapper. setConfig and its two aliases only store the config, so a new config takes effect at
 * the next start.
 */
package com.didi.sdk.tools.widgets.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import com.didi.sdk.tools.widgets.BaseDialogFragment
import com.didi.sdk.tools.widgets.R

open class SimpleBaseDialogFragment : BaseDialogFragment() {

    /**
     * The constructor is private, so instances come only from a builder, and their values never
     * change once built.
     */
    open class DialogConfig private constructor(
        val dimAmount: Float,
        val isCanceledOnTouchOutside: Boolean,
        val isCancelable: Boolean,
        val dialogDirection: Int,
        val width: Int,
        val height: Int,
        val backListener: (() -> Boolean)?
    ) {
        class Builder {
            var dimAmount = 0.4f
            var isCanceledOnTouchOutside = false
            var isCancelable = true
            /**
             * Has no setter method, so it is assigned inside a DialogConfig.build block.
             */
            var backListener: (() -> Boolean)? = null
            var dialogDirection: Int = DialogDirection.BOTTOM
            /**
             * Width and height of 0 are passed unchanged into the window attributes in onStart.
             */
            var width = 0
            var height = 0

            /**
             * Each var already makes a JVM setter such as setCancelable, so the builder methods
             * need another JVM name to avoid a clash.
             */
            @JvmName("cancelable")
            fun setCancelable(cancelable: Boolean) = apply { isCancelable = cancelable }

            @JvmName("canceledOnTouchOutside")
            fun setCanceledOnTouchOutside(cancel: Boolean) = apply { isCanceledOnTouchOutside = cancel }

            @JvmName("width")
            fun setWidth(width: Int) = apply { this.width = width }

            @JvmName("height")
            fun setHeight(height: Int) = apply { this.height = height }

            @JvmName("dialogDirection")
            fun setDialogDirection(@DialogDirection direction: Int) = apply { dialogDirection = direction }

            fun build(): DialogConfig {
                return DialogConfig(
                    dimAmount = this.dimAmount,
                    isCanceledOnTouchOutside = this.isCanceledOnTouchOutside,
                    isCancelable = this.isCancelable,
                    dialogDirection = this.dialogDirection,
                    width = this.width,
                    height = this.height,
                    backListener = this.backListener
                )
            }
        }

        /**
         * Marks Int values meant to be BOTTOM or CENTER; with source retention nothing checks them
         * at runtime.
         */
        @MustBeDocumented
        @Target(
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.FIELD,
            AnnotationTarget.FUNCTION
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class DialogDirection {
            companion object {
                const val BOTTOM = 1
                const val CENTER = 2
            }
        }

        companion object {
            /**
             * Runs the block on a fresh Builder, then builds; an empty block gives all the
             * defaults.
             */
            fun build(block: Builder.() -> Unit) = Builder().apply(block).build()
        }
    }

    /** A [DialogConfig] built step by step, one value a call. */
    class Config {
        /**
         * Exposes only cancel, outside-touch and size settings; dim amount, direction and back
         * listener keep their defaults.
         */
        class Builder {
            private val builder = DialogConfig.Builder()
            fun cancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }
            fun cancelOnTouchOutside(cancel: Boolean) = apply { builder.setCanceledOnTouchOutside(cancel) }
            fun width(width: Int) = apply { builder.setWidth(width) }
            fun height(height: Int) = apply { builder.setHeight(height) }
            fun build(): DialogConfig = builder.build()
        }
    }

    /**
     * Stays at the defaults unless a config is set before the dialog starts.
     */
    private var config: DialogConfig = DialogConfig.build {  }

    fun setConfig(config: DialogConfig) {
        this.config = config
    }

    fun setDialogConfig(config: DialogConfig) = setConfig(config)

    fun applyConfig(config: DialogConfig) = setConfig(config)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.KfDialog)
    }

    override fun onStart() {
        super.onStart()

        dialog?.apply {
            // Back key release is handed to the configured back listener
            setOnKeyListener { di: DialogInterface?, i: Int, event: KeyEvent ->
                if (i == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // Only the back key's ACTION_UP reaches the listener; returning true consumes
                    // it, and returning false lets the dialog's own back handling run.
                    config.backListener?.let { return@setOnKeyListener it() }
                }
                false
            }
            window?.apply {
                attributes = attributes?.apply {
                    dimAmount = config.dimAmount
                    // The dim flag is needed for dimAmount to darken the content behind.
                    flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND

                    // Any direction other than CENTER, for example 3, gets the bottom animation
                    // and bottom gravity.
                    windowAnimations = if (config.dialogDirection == DialogConfig.DialogDirection.CENTER) {
                        R.style.HHCommonCenterNoticeDialogAnimStyle
                    } else {
                        R.style.HHCommonBottomDialogAnimStyle
                    }

                    gravity = if (config.dialogDirection == DialogConfig.DialogDirection.CENTER) {
                        Gravity.CENTER
                    } else {
                        Gravity.BOTTOM
                    }

                    width = config.width
                    height = config.height
                }
                // A transparent background leaves only the fragment's own view visible.
                setBackgroundDrawable(ColorDrawable(0))
            }

            // These calls run on every start, so they override any cancel settings made on the
            // dialog elsewhere.
            setCanceledOnTouchOutside(config.isCanceledOnTouchOutside)
            setCancelable(config.isCancelable)
        }
    }
}
