package com.didi.aoe.extensions.support.types.mappings;

import com.didi.aoe.extensions.support.common.DataType;

/**
 * Ordinal lookup tables used by switches over {@link DataType}.
 */
public final class DataTypeSwitchMap {
    public static final int[] $SwitchMap$com$didi$aoe$extensions$support$common$DataType = new int[DataType.values().length];
    public static final int[] $SwitchMap$com$didi$aoe$extensions$support$common$DataType$;

    static {
        // Maps each constant's ordinal to a case index; any DataType other than FLOAT32 and UINT8
        // stays 0 and falls to the default branch.
        $SwitchMap$com$didi$aoe$extensions$support$common$DataType[DataType.FLOAT32.ordinal()] = 1;
        $SwitchMap$com$didi$aoe$extensions$support$common$DataType[DataType.UINT8.ordinal()] = 2;
        // Second table with the same mapping, filled in the same order so both agree.
        $SwitchMap$com$didi$aoe$extensions$support$common$DataType$ = new int[DataType.values().length];
        $SwitchMap$com$didi$aoe$extensions$support$common$DataType$[DataType.FLOAT32.ordinal()] = 1;
        $SwitchMap$com$didi$aoe$extensions$support$common$DataType$[DataType.UINT8.ordinal()] = 2;
    }
}
