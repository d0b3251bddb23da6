/*
 * Holds one fragment of a segmented message: its header values plus the fragment's bytes, all of
 * them mutable through setters. Instances are ordered by segment index alone. Sorting a list of
 * fragments therefore puts them in ascending index order, whatever their msgId or version.
 */
package com.didi.bluetooth.protocol.hundredtwentytwotbrzim;

import java.util.Arrays;

public class SegData implements Comparable {
    /**
     * 实现排序接口
     */
    @Override
    public int compareTo(Object o) {
        // The raw Comparable parameter is cast, so comparing against anything other than a SegData
        // throws ClassCastException.
        return compareBySegIndex((SegData) o);
    }

    /**
     * 版本号
     */
    private int version;

    /**
     * 消息ID
     */
    private int msgId;

    /**
     * 分片的个数
     */
    private int segCount;

    /**
     * 当前分片的序号
     */
    private int segIndex;

    /**
     * 分片的数据大小
     */
    private int segDataSize;

    /**
     * 该分片的数据块
     */
    private byte[] segData;

    public SegData(int version, int msgId, int segCount, int segIndex, int segDataSize, byte[] segData) {
        this.version = version;
        this.msgId = msgId;
        this.segCount = segCount;
        this.segIndex = segIndex;
        this.segDataSize = segDataSize;
        // The array is stored as passed, so later changes the caller makes to it show through
        // getSegData.
        this.segData = segData;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getSegCount() {
        return segCount;
    }

    public void setSegCount(int segCount) {
        this.segCount = segCount;
    }

    public int getSegIndex() {
        return segIndex;
    }

    public void setSegIndex(int segIndex) {
        this.segIndex = segIndex;
    }

    public int getSegDataSize() {
        return segDataSize;
    }

    public void setSegDataSize(int segDataSize) {
        this.segDataSize = segDataSize;
    }

    public byte[] getSegData() {
        return segData;
    }

    public void setSegData(byte[] segData) {
        this.segData = segData;
    }

    /**
     * 根据数据包的index值从低到高排序
     * @param segdata 数据包
     * @return compare result
     */
    public int compareBySegIndex(SegData segdata) {
        int x = this.segIndex;
        // A null argument throws NullPointerException here.
        int y = segdata.getSegIndex();
        // Explicit comparisons avoid the overflow that a subtraction would hit; for example, x =
        // Integer.MIN_VALUE and y = 1 would wrap to a positive difference and sort the fragments
        // in the wrong order.
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    @Override
    public String toString() {
        // Prints every byte of segData, so the output grows with the size of the fragment.
        return "SegData{" +
                "version=" + version +
                ", msgId=" + msgId +
                ", segCount=" + segCount +
                ", segIndex=" + segIndex +
                ", segDataSize=" + segDataSize +
                ", segData=" + Arrays.toString(segData) +
                '}';
    }
}
