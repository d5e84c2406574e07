package H1;

/** Glide's engine, which loads and keeps resources and is told when one is released. */
public class ResourceEngine {
}
