/*
 * Lazily builds one shared AppSync client from the Cognito provider and an AWS configuration
 * picked by a stored environment name. getClient simply delegates to the synchronized
 * getAppSyncClient, so concurrent first calls build the client only once, and the volatile field
 * lets other threads see the finished instance. While the field is non-null it is returned as is:
 * later contexts and later changes to the environment preference have no effect.
 */
package com.albelix.utils;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

import app.club.AppSettings;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import app.api.callback.PlatformHandler;

public abstract class AppSyncClientHolder {
    public static volatile AWSAppSyncClient appSyncClient = null;

    public static AWSAppSyncClient getClient(ContextWrapper context) {
        return getAppSyncClient(context);
    }

    public static synchronized AWSAppSyncClient getAppSyncClient(ContextWrapper context) {
        if (appSyncClient == null) {
            CognitoCachingCredentialsProvider credentialsProvider = PlatformHandler.getInstance().getCognitoProvider();
            AWSConfiguration awsConfiguration = new AWSConfiguration(context);
            SharedPreferences prefs = AppSettings.getInstance().getPreferences();
            // With no SHARED_PREFERENCE_APP_SYNC_ENV value the environment is "v1", which maps to
            // "Default"; a stored "stage", for example, maps to "Staging".
            String env = "v1";
            if (prefs.getString("SHARED_PREFERENCE_APP_SYNC_ENV", (String) null) != null) {
                env = prefs.getString("SHARED_PREFERENCE_APP_SYNC_ENV", (String) null);
            }
            // Unknown environments keep the configuration's own default
            switch (env) {
                case "v1":
                    awsConfiguration.b = "Default";
                    break;
                case "stage":
                    awsConfiguration.b = "Staging";
                    break;
                case "develop":
                    awsConfiguration.b = "Development";
                    break;
                case "integration":
                    awsConfiguration.b = "Integration";
                    break;
                case "qa3":
                    awsConfiguration.b = "Qa3";
                    break;
                default:
                    break;
            }

            String clientTag = AWSAppSyncClient.g;
            AWSAppSyncClient.Builder builder = new AWSAppSyncClient.Builder(0);
            builder.l = context;
            builder.f = awsConfiguration;
            builder.b = credentialsProvider;
            appSyncClient = builder.a();
        }
        return appSyncClient;
    }
}
