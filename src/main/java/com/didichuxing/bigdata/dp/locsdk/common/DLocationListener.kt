package com.didichuxing.bigdata.dp.locsdk.common

/** Told each fix a location plugin (the fusion engine) puts out. */
interface DLocationListener {
    fun onLocationChanged(location: DLocation)
}
