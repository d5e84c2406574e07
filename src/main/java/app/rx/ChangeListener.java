package app.rx;

/** A listener registered on a Realm object to hear of its changes. */
public interface ChangeListener {
}
