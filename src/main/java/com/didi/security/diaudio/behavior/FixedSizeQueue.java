/*
 * Keeps the most recent maxSize elements in a deque, dropping the oldest one when a new element
 * arrives at capacity.
 */
package com.didi.security.diaudio.behavior;

import java.io.Serializable;
import java.util.ArrayDeque;

public class FixedSizeQueue<T> implements Serializable {
    private final int maxSize;
    private final ArrayDeque<T> deque;

    public FixedSizeQueue(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Queue size must be positive");
        }
        this.maxSize = maxSize;
        this.deque = new ArrayDeque<>(maxSize);
    }

    /**
     * Always returns true; with maxSize 3 and contents a, b, c, adding d evicts a and leaves b, c,
     * d.
     */
    public boolean add(T element) {
        if (isFull()) {
            deque.removeFirst(); // 移除最早添加的元素
        }
        deque.addLast(element); // 在队列尾部添加新元素
        return true;
    }

    /**
     * Returns the deque itself, so elements added through it skip the eviction done in add.
     */
    public ArrayDeque<T> getDeque() {
        return deque;
    }

    public boolean isEmpty() {
        return deque.isEmpty();
    }

    public boolean isFull() {
        return deque.size() == maxSize;
    }

    public void clear() {
        deque.clear();
    }
}
