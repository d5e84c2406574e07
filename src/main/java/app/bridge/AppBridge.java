package app.bridge;

import app.media.FlutterHost;

/**
 * The method channel between a screen and the embedded module it hosts: named after the module's
 * source, it talks through the host's executor, and the handler takes the calls the module makes.
 * The host runs no engine in this build: its executor carries the calls both ways.
 */
public final class AppBridge {
    public final FlutterHost.Executor executor;
    public final String name;
    public Object handler;

    public AppBridge(FlutterHost.Executor executor, String name) {
        this.executor = executor;
        this.name = name;
        executor.channels.put(name, this);
    }

    public void setHandler(Object handler) {
        this.handler = handler;
    }

    /** Sends a method call with its arguments to the module (the executor keeps it for the module). */
    public void invokeMethod(String method, Object arguments, Object callback) {
        executor.sent.add(new Object[] {name, method, arguments});
    }
}
