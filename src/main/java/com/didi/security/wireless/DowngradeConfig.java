/*
 * Holds two downgrade result flags, both false by default.
 */
package com.didi.security.wireless;

public class DowngradeConfig {
    public boolean optionZero = false;
    public boolean optionOne = false;
}
