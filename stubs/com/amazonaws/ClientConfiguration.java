// Stands in for the AWS Mobile SDK's ClientConfiguration (aws-android-sdk-core is not served):
// the settings of an AWS service client; the app keeps the defaults.
package com.amazonaws;

public class ClientConfiguration {
    public ClientConfiguration() {
    }
}
