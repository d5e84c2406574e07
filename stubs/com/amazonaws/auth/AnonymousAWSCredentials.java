// Stands in for the AWS Mobile SDK's AnonymousAWSCredentials (aws-android-sdk-core is not
// served): credentials that hold no keys, for calls made without signing.
package com.amazonaws.auth;

public class AnonymousAWSCredentials implements AWSCredentials {
    @Override
    public String getAWSAccessKeyId() {
        return null;
    }

    @Override
    public String getAWSSecretKey() {
        return null;
    }
}
