package com.didi.sdk.audiorecorder.service.multiprocess.hundredtwentytwotbrzim;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.didi.sdk.audiorecorder.service.IRecorderService;

/**
 * 独立录音进程（:recorder）中的宿主Service：绑定方拿到ServiceFactory造出的录音服务
 */
public class RecorderProcessService extends Service {

    private IRecorderService recorderService;

    @Override
    public void onCreate() {
        super.onCreate();
        recorderService = new ServiceFactory().createService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return recorderService.asBinder();
    }

    @Override
    public void onDestroy() {
        if (recorderService instanceof RemoteRecorderService) {
            ((RemoteRecorderService) recorderService).release();
        }
        super.onDestroy();
    }
}
