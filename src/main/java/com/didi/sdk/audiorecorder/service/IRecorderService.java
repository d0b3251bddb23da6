package com.didi.sdk.audiorecorder.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.didi.sdk.audiorecorder.IPcmDataCallBack;

/**
 * 录音服务的Binder接口（aidl编译器生成的形式）：使用方登记回调换取token，凭token开始/停止取用录音数据
 */
public interface IRecorderService extends IInterface {

    /**
     * 登记PCM回调，每bufferSize字节回调一次；返回这次登记的token
     */
    String register(IPcmDataCallBack callback, int bufferSize) throws RemoteException;

    /**
     * 开始向token对应的回调送数据；token未登记或已作废时返回false
     */
    boolean start(String token) throws RemoteException;

    /**
     * 停止送数据并作废token
     */
    void stop(String token) throws RemoteException;

    abstract class Stub extends Binder implements IRecorderService {
        private static final String DESCRIPTOR = "com.didi.sdk.audiorecorder.service.IRecorderService";
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRecorderService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRecorderService) {
                return (IRecorderService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_register: {
                    data.enforceInterface(DESCRIPTOR);
                    IPcmDataCallBack callback = IPcmDataCallBack.Stub.asInterface(data.readStrongBinder());
                    int bufferSize = data.readInt();
                    String token = register(callback, bufferSize);
                    reply.writeNoException();
                    reply.writeString(token);
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean started = start(data.readString());
                    reply.writeNoException();
                    reply.writeInt(started ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stop:
                    data.enforceInterface(DESCRIPTOR);
                    stop(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRecorderService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String register(IPcmDataCallBack callback, int bufferSize) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    data.writeInt(bufferSize);
                    remote.transact(TRANSACTION_register, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean start(String token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(token);
                    remote.transact(TRANSACTION_start, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop(String token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(token);
                    remote.transact(TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
