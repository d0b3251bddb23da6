/*
 * Receives one integer result code; the constants name the codes DiFaceGauze reports.
 */
package com.didichuxing.diface.gauze;

public interface IDiFaceGauzeCallback {

    int RESULT_SUCCESS = 0;
    int RESULT_FAILED = 3;
    int RESULT_INVALID_PARAMS = 101;
    int RESULT_NOT_PERMITTED = 102;
    int RESULT_CANCELLED = 110;

    int RESULT_ABORTED = 112;

    void onResult(int resultCode);
}
