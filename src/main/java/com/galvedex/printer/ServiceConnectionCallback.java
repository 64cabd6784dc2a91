/*
 * Adapts Android's ServiceConnection to the printer service: a non-null binder becomes an
 * INeoPrinterService proxy through Stub.asInterface and goes to onServiceBound, and every
 * disconnect goes to onServiceUnbound.
 */
package com.galvedex.printer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class ServiceConnectionCallback implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A null binder skips onServiceBound, so the subclass never receives a service for that
        // connection.
        if(service != null)
            onServiceBound(INeoPrinterService.Stub.asInterface(service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Called by the system when the connection to the service is lost.
        onServiceUnbound();
    }

    protected abstract void onServiceBound(INeoPrinterService service);
    protected  abstract void onServiceUnbound();
}
