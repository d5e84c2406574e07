package castapi;

/** Told of the changes of the cast device a client is connected to (its application, its volume). */
public abstract class CartListHolder {
}
