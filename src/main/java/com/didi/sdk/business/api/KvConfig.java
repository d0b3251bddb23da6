package com.didi.sdk.business.api;

/** Key-value settings of the network layer; NetSpiDepsApi names it and reads no member. */
public class KvConfig {
}
