package tasks;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.Y0_2;
import com.google.android.gms.internal.play_billing.b1_2;

import java.util.concurrent.Callable;

import app.billing.BillingClientImpl;

/**
 * Asks the store's billing service for the buy intent of one product (its id and type), without
 * extra parameters; the answer is the service's Bundle.
 */
public final class PurchaseTask implements Callable {
    public final BillingClientImpl client;
    public final String sku;
    public final String type;
    public final int apiVersion;

    public PurchaseTask(BillingClientImpl client, String sku, String type, int apiVersion) {
        this.client = client;
        this.sku = sku;
        this.type = type;
        this.apiVersion = apiVersion;
    }

    @Override
    public Object call() throws RemoteException {
        Y0_2 binder = (Y0_2) client.service;
        Parcel parcel = binder.U();
        parcel.writeInt(apiVersion);
        parcel.writeString(client.context.getPackageName());
        parcel.writeString(sku);
        parcel.writeString(type);
        parcel.writeString(null);
        Parcel reply = binder.p0(parcel, 3);
        Bundle bundle = (Bundle) b1_2.a(reply);
        reply.recycle();
        return bundle;
    }
}
