package X1;

/** The key a resource is cached under in Glide's engine. */
public interface EngineKey {
}
