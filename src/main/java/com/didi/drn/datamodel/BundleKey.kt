package com.didi.drn.datamodel

/** Names a bundle whose React instance the cache pool would hand back. */
class BundleKey
