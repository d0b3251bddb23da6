/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.sdk.poibase.model.recoperation;

public class RecOperationInfo {
}
