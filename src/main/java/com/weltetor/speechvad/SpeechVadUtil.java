/*
 * Declares only a private constructor, so the class holds nothing callable.
 */
package com.weltetor.speechvad;

/**
 * 语音活动检测工具类
 */
public final class SpeechVadUtil {
    
    private SpeechVadUtil() {
        // 防止实例化
    }
}
