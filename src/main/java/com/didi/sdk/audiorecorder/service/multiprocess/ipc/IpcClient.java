package com.didi.sdk.audiorecorder.service.multiprocess.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.didi.sdk.audiorecorder.IPcmDataCallBack;
import com.didi.sdk.audiorecorder.service.IRecorderService;
import com.didi.sdk.audiorecorder.service.multiprocess.hundredtwentytwotbrzim.RecorderProcessService;
import com.didi.sdk.audiorecorder.util.TextUtil;
import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.Logger2;

/**
 * 录音进程的客户端：绑定录音服务，连上后为回调方登记并把服务给的token交给它；凭token开始/停止取数
 */
public class IpcClient {

    private static final String TAG = "IpcClient";

    /**
     * token的接收方，同时也是PCM数据的接收方；断开连接时收到null
     */
    public interface TokenCallback extends IPcmDataCallBack {
        void updateToken(String token);
    }

    private final Context context;
    private final int bufferSize;
    private TokenCallback tokenCallback;
    private IRecorderService service;
    private boolean bound;
    /** 绑定录音服务时用的Context */
    private Context boundContext;
    /** 回调方持有的token */
    private String token;
    /** 本次连接登记时服务给出、尚未作废的token */
    private String issuedToken;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            onConnected(IRecorderService.Stub.asInterface(binder));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            onConnected(null);
        }
    };

    /**
     * @param context    为null时用应用的Context
     * @param bufferSize 每次回调的PCM字节数
     */
    public IpcClient(Context context, int bufferSize) {
        this.context = context;
        this.bufferSize = bufferSize;
    }

    /**
     * 设置回调方并绑定录音服务
     */
    public synchronized void setTokenCallback(TokenCallback callback) {
        this.tokenCallback = callback;
        if (callback != null && !bound) {
            Context ctx = context != null ? context : ActivityStackHelper.getInstance().getAppContext();
            if (ctx == null) {
                Logger2.getInstance().warn(TAG, "no context to bind the recorder service");
                return;
            }
            bound = ctx.bindService(new Intent(ctx, RecorderProcessService.class), connection,
                    Context.BIND_AUTO_CREATE);
            boundContext = ctx;
        } else if (callback == null && bound) {
            boundContext.unbindService(connection);
            boundContext = null;
            bound = false;
            service = null;
            issuedToken = null;
        }
    }

    public synchronized void setToken(String token) {
        this.token = token;
    }

    /**
     * 凭当前token开始取数
     */
    public synchronized void start() {
        if (service == null || TextUtil.isEmpty(token)) {
            return;
        }
        try {
            if (!service.start(token)) {
                Logger2.getInstance().warn(TAG, "recorder service refused to start");
            }
        } catch (RemoteException e) {
            Logger2.getInstance().warn(TAG, "start failed: " + e);
        }
    }

    /**
     * 停止取数并作废本次登记的token，之后需要新的token才能再开始
     */
    public synchronized void stop() {
        String issued = issuedToken;
        issuedToken = null;
        if (service == null || issued == null) {
            return;
        }
        try {
            service.stop(issued);
        } catch (RemoteException e) {
            Logger2.getInstance().warn(TAG, "stop failed: " + e);
        }
    }

    private void onConnected(IRecorderService connected) {
        TokenCallback callback;
        String newToken = null;
        synchronized (this) {
            service = connected;
            issuedToken = null;
            callback = tokenCallback;
            if (connected != null && callback != null) {
                try {
                    newToken = connected.register(callback, bufferSize);
                    issuedToken = newToken;
                } catch (RemoteException e) {
                    Logger2.getInstance().warn(TAG, "register failed: " + e);
                }
            }
        }
        if (callback != null) {
            callback.updateToken(newToken);
        }
    }
}
