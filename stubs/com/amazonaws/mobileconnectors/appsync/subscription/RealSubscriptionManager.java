// Stands in for AWS AppSync's subscription manager (the SDK is not served for this build): the app
// only passes it from an OperationFactory to the operations it builds and calls nothing on it.
package com.amazonaws.mobileconnectors.appsync.subscription;

public class RealSubscriptionManager {
}
