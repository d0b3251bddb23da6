/*
 * Lists four process stages, from face detection through the audio steps that follow.
 */
package com.didi.security.diaudio;

public enum AUDIO_PROCESS {
    FACE_DETECT,
    PRE_AUDIO,
    AUDIO,
    AFT_AUDIO
}
