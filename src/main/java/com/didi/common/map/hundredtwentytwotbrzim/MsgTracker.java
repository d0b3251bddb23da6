/*
 * Turns an integer error code into a Dialog for an Activity and reports a message code for a
 * Context, with the CODE_ constants naming the values. The two createDialog overloads differ only
 * in the extra DialogInterface.OnCancelListener parameter.
 */
package com.didi.common.map.hundredtwentytwotbrzim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public interface MsgTracker {
    
    /**
     * Interface fields are implicitly public, static and final, so these codes are compile-time
     * int constants that can be used as switch case labels.
     */
    int CODE_FAILED = 0;
    int CODE_SUCCESS = 1;
    int CODE_PERMISSION_DENIED = 2;
    int CODE_NOT_LOGGED_IN = 3;
    int CODE_NETWORK_ERROR = 4;
    int CODE_SERVICE_UNAVAILABLE = 5;
    int CODE_INVALID_PARAM = 6;
    int CODE_NOT_FOUND = 7;
    int CODE_TIMEOUT = 8; 
    int CODE_INTERRUPTED = 9;
    int CODE_PENDING = 10;  
    int CODE_UPDATE_REQUIRED = 11;
    int CODE_RETRY = 13;
    int CODE_CANCELLED = 14;
    int CODE_BUSY = 15;
    int CODE_EMPTY_RESULT = 16;
    int CODE_LOCATION_DENIED = 17;
    int CODE_NOT_SUPPORTED = 18;
    int CODE_DISABLED = 19;
    int CODE_UNKNOWN_ERROR = 20; 
    
    Dialog createDialog(Activity activity, int errorCode, int requestCode);

    Dialog createDialog(Activity activity, int errorCode, int requestCode,
                                              DialogInterface.OnCancelListener onCancelListener);
    
    int getMessageCode(Context context);
}
