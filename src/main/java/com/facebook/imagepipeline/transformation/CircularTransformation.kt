package com.facebook.imagepipeline.transformation

/**
 * Marker interface indicating that transformations applied in Transformation sequence will result
 * in the image being displayed as a circular image when displayed in ImageView with ScaleType
 * FIT_XY.
 */
interface CircularTransformation
