package animation;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieResult;

/** The outcome of parsing an animation: the composition, or the failure that stopped it. */
public final class DeferredAction {
    public final LottieComposition result;
    public final Throwable exception;

    public DeferredAction(LottieResult<LottieComposition> parsed) {
        this.result = parsed.getValue();
        this.exception = parsed.getException();
    }
}
