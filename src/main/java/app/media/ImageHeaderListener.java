/*
 * Passes each header-decoded callback from ImageDecoder to FlutterJNI.a, along with the native
 * handle fixed at construction and the decoder, image info and source unchanged.
 */
package app.media;

import android.graphics.ImageDecoder;

import io.flutter.embedding.engine.FlutterJNI;

public final class ImageHeaderListener implements
        ImageDecoder.OnHeaderDecodedListener {
    public final long nativeHandle;

    public ImageHeaderListener(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        FlutterJNI.a(this.nativeHandle, decoder, info, source);
    }
}
