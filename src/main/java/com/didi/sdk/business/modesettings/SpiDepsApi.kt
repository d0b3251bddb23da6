/*
 * Gathers the SDK's service singletons behind one static access point, so module code reads
 * SpiDepsApi.logger, SpiDepsApi.kvStorage and the rest instead of calling each getInstance. Every
 * property sits in the companion object and holds one service; the properties share no state and
 * need no call order.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.ActivityService
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.KVStorageService
import com.didi.sdk.business.api.LocationReportService
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.LogService
import com.didi.sdk.business.api.MapService
import com.didi.sdk.business.api.ModeSettingsService
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.api.broadorder.BroadOrderService
import com.didi.sdk.business.api.push.PushService

/**
 * The class has no instance members; callers use the companion properties without constructing it.
 */
class SpiDepsApi {

    // Service instances are resolved lazily on first access.
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so getInstance runs once even under concurrent
         * first reads and the result is cached; if it throws, the next read calls it again.
         */
        val activityService by lazy { ActivityService.getInstance() }

        val appInfo by lazy { AppInfoService.getInstance() }

        val broadOrderService by lazy { BroadOrderService.getInstance() }

        val context by lazy { ContextProviderService.getInstance() }

        val dialogService by lazy { DialogService.getInstance() }

        val kvStorage by lazy { KVStorageService.getInstance() }

        val locReportService by lazy { LocationReportService.getInstance() }

        val locService by lazy { LocationService.getInstance() }

        val logger by lazy { LogService.getInstance() }

        val mapService by lazy { MapService.getInstance() }

        val modeSettings by lazy { ModeSettingsService.getInstance() }

        val passport by lazy { DriverInfoService.getInstance() }

        val permission by lazy { PermissionService.getInstance() }

        val pushService by lazy { PushService.getInstance() }

        val reqEnv by lazy { RequestEnvService.getInstance() }
    }
}
