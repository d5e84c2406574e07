/*
 * Each call to get builds a new, empty object of the type chosen by kind at construction. The
 * choices are lists, maps, sized string builders, char or String arrays, a Workspace, or a
 * NodeWalker over an empty text node. Nothing is cached, so every call allocates.
 */
package app.callbacks;

import dom.Node;
import dom.NodeWalker;
import dom.TextNode;
import parsing.Workspace;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.function.Supplier;

public final class PoolSupplier implements Supplier {
    public final int kind;

    public PoolSupplier(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new ArrayList();
            case 1:
                // The deque sits behind a SoftReference, so the garbage collector may clear it.
                // Callers then get null from the reference.
                return new SoftReference(new ArrayDeque());
            case 2:
                return new StringBuilder(1024);
            case 3:
                return new char[2];
            case 4:
                return new Workspace();
            case 5:
                return new IdentityHashMap();
            case 6:
                return new NodeWalker(new TextNode(""), Node.class);
            case 7:
                return new String[512];
            default:
                return new char[2048];
        }
    }
}
