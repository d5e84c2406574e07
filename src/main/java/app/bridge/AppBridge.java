package app.bridge;

import app.media.FlutterHost;

/**
 * The method channel between a screen and the embedded module it hosts: named after the module's
 * source, it talks through the host's executor, and the handler takes the calls the module makes.
 * The host runs no engine in this build, so no call arrives.
 */
public final class AppBridge {
    public final FlutterHost.Executor executor;
    public final String name;
    public Object handler;

    public AppBridge(FlutterHost.Executor executor, String name) {
        this.executor = executor;
        this.name = name;
    }

    public void setHandler(Object handler) {
        this.handler = handler;
    }

    /**
     * Sends a method call with its arguments to the module. With no engine running, nothing
     * receives it and the callback is never answered.
     */
    public void invokeMethod(String method, Object arguments, Object callback) {
    }
}
