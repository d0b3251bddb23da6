package com.didi.sdk.business.audiorecorder.recorder;

/**
 * The recording's state as the helper hands it out (AudioRecordHelper.getRecordState); the
 * protocol answers of another version (PermisCheckModuleClosure4) are not part of this one.
 */
public class RecordState {
}
