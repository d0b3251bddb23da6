/*
 * Receives PCM audio pushed over an IPC binder callback and hands it to one PcmFeedListener. The
 * IPC client runs only while both a listener and a non-empty token are set. setPcmListener and
 * updateToken both re-run dispatch, so the start or stop decision follows whichever of the two
 * changed last.
 */
package com.didi.sdk.audiorecorder.service.multiprocess.hundredtwentytwotbrzim;

import com.didi.sdk.audiorecorder.IPcmDataCallBack;
import com.didi.sdk.audiorecorder.service.multiprocess.ipc.IpcClient;
import com.didi.sdk.audiorecorder.util.TextUtil;

/**
 * 用于控制音频录制的客户端
 *
 */
public class RemoteRecorderClient extends IPcmDataCallBack.Stub implements IpcClient.TokenCallback {

    private com.didi.sdk.audiorecorder.helper.recorder.pcm.PcmFeedListener pcmListener;
    private String token;
    private IpcClient ipcClient = new IpcClient(null, 6400);

    RemoteRecorderClient() {
        // Registering as the token callback makes every token change from the IPC client go
        // through updateToken and then dispatch.
        ipcClient.setTokenCallback(this);
    }

    /**
     * 设置监听
     */
    public void setPcmListener(com.didi.sdk.audiorecorder.helper.recorder.pcm.PcmFeedListener pcmListener) {
        this.pcmListener = pcmListener;
        dispatch();
    }

    /**
     * 根据监听和token的状态启动或停止流程
     */
    private void dispatch() {
        // 1. 有监听且token非空, 则启动流程
        //  2. 否则清空token并停掉流程
        if (pcmListener == null || TextUtil.isEmpty(token)) {
            // The token is also cleared when only the listener is missing, so setting a listener
            // again will not start the client until updateToken supplies a new token.
            setToken(null);
            ipcClient.stop();
        }
        else {
            ipcClient.start();
        }
    }

    // ----------- 继承并实现IPcmDataCallBack.Stub ----------

    @Override
    public void feedPcm(byte[] buff, int length) {
        // Reading the field once keeps the null check and the call on the same listener if
        // setPcmListener runs at the same time.
        com.didi.sdk.audiorecorder.helper.recorder.pcm.PcmFeedListener listener = this.pcmListener;
        if (listener != null) {
            listener.onPcm16kFeed(buff, length);
        }
    }


    // ------- 实现IpcClient.TokenCallback -------
    @Override
    public void updateToken(String newToken) {
        setToken(newToken);
        dispatch();
    }

    private void setToken(String token) {
        this.token = token;
        // Mirrors the token into the IPC client so its token matches the field on every set,
        // including the null set.
        ipcClient.setToken(token);
    }
}
