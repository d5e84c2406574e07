// Stands in for the AWS Mobile SDK's AWSConfiguration (the SDK is not served for this build):
// the named configuration (b, "Default" unless set) the AppSync client is built for.
package com.amazonaws.mobile.config;

import android.content.Context;

public class AWSConfiguration {
    public final Context context;
    /** The configuration's name, such as "Default" or "Staging". */
    public String b = "Default";

    public AWSConfiguration(Context context) {
        this.context = context;
    }
}
