/*
 * Mutable pair of integer x and y coordinates, without behaviour.
 */
package app.callbacks;

public final class Coords {
    public int x;

    public int y;
}
