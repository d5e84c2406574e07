package decoder;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;

/** Sizes an image to the requested width and height once its header is read; hands on to Glide's listener. */
public final class HeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    private final DefaultOnHeaderDecodedListener delegate;

    public HeaderListener(int width, int height, Options options) {
        this.delegate = new DefaultOnHeaderDecodedListener(width, height, options);
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        delegate.onHeaderDecoded(decoder, info, source);
    }
}
