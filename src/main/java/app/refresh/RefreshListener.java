package app.refresh;

/**
 * Told when the user pulls a list down to reload it (onRefresh); the app's shared callback classes
 * take this role under this name.
 */
public interface RefreshListener extends refresh.RefreshListener {
}
