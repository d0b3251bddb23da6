package com.didi.sdk.push;

import com.didi.sdk.protobuf.PushMsg;
import com.squareup.wire.Wire;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The long connection to the push server at the option's ip and port. Frames on the wire:
 * int msgType, int seq length, seq bytes, int data length, data bytes. The first frame sent
 * (type {@link #MSG_TYPE_AUTH}) carries the token; the server answers with one of the same type
 * whose data is the result code, an int (0: connected). Every later frame from the server is
 * a pushed message, handed to the listeners registered under its type. While started, a closed
 * or failed connection is tried again after {@link #RECONNECT_DELAY_MS}.
 */
public final class PushClient {

    public static final int MSG_TYPE_AUTH = 0;
    /** App push messages (MsgType.kMsgTypeAppPushMessageReq): frames carrying a PushMsg; listeners registered with an app key get it by its app type. */
    public static final int MSG_TYPE_APP_PUSH = 0x0100;
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final long RECONNECT_DELAY_MS = 2000;

    private static final PushClient CLIENT = new PushClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<PushConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final Map<Long, List<PushReceiveListener<? super ByteArrayPushResponse>>> messageListeners = new ConcurrentHashMap<>();

    private volatile PushOption option;
    private volatile Socket socket;
    private volatile DataOutputStream out;
    private volatile boolean connected;
    private volatile Thread reader;

    private PushClient() {
    }

    public static PushClient getClient() {
        return CLIENT;
    }

    public static PushClient getInstance() {
        return CLIENT;
    }

    public PushOption getOption() {
        return option;
    }

    public void setOption(PushOption option) {
        this.option = option;
    }

    public boolean isConnected() {
        return connected;
    }

    public void registerConnectionListener(PushConnectionListener l) {
        if (l != null && !connectionListeners.contains(l)) {
            connectionListeners.add(l);
        }
    }

    public void unregisterConnectionListener(PushConnectionListener l) {
        connectionListeners.remove(l);
    }

    @SuppressWarnings("unchecked")
    public void registerMessageListener(PushKey key, PushReceiveListener<? extends PushResponse> l) {
        if (key == null || l == null) {
            return;
        }
        List<PushReceiveListener<? super ByteArrayPushResponse>> list = messageListeners.get(key.generateKey());
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            messageListeners.put(key.generateKey(), list);
        }
        if (!list.contains(l)) {
            list.add((PushReceiveListener<? super ByteArrayPushResponse>) l);
        }
    }

    public void unregisterMessageListener(PushKey key, PushReceiveListener<? extends PushResponse> l) {
        if (key == null) {
            return;
        }
        List<PushReceiveListener<? super ByteArrayPushResponse>> list = messageListeners.get(key.generateKey());
        if (list != null) {
            list.remove(l);
        }
    }

    /** Connects on a thread of its own, again after a drop until stopped; the listeners hear each result. */
    public synchronized void startPush() {
        final PushOption o = option;
        if (o == null || o.getIp() == null || reader != null) {
            return;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (connectAndRead(option) && Thread.currentThread() == reader) {
                        Thread.sleep(RECONNECT_DELAY_MS);
                    }
                } catch (InterruptedException stopped) {
                    // stopPush during the delay
                } finally {
                    synchronized (PushClient.this) {
                        if (reader == Thread.currentThread()) {
                            reader = null;
                        }
                    }
                }
            }
        }, "push-conn");
        t.setDaemon(true);
        reader = t;
        t.start();
    }

    /** Closes the connection. */
    public synchronized void stopPush() {
        Thread t = reader;
        reader = null;
        closeSocket();
        if (t != null) {
            t.interrupt();
        }
    }

    private void closeSocket() {
        connected = false;
        Socket s = socket;
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** True when the connection closed or failed (not refused) while this thread still reads. */
    private boolean connectAndRead(PushOption o) {
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(o.getIp(), o.getPort()), CONNECT_TIMEOUT_MS);
            socket = s;
            out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            String token = o.getToken() == null ? "" : o.getToken();
            writeFrame(MSG_TYPE_AUTH, new byte[0], token.getBytes(StandardCharsets.UTF_8));
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            int[] type = new int[1];
            byte[][] seqAndData = readFrame(in, type);
            // the server's answer: 0 accepted, else the code of its refusal
            int code = type[0] == MSG_TYPE_AUTH && seqAndData[1].length == 4
                    ? ByteBuffer.wrap(seqAndData[1]).getInt() : PushConnResult.REFUSED;
            connected = code == PushConnResult.CONNECTED;
            notifyConnection(code);
            if (!connected) {
                closeSocket();
                return false;
            }
            while (Thread.currentThread() == reader) {
                seqAndData = readFrame(in, type);
                dispatch(type[0], seqAndData[0], seqAndData[1]);
            }
        } catch (IOException e) {
            PushLog.log(Log.WARN, "connection ended: " + e.getMessage());
            boolean wasConnected = connected;
            closeSocket();
            if (Thread.currentThread() == reader) {
                notifyConnection(wasConnected ? PushConnResult.CLOSED : PushConnResult.NETWORK_ERROR);
                return true;
            }
        }
        return false;
    }

    private static byte[][] readFrame(DataInputStream in, int[] type) throws IOException {
        type[0] = in.readInt();
        byte[] seq = new byte[in.readInt()];
        in.readFully(seq);
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return new byte[][]{seq, data};
    }

    private synchronized void writeFrame(int msgType, byte[] seq, byte[] data) throws IOException {
        DataOutputStream o = out;
        if (o == null) {
            throw new IOException("not connected");
        }
        o.writeInt(msgType);
        o.writeInt(seq.length);
        o.write(seq);
        o.writeInt(data.length);
        o.write(data);
        o.flush();
    }

    private void notifyConnection(int code) {
        PushConnResult r = new PushConnResult(code);
        for (PushConnectionListener l : connectionListeners) {
            l.onConnection(r);
        }
    }

    /** The listener key of app push messages of appType (apart from every frame type). */
    static long appPushKey(int appType) {
        return (1L << 32) | (appType & 0xffffffffL);
    }

    private void dispatch(int msgType, byte[] seq, byte[] data) {
        if (msgType == MSG_TYPE_APP_PUSH) {
            try {
                PushMsg msg = new Wire().parseFrom(data, PushMsg.class);
                if (msg.type != null) {
                    List<PushReceiveListener<? super ByteArrayPushResponse>> app = messageListeners.get(appPushKey(msg.type));
                    if (app != null) {
                        PushMsgResponse r = new PushMsgResponse(msgType, seq, data, msg);
                        for (PushReceiveListener<? super ByteArrayPushResponse> l : app) {
                            l.onReceive(r);
                        }
                    }
                }
            } catch (IOException e) {
                PushLog.log(Log.WARN, "bad app push message: " + e);
            }
        }
        List<PushReceiveListener<? super ByteArrayPushResponse>> list = messageListeners.get((long) msgType);
        if (list == null || list.isEmpty()) {
            PushLog.log(Log.INFO, "no listener for message type " + msgType);
            return;
        }
        ByteArrayPushResponse r = new ByteArrayPushResponse(msgType, seq, data);
        for (PushReceiveListener<? super ByteArrayPushResponse> l : list) {
            l.onReceive(r);
        }
    }

    private final java.util.concurrent.atomic.AtomicLong nextSeq = new java.util.concurrent.atomic.AtomicLong();

    /** Sends the request up the connection; false when not connected or the write failed. */
    public boolean sendRequest(PushRequest request) {
        if (request == null || !connected) {
            return false;
        }
        try {
            byte[] seqOut = request.getSeqIdOut();
            if (seqOut != null) {
                // the request's sequence number, written back to the caller's buffer (big-endian)
                long sn = nextSeq.incrementAndGet();
                for (int i = seqOut.length - 1, shift = 0; i >= 0 && shift < 64; i--, shift += 8) {
                    seqOut[i] = (byte) (sn >>> shift);
                }
            }
            writeFrame(request.getMsgType(), seqOut, request.getData());
            return true;
        } catch (IOException e) {
            PushLog.log(Log.WARN, "send failed: " + e.getMessage());
            return false;
        }
    }

    /** Hands a message to the listeners as if the server had pushed it. */
    public void mockPublishMessage(int msgType, byte[] data, byte[] seqId) {
        dispatch(msgType, seqId == null ? new byte[0] : seqId, data == null ? new byte[0] : data);
    }
}
