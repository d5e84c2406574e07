/*
 * Four login modes, each printing as its stored upper-case text, which matches its constant name.
 */
package app.login;

public enum LoginType {
    LOGIN("LOGIN"),
    LINK("LINK"),
    OAUTH("OAUTH"),
    REGISTER("REGISTER");

    private final String name;

    LoginType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
