/*
 * Static entry point that creates request builders bound to a context, activity, fragment or view,
 * and forwards their loads, preloads and pause/resume calls to a single provider. The provider
 * comes from the foundation service loader and is resolved once, when the object is first
 * initialized. Every delegating method and requestProvider then read that same field. If the
 * loader yields no provider, the field stays uninitialized and the first delegating call throws
 * UninitializedPropertyAccessException.
 */
package com.didi.nav.driving.glidewrapper

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.nav.driving.glidewrapper.spi.GlideWrapperProvider
import com.didi.nav.driving.glidewrapper.TargetWrapper
import com.didichuxing.foundation.spi.FoundationServices
import kotlin.jvm.JvmStatic

/**
 * Glide 的统一入口，实际的加载操作交给通过 SPI 加载的 GlideWrapperProvider 完成
 */
object GlideWrapper {
    /**
     * Written only during initialization and read by every delegating method.
     */
    private lateinit var sBaseProvider: GlideWrapperProvider

    /** The provider the request builders hand their loads to. */
    internal val requestProvider: GlideWrapperProvider
        get() = sBaseProvider

    /**
     * Runs on first access to the object, so lookup happens before any builder can delegate.
     */
    init {
        initProvider()
    }

    // 若找到多个 provider，使用最后一个
    private fun initProvider() {
        val providers = FoundationServices.load(GlideWrapperProvider::class.java)
        for (provider in providers) {
            sBaseProvider = provider
        }
    }

    /**
     * Each with overload starts a new builder and binds it to the given owner, so calls share no
     * builder state.
     */
    @JvmStatic
    fun with(context: Context): GlideWrapperBuilder {
        return GlideWrapperBuilder().with(context)
    }

    @JvmStatic
    fun with(activity: Activity): GlideWrapperBuilder {
        return GlideWrapperBuilder().with(activity)
    }

    @JvmStatic
    fun with(activity: FragmentActivity): GlideWrapperBuilder {
        return GlideWrapperBuilder().with(activity)
    }

    @JvmStatic
    fun with(xFragment: Fragment): GlideWrapperBuilder {
        return GlideWrapperBuilder().with(xFragment)
    }

    /**
     * Platform android.app.Fragment overload, kept separate from the androidx Fragment one.
     */
    @JvmStatic
    fun with(fragment: android.app.Fragment): GlideWrapperBuilder {
        return GlideWrapperBuilder().with(fragment)
    }

    @JvmStatic
    fun with(view: View): GlideWrapperBuilder {
        return GlideWrapperBuilder().with(view)
    }

    /**
     * 开始执行加载操作，结果填充到 imageView 中
     */
    internal fun <R> into(builder: RequestWrapperBuilder<R>, imageView: ImageView) {
        sBaseProvider.into(builder, imageView)
    }

    /**
     * 开始执行加载操作，结果交给 targetWrapper
     */
    internal fun <R> into(builder: RequestWrapperBuilder<R>, targetWrapper: TargetWrapper<R>) {
        sBaseProvider.into(builder, targetWrapper)
    }

    /**
     * 预加载，不绑定显示目标
     */
    internal fun <R> preload(builder: RequestWrapperBuilder<R>) {
        sBaseProvider.preload(builder)
    }

    /**
     * The builder is passed through unchanged; the provider decides what is paused or resumed.
     */
    internal fun pauseRequests(builder: GlideWrapperBuilder) {
        sBaseProvider.pauseRequests(builder)
    }

    internal fun resumeRequests(builder: GlideWrapperBuilder) {
        sBaseProvider.resumeRequests(builder)
    }
}
