/*
 * Lets an implementer receive an ImagePerfNotifier, or null, through a setter.
 */
package com.facebook.fresco.ui.common

interface ImagePerfNotifierHolder {
  fun setImagePerfNotifier(imagePerfNotifier: ImagePerfNotifier?)
}
