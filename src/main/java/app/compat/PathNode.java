package app.compat;

import java.nio.file.Path;

/**
 * A directory met on a file tree walk: its path, its file key (null when the file system has
 * none) and the node of the directory it was entered from (null at the start).
 */
public final class PathNode {

    private final Path path;
    private final Object key;
    private final PathNode parent;

    public PathNode(Path path, Object key, PathNode parent) {
        this.path = path;
        this.key = key;
        this.parent = parent;
    }

    public Path getPath() {
        return path;
    }

    public Object getKey() {
        return key;
    }

    public PathNode getParent() {
        return parent;
    }
}
