/*
 * Starts React Native headless JS tasks from a DRNHeadlessJsTaskConfig on one shared, lazily built
 * host, and must be called on the UI thread. If the host has no React context yet, a one-shot
 * listener loads the config's bundle from assets and starts the task once the context is ready,
 * and context creation is started if it has not begun. Otherwise the task starts at once. The id
 * of each started task goes into a shared set.
 */
package com.didi.drn

import com.didi.drn.core.DRNHeadlessJsTaskConfig
import com.didi.drn.core.DRNReactNativeHost
import com.didi.drn.util.DRNLog
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.jstasks.HeadlessJsTaskConfig
import com.facebook.react.jstasks.HeadlessJsTaskContext
import com.facebook.react.jstasks.HeadlessJsTaskEventListener
import java.util.concurrent.CopyOnWriteArraySet

object DRNServiceManager {
  private val TAG = "DRNServiceManager"

  /**
   * The lazy value is computed once and kept even when null, so if the application is unset on
   * first use, every later task is silently dropped.
   */
  private val sDRNReactNativeHost : DRNReactNativeHost? by lazy {
    AppHolder.application?.let {
      DRNReactNativeHost(
        it
      )
    }
  }

  /**
   * A copy-on-write set, so adds from the UI thread and reads from other threads need no lock.
   */
  private val mActiveTasks: MutableSet<Int> = CopyOnWriteArraySet()

  fun startTask(config: DRNHeadlessJsTaskConfig) {
    launchHeadlessJsTask(config)
  }

  private fun launchHeadlessJsTask(config: DRNHeadlessJsTaskConfig) {
    // Throws when called off the UI thread.
    UiThreadUtil.assertOnUiThread()
    // The config's timeout (-1, no time limit, unless set), and true lets the task run while the
    // app is in the foreground.
    val jsTaskConfig = HeadlessJsTaskConfig(config.mTaskName, config.initialProperties?:Arguments.createMap(),
        config.mTimeout, true)
    val reactInstanceManager = sDRNReactNativeHost?.reactInstanceManager
    val reactContext = reactInstanceManager?.currentReactContext
    if (reactContext == null) {
      // Load the task's bundle and start it once the context has been created
      reactInstanceManager?.addReactInstanceEventListener(object : ReactInstanceEventListener {
        override fun onReactContextInitialized(reactContext: ReactContext) {
          reactContext.catalystInstance.loadScriptFromAssets(reactContext.assets, config.bundleAssetPath, false)
          invokeStartTask(reactContext, jsTaskConfig)
          // Removing itself makes the listener one-shot, so a later context reload does not load
          // the bundle or start the task again.
          reactInstanceManager.removeReactInstanceEventListener(this)
        }
      })
      // A null manager gives null here, which is not false, so nothing is created; a creation
      // already in progress is left to finish.
      if (reactInstanceManager?.hasStartedCreatingInitialContext() == false) {
        reactInstanceManager.createReactContextInBackground()
      }
    } else {
      invokeStartTask(reactContext, jsTaskConfig)
    }
  }

  private fun invokeStartTask(reactContext: ReactContext, taskConfig: HeadlessJsTaskConfig) {
    val headlessJsTaskContext = HeadlessJsTaskContext.getInstance(reactContext)
    // Each call adds a new listener, so after three starts every task event is logged three times.
    headlessJsTaskContext.addTaskEventListener(object : HeadlessJsTaskEventListener {
      override fun onHeadlessJsTaskStart(taskId: Int) {
        DRNLog.log(TAG,"onHeadlessJsTaskStart: ")
      }

      override fun onHeadlessJsTaskFinish(taskId: Int) {
        DRNLog.log(TAG,"onHeadlessJsTaskFinish: ")
      }
    })
    // HeadlessJsTaskContext.startTask must run on the UI thread; this runs at once when already
    // there.
    UiThreadUtil.runOnUiThread(object : Runnable {
      override fun run() {
        mActiveTasks.add(headlessJsTaskContext.startTask(taskConfig))
      }
    })
  }
}
