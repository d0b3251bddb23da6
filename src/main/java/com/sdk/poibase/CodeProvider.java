/*
 * Contract exposing two integer codes, a primary and a secondary one.
 */
package com.sdk.poibase;

public interface CodeProvider {

    int getPrimaryCode();

    int getSecondaryCode();
}
