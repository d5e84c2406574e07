// Stands in for the AWS Mobile SDK's AWSAbstractCognitoDeveloperIdentityProvider
// (aws-android-sdk-core is not served): an identity provider whose identity id and token come
// from the app's own back end; a subclass gives them in getIdentityId() and getToken().
package com.amazonaws.auth;

import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;

public abstract class AWSAbstractCognitoDeveloperIdentityProvider {
    public final String developerProvider;
    public final AmazonCognitoIdentityClient identityClient;

    public AWSAbstractCognitoDeveloperIdentityProvider(String developerProvider, AmazonCognitoIdentityClient identityClient) {
        this.developerProvider = developerProvider;
        this.identityClient = identityClient;
    }

    public abstract String getIdentityId();

    public abstract String getToken();
}
