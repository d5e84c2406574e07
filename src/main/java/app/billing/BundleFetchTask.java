/*
 * Performs one blocking binder transaction on the billing client's service and returns the reply
 * as a Bundle. call() writes the API version, the app's package name, type, sku, a null string, a
 * presence marker and the extras bundle, in that order. It then sends transaction code 8 and reads
 * the Bundle back from the reply. The client must already hold a service that is a Y0_2, and
 * extraParams must be non-null.
 */
package app.billing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.fasterxml.jackson.databind.ser.impl.u_2;
import com.google.android.gms.internal.play_billing.Y0_2;
import com.google.android.gms.internal.play_billing.a1_2;
import com.google.android.gms.internal.play_billing.b1_2;

import java.util.concurrent.Callable;

public final class BundleFetchTask implements Callable {

    public final BillingClientImpl client;
    public final int apiVersion;
    public final String type, sku;
    public final Bundle extraParams;

    /**
     * The u_2 argument is accepted but never stored.
     */
    public BundleFetchTask(BillingClientImpl client, int apiVersion, String type, String sku, u_2 unused, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.type = type;
        this.sku = sku;
        this.extraParams = extraParams;
    }

    @Override
    public Object call() throws RemoteException {
        BillingClientImpl client = this.client;
        int apiVersion = this.apiVersion;
        String type = this.type;
        String sku = this.sku;
        Bundle extraParams = this.extraParams;

        a1_2 service = client.service;
        String packageName = client.context.getPackageName();
        Y0_2 binder = (Y0_2) service;
        Parcel parcel = binder.U();
        parcel.writeInt(apiVersion);
        parcel.writeString(packageName);
        parcel.writeString(type);
        parcel.writeString(sku);
        parcel.writeString(null);
        int i = b1_2.a;
        // Writes 1 before the bundle, the usual marker for a non-null Parcelable that follows.
        parcel.writeInt(1);
        extraParams.writeToParcel(parcel, 0);
        Parcel reply = binder.p0(parcel, 8);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) b1_2.a(reply);
        reply.recycle();
        return bundle;
    }
}
