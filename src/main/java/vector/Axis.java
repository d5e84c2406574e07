/*
 * Names the three coordinate axes X, Y and Z.
 */
package vector;

public enum Axis {
    X,
    Y,
    Z;

}
