package m7;

import java.util.concurrent.ExecutorService;

/**
 * The loader of the embedded engine: initialized says whether it has been initialized, flutterJNI
 * is the engine's native bridge and executorService the executor its start-up work runs on.
 */
public final class FlutterLoader {
    public boolean initialized;
    public io.flutter.embedding.engine.FlutterJNI flutterJNI;
    public ExecutorService executorService;
}
