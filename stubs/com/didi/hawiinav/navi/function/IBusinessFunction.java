// Stand-in for the navigation SDK's business function type: the navigation engine SDK is not served; a named function a navigation offers.
package com.didi.hawiinav.navi.function;

public interface IBusinessFunction {
    String getName();
}
