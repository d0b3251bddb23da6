package com.didi.sdk.business.api;

/** Base of the process-wide helper singletons. */
public abstract class BaseHelper {
}
