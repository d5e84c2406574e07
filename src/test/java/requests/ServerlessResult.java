/*
 * Records whichever of onSuccess or onError a serverless request calls and releases a one-count
 * latch. await blocks up to 10 seconds for it, fails the test if nothing came, and returns itself
 * so data or error can be read.
 */
package requests;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import static org.junit.Assert.assertTrue;

/** What a serverless request of the app hands its callback, awaited by the request tests. */
public final class ServerlessResult implements ServerlessCallback {
    /**
     * Released by either callback; CountDownLatch makes the fields written before countDown
     * visible after await returns.
     */
    final CountDownLatch done = new CountDownLatch(1);
    public Object data;
    public ApiError error;

    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        this.data = data;
        done.countDown();
    }

    @Override
    public void onError(ServerlessRequest request, ApiError error) {
        this.error = error;
        done.countDown();
    }

    public ServerlessResult await() throws InterruptedException {
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        return this;
    }
}
