package com.draberio.bundle.manager.repo

import android.os.Build
import android.provider.Settings
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.IBundleSDKParams
import com.draberio.bundle.manager.model.BatchBundle
import com.draberio.bundle.manager.model.BundleRequest
import com.draberio.bundle.manager.model.SingleBundle
import com.draberio.bundle.manager.model.SingleBundleRequest

internal suspend fun BundleApi.fetch(request: BundleRequest): DRNResponse<BatchBundle>? = fetchBundles(request)

internal suspend fun BundleApi.fetchSingle(request: SingleBundleRequest): DRNResponse<SingleBundle>? =
    fetchSingleBundle(request)

/** The app's parameters as the requests name them: the access key, the app's version and token. */
internal val IBundleSDKParams.appKey: Int get() = getAccessKeyId()
internal val IBundleSDKParams.appVersion: String get() = getAppVersion()
internal val IBundleSDKParams.token: String get() = getToken()

/** The channel the app's parameters carry, empty when none. */
internal val IBundleSDKParams.channel: String get() = getExtraParams()["channel"]?.toString() ?: ""

/** This device's id and system version. */
internal val IBundleSDKParams.deviceId: String
    get() = Settings.Secure.getString(DRNBundleManager.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
internal val IBundleSDKParams.osVersion: String get() = Build.VERSION.RELEASE ?: ""
