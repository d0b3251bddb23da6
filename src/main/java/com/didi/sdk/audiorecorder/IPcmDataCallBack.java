package com.didi.sdk.audiorecorder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 录音进程向使用方回传PCM数据的Binder接口（aidl编译器生成的形式：接口 + Stub + Proxy）
 */
public interface IPcmDataCallBack extends IInterface {

    /**
     * 一帧PCM（16k、单声道、16位），buff中前length个字节有效
     */
    void feedPcm(byte[] buff, int length) throws RemoteException;

    abstract class Stub extends Binder implements IPcmDataCallBack {
        private static final String DESCRIPTOR = "com.didi.sdk.audiorecorder.IPcmDataCallBack";
        static final int TRANSACTION_feedPcm = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPcmDataCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPcmDataCallBack) {
                return (IPcmDataCallBack) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_feedPcm) {
                data.enforceInterface(DESCRIPTOR);
                byte[] buff = data.createByteArray();
                int length = data.readInt();
                feedPcm(buff, length);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPcmDataCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void feedPcm(byte[] buff, int length) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(buff);
                    data.writeInt(length);
                    remote.transact(TRANSACTION_feedPcm, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
