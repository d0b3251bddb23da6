package com.didi.nav.sdk.common;

/** Marks a business function that the navigation SDK runs for the driver app. */
public interface IBusinessFunction {
}
