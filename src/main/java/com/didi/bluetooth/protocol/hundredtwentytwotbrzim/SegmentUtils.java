package com.didi.bluetooth.protocol.hundredtwentytwotbrzim;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Splits a message into segments that fit one BLE packet (20 bytes) and joins them again.
 * A segment is [version 1][msgId 2][segCount 1][segIndex 1][dataSize 1][data].
 */
public final class SegmentUtils {
    public static final int VERSION = 1;
    public static final int HEADER_SIZE = 6;
    public static final int MAX_PACKET = 20;
    public static final int MAX_DATA = MAX_PACKET - HEADER_SIZE;

    private static int nextMsgId = 0;

    private SegmentUtils() {
    }

    /** The segments of data (null for null or a message longer than 255 segments). */
    public static List<byte[]> split(byte[] data) {
        if (data == null) {
            return null;
        }
        int count = Math.max(1, (data.length + MAX_DATA - 1) / MAX_DATA);
        if (count > 255) {
            return null;
        }
        int msgId;
        synchronized (SegmentUtils.class) {
            nextMsgId = (nextMsgId + 1) & 0xffff;
            msgId = nextMsgId;
        }
        List<byte[]> segments = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int from = i * MAX_DATA;
            int size = Math.min(MAX_DATA, data.length - from);
            byte[] seg = new byte[HEADER_SIZE + size];
            seg[0] = (byte) VERSION;
            seg[1] = (byte) (msgId >> 8);
            seg[2] = (byte) msgId;
            seg[3] = (byte) count;
            seg[4] = (byte) i;
            seg[5] = (byte) size;
            System.arraycopy(data, from, seg, HEADER_SIZE, size);
            segments.add(seg);
        }
        return segments;
    }

    /**
     * Joins the segments of one message, given back to back in any order. Null when a segment is
     * cut short, belongs to another message or version, or one is missing or repeated.
     */
    public static byte[] combine(byte[] data) {
        if (data == null) {
            return null;
        }
        List<SegData> segs = new ArrayList<>();
        int pos = 0;
        while (pos < data.length) {
            if (data.length - pos < HEADER_SIZE) {
                return null;
            }
            int version = data[pos] & 0xff;
            int msgId = ((data[pos + 1] & 0xff) << 8) | (data[pos + 2] & 0xff);
            int count = data[pos + 3] & 0xff;
            int index = data[pos + 4] & 0xff;
            int size = data[pos + 5] & 0xff;
            if (data.length - pos - HEADER_SIZE < size) {
                return null;
            }
            byte[] payload = new byte[size];
            System.arraycopy(data, pos + HEADER_SIZE, payload, 0, size);
            segs.add(new SegData(version, msgId, count, index, size, payload));
            pos += HEADER_SIZE + size;
        }
        if (segs.isEmpty()) {
            return null;
        }
        SegData first = segs.get(0);
        if (first.getVersion() != VERSION || segs.size() != first.getSegCount()) {
            return null;
        }
        Collections.sort(segs);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < segs.size(); i++) {
            SegData s = segs.get(i);
            if (s.getSegIndex() != i || s.getMsgId() != first.getMsgId() || s.getSegCount() != first.getSegCount()) {
                return null;
            }
            out.write(s.getSegData(), 0, s.getSegDataSize());
        }
        return out.toByteArray();
    }
}
