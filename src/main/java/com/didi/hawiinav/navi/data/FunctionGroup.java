/*
 * A mutable named group of IBusinessFunction items. Its index starts at -1 and selected starts
 * false until set.
 */
package com.didi.hawiinav.navi.data;

import com.didi.hawiinav.navi.function.IBusinessFunction;

import java.util.ArrayList;

public class FunctionGroup {
    public int index = -1;
    public boolean selected = false;
    public ArrayList<IBusinessFunction> items;
    public String name;
}
