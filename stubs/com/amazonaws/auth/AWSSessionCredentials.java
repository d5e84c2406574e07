// Stands in for the AWS Mobile SDK's AWSSessionCredentials (aws-android-sdk-core is not served):
// temporary credentials that also carry a session token.
package com.amazonaws.auth;

public interface AWSSessionCredentials extends AWSCredentials {
    String getSessionToken();
}
