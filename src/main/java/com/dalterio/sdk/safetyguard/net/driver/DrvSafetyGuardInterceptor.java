/*
 * Declares an empty class with no fields or methods.
 */
package com.dalterio.sdk.safetyguard.net.driver;

public class DrvSafetyGuardInterceptor {
}
