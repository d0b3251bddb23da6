/*
 * Spins a refresh icon while a sticky LoadingStatus event, delivered on the main thread, reports
 * loading. A false or null status only clears the flag, so the current turn finishes and no new
 * one starts. The event handler, the activity's ON_START and window attach all start rotation
 * through one guard. ON_STOP, detach and being set GONE stop it at once.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.peltelin.driver.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeLocationRefreshButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), Animation.AnimationListener, LifecycleObserver {

    companion object {
        /**
         * With the linear interpolator, one 360-degree turn in 1500 ms is a constant 240 degrees
         * per second.
         */
        private const val ANIM_DURATION = 1500L
    }

    private val lifecycle: Lifecycle
    private var animRunning: Boolean = false
    private var isLoading: Boolean = false
    /**
     * Pivots at the view's centre (0.5 of width and height) and plays one turn per start.
     */
    private val mAnim: Animation by lazy {
        val anim = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim.apply {
            duration = ANIM_DURATION
            fillAfter = true
            interpolator = LinearInterpolator()
            repeatCount = 0
            setAnimationListener(this@HomeLocationRefreshButton)
        }
    }

    class LoadingStatus(val isLoading: Boolean)

    init {
        /**
         * Construction fails with any other context type, so the view can only be hosted directly
         * by a FragmentActivity.
         */
        lifecycle = (context as? FragmentActivity)?.lifecycle
                ?: throw IllegalArgumentException("The type of context must be FragmentActivity.")

        lifecycle.addObserver(this)

        scaleType = ScaleType.FIT_CENTER
        setImageResource(R.drawable.ic_home_loc_refresh)
        /**
         * Registering delivers the last sticky LoadingStatus right away, so a view created
         * mid-load can start spinning without waiting for a new event.
         */
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLoadingStatusChanged(loadingStatus: LoadingStatus?) {
        if(loadingStatus == null || !loadingStatus.isLoading){
            isLoading = false
            return
        }
        isLoading =true
        startAnimIfIsLoading(mAnim)
    }

    private fun startAnimIfIsLoading(animation: Animation) {
        // A view that is INVISIBLE or GONE never starts a turn.
        if(isLoading && !animRunning && visibility == VISIBLE){
            clearAnimation()
            startAnimation(animation)
        }
    }

    private fun stopAnimImmediately(){
        clearAnimation()
        mAnim.cancel()
    }

    override fun onAnimationStart(animation: Animation) {}

    // Each one-shot rotation restarts itself while loading is still in progress
    override fun onAnimationEnd(animation: Animation) {
        startAnimIfIsLoading(animation)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        startAnimIfIsLoading(mAnim)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stopAnimImmediately()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        EventBus.getDefault().unregister(this)
        lifecycle.removeObserver(this)
    }

    override fun setVisibility(visibility: Int) {
        // Only GONE stops a turn already running; INVISIBLE lets it finish but blocks the next
        // one.
        if(visibility == GONE){
            stopAnimImmediately()
        }
        super.setVisibility(visibility)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // init registers but detach unregisters, so a re-attached view must register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        startAnimIfIsLoading(mAnim)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        stopAnimImmediately()
        super.onDetachedFromWindow()
    }

}
