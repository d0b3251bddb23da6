/*
 * Holds a labelled entry that extends TaskIndex. It has a list of IBusinessFunction children and a
 * depth starting at 0, and the TYPE_ constants name three type codes.
 */
package com.didi.hawiinav.navi.data;

import com.didi.hawiinav.navi.function.IBusinessFunction;
import com.didi.hawiinav.hundredtwentytwovlosrb.TaskIndex;

import java.util.ArrayList;

public class FunctionEntry extends TaskIndex {

    public static final int TYPE_GROUP = 6;
    public static final int TYPE_ITEM  = 2;
    public static final int TYPE_EXTRA = 7;

    public String label;
    public ArrayList<IBusinessFunction> children;
    public int depth = 0;
}
