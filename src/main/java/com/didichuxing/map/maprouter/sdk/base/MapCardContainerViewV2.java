package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.widget.FrameLayout;

/** Holds the operation cards over the order map and the listener told about them. */
public class MapCardContainerViewV2 extends FrameLayout {

    private MapOperationCardListener operationCardListener;

    public MapCardContainerViewV2(Context context) {
        super(context);
    }

    public void setIMapOperationCardListener(MapOperationCardListener listener) {
        this.operationCardListener = listener;
    }

    public MapOperationCardListener getIMapOperationCardListener() {
        return operationCardListener;
    }
}
