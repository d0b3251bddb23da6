/*
 * Bitmap transformation of transformType 1 that carries an immutable Int radius from its
 * constructor.
 */
package com.didi.nav.driving.glidewrapper.hundredtwentytwovlosrb

import com.didi.nav.driving.glidewrapper.transformation.BitmapTransformationWrapper

class RoundRectTransformation(
    val radius: Int
) : BitmapTransformationWrapper() {
    init {
        transformType = 1
    }
}
