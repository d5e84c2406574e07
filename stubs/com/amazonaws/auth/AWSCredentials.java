// Stands in for the AWS Mobile SDK's AWSCredentials (aws-android-sdk-core is not served): an
// access key id and its secret key.
package com.amazonaws.auth;

public interface AWSCredentials {
    String getAWSAccessKeyId();

    String getAWSSecretKey();
}
