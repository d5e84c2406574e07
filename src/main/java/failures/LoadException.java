package failures;

import com.bumptech.glide.load.engine.GlideException;

import java.util.List;

/** An image load that failed, with the causes the image loader gave. */
public class LoadException extends GlideException {

    public LoadException(String message, List<Throwable> causes) {
        super(message, causes);
    }
}
