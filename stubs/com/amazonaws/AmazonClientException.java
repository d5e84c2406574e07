// Stands in for the AWS Mobile SDK's AmazonClientException (aws-android-sdk-core is not served):
// a failure on the client side of an AWS call, such as a service that can't be reached.
package com.amazonaws;

public class AmazonClientException extends RuntimeException {
    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
