// Stand-in for the navigation SDK's IBusinessFunction: the map/navigation engine SDK is not served; marks a navigation object that serves business calls.
package com.didi.navi.outer;

public interface IBusinessFunction {
}
