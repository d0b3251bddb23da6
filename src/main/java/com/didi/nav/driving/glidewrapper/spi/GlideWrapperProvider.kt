/*
 * Contract an implementation fulfils for image requests: pause and resume take a
 * GlideWrapperBuilder, while preload and both into overloads take a RequestWrapperBuilder of type
 * R. The into overloads differ only in destination, an ImageView or a TargetWrapper<R>.
 */
package com.didi.nav.driving.glidewrapper.spi

import android.widget.ImageView
import com.didi.nav.driving.glidewrapper.GlideWrapperBuilder
import com.didi.nav.driving.glidewrapper.RequestWrapperBuilder
import com.didi.nav.driving.glidewrapper.TargetWrapper
import com.didichuxing.foundation.hundredtwentytwoemcpvzgpa.hundredtwentytwotbrzim.hundredtwentytwoemcpvzgpa

@hundredtwentytwoemcpvzgpa
interface GlideWrapperProvider {

    fun resumeRequests(builder: GlideWrapperBuilder)

    fun <R> preload(builder: RequestWrapperBuilder<R>)

    fun <R> into(requestBuilder: RequestWrapperBuilder<R>, imageView: ImageView)

    fun <R> into(builder: RequestWrapperBuilder<R>, targetWrapper: TargetWrapper<R>)

    fun pauseRequests(builder: GlideWrapperBuilder)
}
