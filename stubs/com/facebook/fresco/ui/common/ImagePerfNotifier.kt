// Stand-in for Fresco's ui-common ImagePerfNotifier: Fresco is not on this build's classpath; no caller in the tree tells it anything.
package com.facebook.fresco.ui.common

interface ImagePerfNotifier
