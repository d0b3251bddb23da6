/*
 * Declares an empty class with no fields or methods.
 */
package com.dalterio.sdk.safetyguard.net.passenger;

public class SafetyGuardInterceptor {
}
