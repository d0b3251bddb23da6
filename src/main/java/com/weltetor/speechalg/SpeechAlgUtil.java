/*
 * Declares only a private constructor, so the class holds nothing callable.
 */
package com.weltetor.speechalg;

/**
 * 语音检测工具类
 */
public final class SpeechAlgUtil {

    private SpeechAlgUtil() {
        // 防止实例化
    }
}
