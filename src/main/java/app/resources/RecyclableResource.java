package app.resources;

/** A resource that gives back what it holds when it is recycled. */
public interface RecyclableResource {
    void recycle();
}
