// Stands in for the Flutter embedding's TextInputChannel.Configuration.Autofill (the embedding is
// not served for this build): the autofill id and hints of a field, and o, its edit state
// (an o7.w_2).
package y4;

public final class s_2 {
    public final String id;
    public final String[] hints;
    public final Object o;

    public s_2(String id, String[] hints, Object editState) {
        this.id = id;
        this.hints = hints;
        this.o = editState;
    }
}
