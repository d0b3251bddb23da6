package com.didi.nav.driving.glidewrapper.transformation

/**
 * A bitmap transformation named by type, so RequestWrapperBuilder stays free of Glide classes;
 * the provider turns each type into Glide's transformation (0 centre crop, 1 rounded corners).
 */
abstract class BitmapTransformationWrapper {
    var transformType: Int = -1
        protected set
}
