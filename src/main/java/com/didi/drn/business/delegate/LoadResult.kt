package com.didi.drn.business.delegate

/** How loading a DRN module ended: a code (0 for success) and a message. */
class LoadResult(val code: Int, val message: String?)
