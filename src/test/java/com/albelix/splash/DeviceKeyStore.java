package com.albelix.splash;

import java.security.Security;

import app.club.AppSettings;
import keystore.AndroidKeyStoreProvider;

import org.junit.rules.ExternalResource;

/**
 * The device's Android key store for one test (stubs/keystore), registered as a device has it, and
 * gone afterwards, so each test starts with an empty store. The app's start (App.onCreate) has
 * already run when a rule starts, without it. The app's settings singleton is dropped too: it keeps
 * the preferences of the test before (Robolectric gives each test new ones).
 */
public final class DeviceKeyStore extends ExternalResource {
    @Override
    protected void before() {
        Security.addProvider(new AndroidKeyStoreProvider());
        AppSettings.instance = null;
    }

    @Override
    protected void after() {
        Security.removeProvider("AndroidKeyStore");
    }
}
