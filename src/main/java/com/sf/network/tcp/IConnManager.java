/*
 * Declares the calls that control a push connection and carries them across processes. On the
 * client side Proxy writes the interface token and each argument into a Parcel and sends it under
 * the method's transaction code. On the service side Stub.onTransact checks the token, reads the
 * arguments back in the same order, calls its own implementation, and writes a no-exception marker
 * followed by any result. asInterface decides which side a caller gets, and each call blocks until
 * the reply arrives.
 */
package com.sf.network.tcp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the push service (the Java form of its AIDL): the app binds, and the calls
 * reach the service's TcpClient.
 */
public interface IConnManager extends IInterface {

    void bindAlias(String alias) throws RemoteException;

    void bindTags(String tags) throws RemoteException;

    void confirmMsg(long msgId) throws RemoteException;

    boolean isStart() throws RemoteException;

    void reConn(String host) throws RemoteException;

    void setForeground(int foreground) throws RemoteException;

    /**
     * Travels as an int, 1 for true and 0 for false, since both sides encode it that way.
     */
    void setKeepAlive(boolean isKeepAlive) throws RemoteException;

    void startPush() throws RemoteException;

    void stopPush() throws RemoteException;

    String getChannelId() throws RemoteException;

    /**
     * Base for the service-side object: a subclass supplies the ten methods and this class routes
     * incoming transactions to them.
     */
    abstract class Stub extends Binder implements IConnManager {
        /**
         * Written first into every request and checked on receipt; it is also the key under which
         * the local object is found, so both processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.sf.network.tcp.IConnManager";

        /**
         * Codes run from FIRST_CALL_TRANSACTION upward in declaration order; a client and a
         * service with different tables would call the wrong method.
         */
        static final int TRANSACTION_bindAlias = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_bindTags = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_confirmMsg = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isStart = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_reConn = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setForeground = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setKeepAlive = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_startPush = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_stopPush = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getChannelId = IBinder.FIRST_CALL_TRANSACTION + 9;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface can return it directly
            // to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when in this process, else a proxy over the binder. */
        public static IConnManager asInterface(IBinder obj) {
            // A null binder gives null rather than a proxy.
            if (obj == null) {
                return null;
            }
            // In the service's own process the Stub itself is found and called directly, with no
            // parceling; elsewhere the binder is wrapped in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IConnManager) {
                return (IConnManager) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder that travels to other processes.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the standard descriptor query with the interface name, before any method
            // dispatch.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_bindAlias: {
                    // Each case first checks the caller's interface token; a mismatch throws
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    bindAlias(data.readString());
                    // The no-exception marker must precede any result, because the proxy calls
                    // readException before reading a value.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindTags: {
                    data.enforceInterface(DESCRIPTOR);
                    bindTags(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_confirmMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    // Each case reads arguments in exactly the order the matching proxy method
                    // wrote them; a mismatch would misread the parcel.
                    confirmMsg(data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isStart: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isStart();
                    reply.writeNoException();
                    // The boolean is sent as an int, 1 for true and 0 for false.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_reConn: {
                    data.enforceInterface(DESCRIPTOR);
                    reConn(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setForeground: {
                    data.enforceInterface(DESCRIPTOR);
                    // setForeground's int is passed on unchanged; this layer gives it no meaning.
                    setForeground(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setKeepAlive: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int is read as true.
                    setKeepAlive((0 != data.readInt()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startPush: {
                    data.enforceInterface(DESCRIPTOR);
                    startPush();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopPush: {
                    data.enforceInterface(DESCRIPTOR);
                    stopPush();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getChannelId: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getChannelId();
                    reply.writeNoException();
                    // A null channel id is written too, and readString on the other side gives
                    // null back.
                    reply.writeString(result);
                    return true;
                }
                default:
                    // Codes outside the table go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IConnManager {
            /**
             * The remote binder that every call is sent through; asBinder hands it out as is.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void bindAlias(String alias) throws RemoteException {
                // Both parcels come from a pool and go back in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(alias);
                    // Flags 0 make the call synchronous: the thread waits here until the service
                    // has replied.
                    mRemote.transact(TRANSACTION_bindAlias, _data, _reply, 0);
                    // Rethrows an exception the service side wrote into the reply; otherwise
                    // consumes the no-exception marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void bindTags(String tags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Tags are sent as one string, exactly as given.
                    _data.writeString(tags);
                    mRemote.transact(TRANSACTION_bindTags, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void confirmMsg(long msgId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a long to match readLong in onTransact.
                    _data.writeLong(msgId);
                    mRemote.transact(TRANSACTION_confirmMsg, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isStart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isStart, _data, _reply, 0);
                    // If the service threw, this rethrows and the int below is never read.
                    _reply.readException();
                    // Any nonzero reply int means started.
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reConn(String host) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(host);
                    mRemote.transact(TRANSACTION_reConn, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setForeground(int foreground) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(foreground);
                    // Sent under setForeground's code; the code, not the argument type, picks the
                    // method on the other side.
                    mRemote.transact(TRANSACTION_setForeground, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setKeepAlive(boolean isKeepAlive) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is flattened to 1 or 0, the inverse of the nonzero test in
                    // onTransact.
                    _data.writeInt(isKeepAlive ? 1 : 0);
                    mRemote.transact(TRANSACTION_setKeepAlive, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startPush() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments: the request carries only the interface token.
                    mRemote.transact(TRANSACTION_startPush, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopPush() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopPush, _data, _reply, 0);
                    // Like startPush, only the token goes out, and nothing comes back but the
                    // marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getChannelId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getChannelId, _data, _reply, 0);
                    _reply.readException();
                    // Read after the exception marker, in the order the Stub wrote them.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
