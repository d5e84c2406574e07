package app.scene;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** A GL renderer: takes tasks to run on its GL thread and counts the frames drawn. */
public class Renderer {
    public static int frameCount;
    public final Queue<RendererTask> tasks = new ConcurrentLinkedQueue<>();

    public void queueTask(RendererTask task) {
        tasks.add(task);
    }
}
