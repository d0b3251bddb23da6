/*
 * Declares no members beyond a private constructor, so nothing here can be called.
 */
package com.weltetor.loc.transfer.adapter;

public final class TransferUtil {
    private TransferUtil() {
        // 防止实例化
    }
}
