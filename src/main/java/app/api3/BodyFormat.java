/*
 * execute form-encodes POST bodies for xWwwFormUrlencoded and sends JSON for json and none.
 */
package app.api3;

public enum BodyFormat {
    json,
    xWwwFormUrlencoded,
    none
}
