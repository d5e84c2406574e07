// Stands in for Firebase's data transport registrar (firebase-datatransport), which is not served:
// its factories give a transport that keeps nothing and sends nothing, as no backend is reachable.
package com.google.firebase.datatransport;

import app.graphics.BezierCurve;

public final class TransportRegistrar {
    private TransportRegistrar() {
    }

    /** A transport factory that drops what it is given. */
    public static final class Transport {
        public final String name;

        Transport(String name) {
            this.name = name;
        }

        public void send(Object event) {
        }
    }

    public static Object a(BezierCurve components) {
        return new Transport("cct");
    }

    public static Object b(BezierCurve components) {
        return new Transport("legacy");
    }

    public static Object c(BezierCurve components) {
        return new Transport("default");
    }
}
