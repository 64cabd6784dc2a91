/*
 * Defines a printer callback with four events that can be delivered across process boundaries
 * through Android Binder. A caller gets an IPrinterCallback from asInterface. In the same process
 * this is the local Stub itself; otherwise it is a Proxy that writes the interface token and the
 * arguments into a Parcel and sends a one-way transaction. On the receiving side, Stub.onTransact
 * checks the token, reads the arguments in the order they were written and calls the subclass's
 * method. Proxy and onTransact must agree on the codes: 1 onStateChanged, 2 onStatus, 3 onResult,
 * 4 onError.
 */
package com.galvedex.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPrinterCallback extends IInterface {
    void onError(int code, String message);

    void onResult(int code, String msg);

    void onStateChanged(boolean isConnected);

    void onStatus(String status);

    abstract class Stub extends Binder implements IPrinterCallback {
        public Stub() {
            // Registering the descriptor makes queryLocalInterface with the same string return
            // this object, which lets asInterface skip the Proxy for in-process callers.
            attachInterface(this, "com.galvedex.printer.IPrinterCallback");
        }

        public static IPrinterCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface("com.galvedex.printer.IPrinterCallback");
            // A binder from another process returns null here, so it gets wrapped in a Proxy; a
            // local object of some other interface type is wrapped too, instead of being cast.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IPrinterCallback)) {
                return new IPrinterCallback.Stub.Proxy(obj);
            }
            return (IPrinterCallback) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The nested checks route code 1 to onStateChanged, 2 to onStatus, 3 to onResult and 4
            // to onError. INTERFACE_TRANSACTION answers with the descriptor, and any other code
            // falls through to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != IBinder.INTERFACE_TRANSACTION) {
                                return super.onTransact(code, data, reply, flags);
                            }
                            reply.writeString("com.galvedex.printer.IPrinterCallback");
                            return true;
                        }
                        // enforceInterface rejects a parcel whose token differs from the
                        // descriptor before any argument is read, so a mismatched caller never
                        // reaches onError.
                        data.enforceInterface("com.galvedex.printer.IPrinterCallback");
                        onError(data.readInt(), data.readString());
                        return true;
                    }
                    data.enforceInterface("com.galvedex.printer.IPrinterCallback");
                    onResult(data.readInt(), data.readString());
                    return true;
                }
                data.enforceInterface("com.galvedex.printer.IPrinterCallback");
                onStatus(data.readString());
                return true;
            }
            data.enforceInterface("com.galvedex.printer.IPrinterCallback");
            // The boolean travels as an int: Proxy writes 1 or 0, and any nonzero value reads back
            // as true.
            onStateChanged(data.readInt() != 0);
            return true;
        }

        private static class Proxy implements IPrinterCallback {
            private IBinder binder;

            Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public void onError(int code, String message) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.galvedex.printer.IPrinterCallback");
                    data.writeInt(code);
                    data.writeString(message);
                    // With a null reply parcel and FLAG_ONEWAY, transact returns without waiting
                    // for the receiver, so no result or exception from the callback's body comes
                    // back to the sender.
                    this.binder.transact(4, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // The remote side is gone; a one-way callback has nothing to report back.
                } finally {
                    // Recycling in finally returns the pooled parcel even when transact throws.
                    data.recycle();
                }
            }

            @Override
            public void onResult(int code, String msg) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.galvedex.printer.IPrinterCallback");
                    data.writeInt(code);
                    data.writeString(msg);
                    this.binder.transact(3, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // The remote side is gone; a one-way callback has nothing to report back.
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onStateChanged(boolean isConnected) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.galvedex.printer.IPrinterCallback");
                    data.writeInt(isConnected ? 1 : 0);
                    this.binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // The remote side is gone; a one-way callback has nothing to report back.
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onStatus(String status) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.galvedex.printer.IPrinterCallback");
                    data.writeString(status);
                    this.binder.transact(2, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // The remote side is gone; a one-way callback has nothing to report back.
                } finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: every event is silently dropped, and asBinder returns null, so this
     * object has no binder that could be sent to another process.
     */
    class Default implements IPrinterCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onResult(int code, String msg) {
        }

        @Override
        public void onStateChanged(boolean isConnected) {
        }

        @Override
        public void onStatus(String status) {
        }
    }
}
