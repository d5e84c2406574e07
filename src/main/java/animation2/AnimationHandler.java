/*
 * Per-thread animation registry: the running animations, their pending start times, a flag that
 * null slots await removal, and a lazily built frame scheduler.
 */
package animation2;

import app.core.ComputeEngine;
import app.charset.TaggedDispatcher;

import java.util.ArrayList;

import collections.ArrayMap;

public final class AnimationHandler {
    public static final ThreadLocal threadHandler = new ThreadLocal();
    public ComputeEngine choreographer;
    public final ArrayMap delayedCallbacks = new ArrayMap(0);
    public final ArrayList callbacks = new ArrayList();
    public final TaggedDispatcher frameCallback = new TaggedDispatcher(21, this);
    public boolean needsCleanup = false;
}
