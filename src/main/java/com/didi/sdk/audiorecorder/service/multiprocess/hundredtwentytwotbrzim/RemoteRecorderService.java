package com.didi.sdk.audiorecorder.service.multiprocess.hundredtwentytwotbrzim;

import android.os.IBinder;
import android.os.RemoteException;

import com.didi.sdk.audiorecorder.AudioRecorder;
import com.didi.sdk.audiorecorder.IPcmDataCallBack;
import com.didi.sdk.audiorecorder.helper.recorder.Supporter;
import com.didi.sdk.audiorecorder.service.IRecorderService;
import com.didi.sdk.audiorecorder.util.TextUtil;
import com.didi.sdk.business.api.Logger2;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 录音进程中的录音服务：用麦克风录16k PCM，按各使用方登记的大小分块回调给凭token开始取数的使用方
 */
public class RemoteRecorderService extends IRecorderService.Stub implements Supporter.Pcm16kConsumer {

    private static final String TAG = "RemoteRecorderService";

    private final Map<String, Feed> feeds = new ConcurrentHashMap<>();
    /** 麦克风由本服务开启时为true，最后一个使用方停止时由本服务关闭 */
    private boolean recorderOwned;

    @Override
    public synchronized String register(IPcmDataCallBack callback, int bufferSize) {
        if (callback == null || bufferSize <= 0) {
            return null;
        }
        final String token = UUID.randomUUID().toString();
        Feed feed = new Feed(callback, bufferSize);
        try {
            // 使用方进程退出时作废它的token
            feed.binder.linkToDeath(feed.death = () -> stop(token), 0);
        } catch (RemoteException e) {
            return null;
        }
        feeds.put(token, feed);
        return token;
    }

    @Override
    public synchronized boolean start(String token) {
        Feed feed = TextUtil.isEmpty(token) ? null : feeds.get(token);
        if (feed == null) {
            return false;
        }
        // Active before the microphone starts, so the feed gets the recording from its first frame.
        feed.active = true;
        AudioRecorder recorder = AudioRecorder.getInstance();
        recorder.addPcm16kConsumer(this);
        if (!recorder.isRecording()) {
            if (!recorder.start()) {
                Logger2.getInstance().warn(TAG, "microphone unavailable");
                feed.active = false;
                if (!hasActiveFeed()) {
                    recorder.removePcm16kConsumer(this);
                }
                return false;
            }
            recorderOwned = true;
        }
        return true;
    }

    @Override
    public synchronized void stop(String token) {
        Feed feed = TextUtil.isEmpty(token) ? null : feeds.remove(token);
        if (feed == null) {
            return;
        }
        feed.active = false;
        if (feed.death != null) {
            feed.binder.unlinkToDeath(feed.death, 0);
        }
        if (!hasActiveFeed()) {
            releaseRecorder();
        }
    }

    /**
     * 服务销毁时作废全部token并释放麦克风
     */
    synchronized void release() {
        for (String token : feeds.keySet()) {
            stop(token);
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        AudioRecorder recorder = AudioRecorder.getInstance();
        recorder.removePcm16kConsumer(this);
        if (recorderOwned) {
            recorderOwned = false;
            recorder.stop();
        }
    }

    private boolean hasActiveFeed() {
        for (Feed feed : feeds.values()) {
            if (feed.active) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPcm16kFeed(byte[] bytes, int length) {
        for (Map.Entry<String, Feed> entry : feeds.entrySet()) {
            Feed feed = entry.getValue();
            if (!feed.active) {
                continue;
            }
            try {
                feed.append(bytes, length);
            } catch (RemoteException e) {
                Logger2.getInstance().warn(TAG, "pcm callback gone, drop its token");
                stop(entry.getKey());
            }
        }
    }

    @Override
    public void setPcm16kProvider(Supporter.Pcm16kProvider pcm16kProvider) {
    }

    /**
     * 一个使用方：攒满bufferSize字节回调一次
     */
    private static final class Feed {
        final IPcmDataCallBack callback;
        final IBinder binder;
        final byte[] buffer;
        int filled;
        volatile boolean active;
        IBinder.DeathRecipient death;

        Feed(IPcmDataCallBack callback, int bufferSize) {
            this.callback = callback;
            this.binder = callback.asBinder();
            this.buffer = new byte[bufferSize];
        }

        void append(byte[] bytes, int length) throws RemoteException {
            int offset = 0;
            while (offset < length) {
                int n = Math.min(length - offset, buffer.length - filled);
                System.arraycopy(bytes, offset, buffer, filled, n);
                filled += n;
                offset += n;
                if (filled == buffer.length) {
                    filled = 0;
                    callback.feedPcm(buffer.clone(), buffer.length);
                }
            }
        }
    }
}
