/*
 * Empty IBusinessFunction implementation that declares no fields or methods of its own.
 */
package com.didi.nav.sdk.driver.business;

import com.didi.nav.sdk.common.IBusinessFunction;

public class UploadBusinessFunction implements IBusinessFunction {

}
