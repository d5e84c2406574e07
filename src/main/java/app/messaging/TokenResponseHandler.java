/*
 * Implements four callback interfaces in one class, and the int kind fixed at construction decides
 * what create and convert do. apply serialises a Payload into a byte array through
 * Encoders.dataEncoder. create hands the given BezierCurve to one of several registrar factory
 * methods. convert either returns a fixed number or unpacks a finished Task whose result is a
 * Bundle into a registration string, turning each failure case into an exception. write runs a
 * fixed chain of calls on the realm it receives.
 */
package app.messaging;

import app.common.Checks;

import android.os.BaseBundle;
import android.os.Bundle;
import android.support.v4.media.session.p_2;
import android.util.Log;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import app.transform.Mapper;

import io.realm.RealmTransaction;
import io.realm.C_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.CancellationException;

import app.components.ComponentCreator;

import app.tasks2.Converter;
import app.tasks2.Task;
import app.tasks2.TaskException;

import app.encoding.Encoders;
import app.graphics.BezierCurve;
import app.holders.Holder;
import app.models.BaseModel;
import app.payload.Payload;

// One class serves several callback roles; kind picks the behaviour where a role has more than one.
public final class TokenResponseHandler implements Mapper, RealmTransaction, Converter, ComponentCreator {
    /**
     * Branch selector: create handles 0, 1, 2 and anything else; convert handles 7, 8 and anything
     * else. apply and write do not read it.
     */
    public final int kind;

    public TokenResponseHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        Payload payload = (Payload) obj;
        p_2 encoder = Encoders.dataEncoder;
        // If encoding throws IOException it is swallowed, and the method returns whatever bytes
        // were written before the failure, possibly none.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            encoder.A(payload, byteArrayOutputStream);
        } catch (IOException ignored) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public Object create(BezierCurve bezierCurve) {
        // kind 0, 1 and 2 map to TransportRegistrar.c, b and a in that order; every other kind,
        // including 7, 8 and 10, falls through to FirebaseInstallationsRegistrar.a.
        switch (this.kind) {
            case 0:
                return TransportRegistrar.c(bezierCurve);
            case 1:
                return TransportRegistrar.b(bezierCurve);
            case 2:
                return TransportRegistrar.a(bezierCurve);
            default:
                return FirebaseInstallationsRegistrar.a(bezierCurve);
        }
    }

    @Override
    public Object convert(Task task) throws IOException {
        // kind 7 and 8 return the boxed integers 403 and -1 without touching the task; every other
        // kind reads the task below.
        switch (this.kind) {
            case 7:
                return 403;
            case 8:
                return -1;
            default: {
                Object result;
                // Completion, cancellation, exception and result are all read under the task's
                // lock so they form one consistent snapshot; the Bundle is then examined after the
                // lock is released.
                synchronized (task.lock) {
                    Checks.checkState("Task is not yet complete", task.complete);
                    if (task.canceled) {
                        throw new CancellationException("Task is already canceled.");
                    }
                    // An IOException from the task is rethrown with its original type; any other
                    // stored exception is wrapped in TaskException.
                    if (IOException.class.isInstance(task.exception)) {
                        throw IOException.class.cast(task.exception);
                    }
                    Exception exception = task.exception;
                    if (exception != null) {
                        throw new TaskException(exception);
                    }
                    result = task.result;
                }
                BaseBundle bundle = (Bundle) result;
                // A missing result is reported as SERVICE_NOT_AVAILABLE rather than surfacing as a
                // NullPointerException on the lookups below.
                if (bundle == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                // Lookup order is registration_id, then unregistered, and the first non-null one
                // is returned. Only when both are absent is error read. RST becomes
                // INSTANCE_ID_RESET, any other error text becomes the exception message, and no
                // error at all is logged with a stack trace and reported as SERVICE_NOT_AVAILABLE.
                String token = bundle.getString("registration_id");
                if (token == null) {
                    token = bundle.getString("unregistered");
                    if (token == null) {
                        String error = bundle.getString("error");
                        if ("RST".equals(error)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        }
                        if (error != null) {
                            throw new IOException(error);
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
                return token;
            }
        }
    }

    @Override
    public void write(C_2 realm) {
        realm.A(BaseModel.class).e().e();
    }

    /**
     * Sets kind to 10, which matches no explicit case, so both create and convert take their
     * fallback branches.
     */
    public TokenResponseHandler(Holder holder) {
        this.kind = 10;
    }
}
