package com.google.android.gms.internal.cast;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The base of the binder proxies the cast code talks to a remote service through: a call writes
 * the interface token into a new parcel (q0), then sends it under a transaction code and reads
 * the reply (r0), sends it and checks the reply for an exception (s0), or sends it one-way (t0).
 * A remote failure is thrown unchecked.
 */
public class a_2 implements IInterface {
    private final IBinder remote;
    private final String descriptor;
    /** The remote binder (m) and the interface token (n) under the names callers use. */
    public final IBinder m;
    public final String n;

    public a_2(IBinder remote, String descriptor, int unused) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.m = remote;
        this.n = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A new parcel holding the interface token. */
    public final Parcel q0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends the parcel and returns the reply, after checking it for a remote exception; a failed
     * transaction is thrown as the RemoteException it is.
     */
    public final Parcel p0(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Sends the parcel and returns the reply, after checking it for a remote exception. */
    public final Parcel r0(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }

    /** Sends the parcel and checks the reply for a remote exception. */
    public final void s0(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** Sends the parcel one-way. */
    public final void t0(Parcel data, int code) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}
