/*
 * A bitmap transformation with no parameters, identified only by transformType 0, which is set in
 * init.
 */
package com.didi.nav.driving.glidewrapper.hundredtwentytwovlosrb

import com.didi.nav.driving.glidewrapper.transformation.BitmapTransformationWrapper

class CenterCropTransformation : BitmapTransformationWrapper() {
    init {
        transformType = 0
    }
}
