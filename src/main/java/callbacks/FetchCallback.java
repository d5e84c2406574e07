package callbacks;

/** Told how a fetch of an operation goes. */
public interface FetchCallback {
}
