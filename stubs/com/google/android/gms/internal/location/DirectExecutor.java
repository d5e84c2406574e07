// Stands in for Play services' direct executor (play-services-location), which is not served
// here: INSTANCE runs each command at once on the calling thread.
package com.google.android.gms.internal.location;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
