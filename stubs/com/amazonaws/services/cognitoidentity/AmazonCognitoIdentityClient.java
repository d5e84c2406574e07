// Stands in for the AWS Mobile SDK's AmazonCognitoIdentityClient (aws-android-sdk-cognitoidentity
// is not served, and the Cognito service can't be reached here): keeps the credentials,
// configuration and region it is given. g(region) is the setRegion the app calls.
package com.amazonaws.services.cognitoidentity;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;

public class AmazonCognitoIdentityClient {
    public final AWSCredentials credentials;
    public final ClientConfiguration configuration;
    public Region region;

    public AmazonCognitoIdentityClient(AWSCredentials credentials, ClientConfiguration configuration) {
        this.credentials = credentials;
        this.configuration = configuration;
    }

    public void g(Region region) {
        this.region = region;
    }
}
