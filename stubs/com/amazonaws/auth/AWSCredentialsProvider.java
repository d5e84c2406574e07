// Stands in for the AWS Mobile SDK's AWSCredentialsProvider (aws-android-sdk-core is not served):
// gives the credentials to sign requests with, or null when it has none.
package com.amazonaws.auth;

public interface AWSCredentialsProvider {
    AWSCredentials getCredentials();

    void refresh();
}
