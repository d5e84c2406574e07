// Stands in for a Play services answer listener (play-services-location), which is not served
// here: keeps the answer in the reference and opens the latch.
package com.google.android.gms.internal.location;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class AnswerListener implements Consumer<Object> {
    public final AtomicReference<Object> reference;
    public final CountDownLatch latch;
    public final int kind;

    public AnswerListener(AtomicReference reference, CountDownLatch latch, int kind) {
        this.reference = reference;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void accept(Object answer) {
        reference.set(answer);
        latch.countDown();
    }
}
