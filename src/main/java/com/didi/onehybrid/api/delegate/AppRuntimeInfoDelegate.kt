package com.didi.onehybrid.api.delegate

/**
 * What the host app tells the hybrid container about itself at run time; no caller in the tree
 * asks it anything, so it has no members (DefaultAppRuntimeInfoDelegate is its default).
 */
interface AppRuntimeInfoDelegate
