// Stands in for the Flutter embedding's TextInputChannel.Configuration.Autofill (the embedding is
// not served for this build): the autofill id and hints of a field, and editState, its
// edit state (an o7.TextEditState).
package y4;

public final class Autofill {
    public final String id;
    public final String[] hints;
    public final Object editState;

    public Autofill(String id, String[] hints, Object editState) {
        this.id = id;
        this.hints = hints;
        this.editState = editState;
    }
}
