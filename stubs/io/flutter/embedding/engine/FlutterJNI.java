// Stands in for the Flutter embedding's FlutterJNI (the native bridge of the embedded engine; the
// embedding is not served for this build): the loader keeps one; a() is its image header callback.
package io.flutter.embedding.engine;

public class FlutterJNI {
    /**
     * Told an image's header was decoded for the engine's image generator at the address: the
     * image is decoded into software memory so the engine can read its pixels. No engine runs
     * here to be told the image's size.
     */
    public static void a(long imageGeneratorAddress, android.graphics.ImageDecoder decoder,
            android.graphics.ImageDecoder.ImageInfo info, android.graphics.ImageDecoder.Source source) {
        decoder.setAllocator(android.graphics.ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
