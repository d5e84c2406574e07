// Stands in for Firebase's installations registrar (firebase-installations), which is not served:
// it gives the installation id store of this device, a random id made once and kept in memory.
package com.google.firebase.installations;

import app.graphics.BezierCurve;

import java.util.UUID;

public final class FirebaseInstallationsRegistrar {
    private static String installationId;

    private FirebaseInstallationsRegistrar() {
    }

    public static Object a(BezierCurve components) {
        synchronized (FirebaseInstallationsRegistrar.class) {
            if (installationId == null) {
                installationId = UUID.randomUUID().toString();
            }
            return installationId;
        }
    }
}
