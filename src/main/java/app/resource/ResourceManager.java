package app.resource;

import app.scene.Renderer;

import java.util.List;

/**
 * Keeps GL resources for the renderers: the renderer whose resources are being handled now
 * (currentTask) and the renderers waiting to take over (pendingTasks).
 */
public abstract class ResourceManager {
    public final int type;
    public Renderer currentTask;
    public List pendingTasks;

    public ResourceManager(int type) {
        this.type = type;
    }
}
