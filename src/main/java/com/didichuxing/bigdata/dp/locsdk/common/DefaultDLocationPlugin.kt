/*
 * Registers the fallback plugin under ALIAS_DEFAULT, so getPlugin has a target for unknown
 * aliases. Each override just delegates to the interface default, which logs.
 */
package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep
import serviceprovider.ServiceProvider

@Keep
@ServiceProvider(
    alias = DLocationPlugin.ALIAS_DEFAULT,
    value = [DLocationPlugin::class]
)
class DefaultDLocationPlugin: DLocationPlugin {
    @Keep
    override fun removeLocationListener(locationListener: DLocationListener) {
        super.removeLocationListener(locationListener)
    }

    @Keep
    override fun setLocationListener(locationListener: DLocationListener) {
        super.setLocationListener(locationListener)
    }

    /**
     * The inherited lookup finds this class's own annotation, so its logs show alias_default.
     */
    override fun getServiceProvider(): ServiceProvider? {
        return super.getServiceProvider()
    }

    @Keep
    override fun destroy() {
        super.destroy()
    }

    @Keep
    override fun reStart() {
        super.reStart()
    }

    @Keep
    override fun stop() {
        super.stop()
    }

    @Keep
    override fun start() {
        super.start()
    }
}
