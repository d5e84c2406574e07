package O1;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * A buffered stream whose buffer comes from Glide's array pool (hands on to Glide's
 * RecyclableBufferedInputStream); b() closes it and gives the buffer back.
 */
public final class z_2 extends RecyclableBufferedInputStream {
    public z_2(InputStream in, I1.GlideArrayPool arrayPool) {
        super(in, arrayPool);
    }

    public void b() {
        try {
            close();
        } catch (IOException e) {
            // Closing the descriptor's stream fails only when it is already closed.
        }
    }
}
