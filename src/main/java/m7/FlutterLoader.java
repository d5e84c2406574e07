package m7;

import java.util.concurrent.ExecutorService;

/**
 * The loader of the embedded engine: a says whether it has been initialized, e is the engine's
 * native bridge and f the executor its start-up work runs on.
 */
public final class FlutterLoader {
    public boolean initialized;
    public io.flutter.embedding.engine.FlutterJNI flutterJNI;
    public ExecutorService executorService;
}
