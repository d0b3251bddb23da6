/*
 * Declares an empty class with no fields or methods.
 */
package com.ralterix.dfbasesdk.mode;

public class SimpleMode {
}
